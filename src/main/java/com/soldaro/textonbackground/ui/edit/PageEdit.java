/*
 * Lays out up to three menu entries in a horizontal, vertically centered row and reports the
 * tapped entry's label to a MenuEdit.OnMenuSelectedListener. init inflates and binds the views and
 * caches two localized labels. setMenu then fills each slot's text and stores the label in the
 * slot's tag, where onClick reads it back. A sub-caption is shown only for the two cached labels.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

import java.util.List;

public class PageEdit extends LinearLayout {
    /**
     * Equals the number of slots bound below.
     */
    public static final int COLUMN_COUNT = 3;

    private MenuEdit.OnMenuSelectedListener mListener;
    /**
     * Read once in init so setMenu can match entries against the localized labels by string
     * equality.
     */
    private String mFontString;
    private String mColorString;

    @BindViews({R.id.edit_menu_1, R.id.edit_menu_2, R.id.edit_menu_3})
    List<LinearLayout> mButtons;

    @BindViews({R.id.edit_menu_1_text_sub, R.id.edit_menu_2_text_sub, R.id.edit_menu_3_text_sub})
    List<TextView> mSubTexts;

    @BindViews({R.id.edit_menu_1_text, R.id.edit_menu_2_text, R.id.edit_menu_3_text})
    List<TextView> mTexts;

    @OnClick({R.id.edit_menu_1, R.id.edit_menu_2, R.id.edit_menu_3,})
    void onClick(View view) {
        // The tag is the label that setMenu stored, so the listener receives the text shown on the
        // entry.
        String tag = (String) view.getTag();
        if(mListener!=null){
            mListener.onSelected(tag);
        }
    }

    public PageEdit(@NonNull Context context) {
        super(context);
        init();
    }

    public PageEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_edit_detail_edit_menu, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mFontString = getResources().getString(R.string.edit_menu_font);
        mColorString = getResources().getString(R.string.edit_menu_font_color);
    }

    public void setMenu(@NonNull String[] menus, MenuEdit.OnMenuSelectedListener listener){
        mListener = listener;
        // Two labels give a count of 2, leaving the third slot invisible. More than three labels
        // are cut to the first three.
        int count = COLUMN_COUNT;
        if (menus.length < COLUMN_COUNT){
            count = menus.length;
        }

        // INVISIBLE keeps the space of unused slots, so the visible entries keep their column
        // positions.
        for(View button:mButtons){
            button.setVisibility(INVISIBLE);
        }

        for(int i =0;i<count;i++){
            // The font entry gets the font-size caption and the font-color entry gets the
            // alignment caption. Any other entry hides its caption with GONE, so it takes no
            // space.
            if(menus[i].equals(mFontString)){
                mSubTexts.get(i).setText(R.string.edit_menu_font_size);
                mSubTexts.get(i).setVisibility(VISIBLE);
            }else if(menus[i].equals(mColorString)){
                mSubTexts.get(i).setText(R.string.edit_menu_font_align);
                mSubTexts.get(i).setVisibility(VISIBLE);
            }else{
                mSubTexts.get(i).setVisibility(GONE);
            }
            mTexts.get(i).setText(menus[i]);
            // The tag must match the displayed label, because onClick sends exactly this string to
            // the listener.
            mButtons.get(i).setTag(menus[i]);
            mButtons.get(i).setVisibility(VISIBLE);
        }
    }
}
