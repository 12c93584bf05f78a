package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.textonbackground.R;

import java.util.List;

/**
 * Row of up to COLUMN_COUNT share targets, each shown by its label. A tap hands the target to the
 * listener.
 */
public class PageShare extends LinearLayout {
    public static final int COLUMN_COUNT = 3;

    public interface OnShareSelectedListener {
        void onSelected(ItemShare menu);
    }

    private OnShareSelectedListener mListener;
    private final TextView[] mItems = new TextView[COLUMN_COUNT];

    public PageShare(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.page_edit_detail_share, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int[] ids = {R.id.share_menu_1, R.id.share_menu_2, R.id.share_menu_3};
        for (int i = 0; i < COLUMN_COUNT; i++) {
            mItems[i] = (TextView) findViewById(ids[i]);
            // The tag is the ItemShare set by setMenu.
            mItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSelected((ItemShare) view.getTag());
                    }
                }
            });
        }
    }

    /**
     * Shows the first min(menus.size(), COLUMN_COUNT) targets; the other slots stay invisible.
     */
    public void setMenu(@NonNull List<ItemShare> menus, OnShareSelectedListener listener) {
        mListener = listener;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            if (i < menus.size()) {
                mItems[i].setText(menus.get(i).getLabel());
                mItems[i].setTag(menus.get(i));
                mItems[i].setVisibility(VISIBLE);
            } else {
                mItems[i].setVisibility(INVISIBLE);
            }
        }
    }
}
