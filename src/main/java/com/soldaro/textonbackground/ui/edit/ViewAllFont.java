/*
 * Shows a full-screen panel with a three-column grid of every font returned by
 * TypefaceProvider.GetListAllFont. Each cell is an ItemFont that gets the font file name and the
 * current listener, and is marked checked when its file matches mCheckedFont. Choosing a font is
 * reported by the ItemFont cells through FontEventInterface, not by a grid item-click handler. The
 * panel itself handles only the close button and the scroll position in setCheckedFont.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.font.FontImage;
import com.soldaro.textonbackground.font.JsonData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewAllFont extends LinearLayout {

    @BindView(R.id.viewall_gridview)
    GridView mGridView;

    /**
     * Holds the file name of the selected font, matched against each item's getFile(). Null means
     * no cell is checked and setCheckedFont does not scroll.
     */
    private String mCheckedFont;
    private FontEventInterface mListener;

    @OnClick(R.id.viewall_close)
    void onClose() {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    private class FontAllAdapter extends BaseAdapter {
        /**
         * Holds one FontImage per font item, built in addFontImage.
         */
        List<FontImage> fontImages;
        List<JsonData.Data> mFontItems;
        public FontAllAdapter(List<JsonData.Data> fontitems) {
            mFontItems = fontitems;
            addFontImage();
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid here.
            return mFontItems == null ? 0 : mFontItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_fontall, parent, false);
            }
            LogUtils.d("position = " + position + " / font = " + mFontItems.get(position).getFile());

            ItemFont iv = (ItemFont) convertView.findViewById(R.id.fontall_item);
            iv.setFont(mFontItems.get(position).getFile());
            // Each cell takes mListener as it stands when the cell is rendered.
            iv.setCallBack(mListener);
            // setChecked is called in both branches so a recycled cell drops the checked state of
            // its previous font.
            if (mCheckedFont != null && mCheckedFont.equals(mFontItems.get(position).getFile())) {
                iv.setChecked(true);
            } else {
                iv.setChecked(false);
            }
            return convertView;
        }
        public void addFontImage() {
            fontImages = new ArrayList<>();
            Log.e("mFontItems","=="+"all"+mFontItems);
            for (int i = 0; i < mFontItems.size(); i ++) {
                // Looks up a drawable by position: the third font (index 2) uses "text_2".
                // getIdentifier returns 0 when no drawable has that name.
                fontImages.add(new FontImage(1, "",
                        getResources().getIdentifier("text_"+String.valueOf(i), "drawable", getContext().getPackageName())));
            }

        }
    }

    public ViewAllFont(Context context) {
        super(context);
        init();
    }

    public ViewAllFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAllFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_viewall_frame, this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);

        // The adapter receives the font list once, at construction.
        mGridView.setAdapter(new FontAllAdapter(TypefaceProvider.GetListAllFont(getContext())));
        mGridView.setNumColumns(3);
        mGridView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroung_white));
    }

    public void setCheckedFont(String font) {
        mCheckedFont = font;

        if (mCheckedFont != null) {
            int i = 0;
            // i counts items until the first match. If none matches, it ends equal to the list
            // size; for example, 10 fonts with no match gives 10.
            List<JsonData.Data> items = TypefaceProvider.GetListAllFont(getContext());
            for (JsonData.Data item : items) {
                if (mCheckedFont.equals(item.getFile())) {
                    break;
                }
                i ++;
            }
            mGridView.setSelection(i);
        }
    }

    public void setListener(FontEventInterface listener) {
        mListener = listener;
    }
}
