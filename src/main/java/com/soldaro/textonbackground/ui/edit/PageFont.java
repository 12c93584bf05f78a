/*
 * Shows one page of up to three font items in a horizontal row. init inflates the layout and binds
 * the three ItemFont views. setFonts then hides all three and, for each font it is given, fills
 * one item with that font's file and the callback and makes it visible. It checks an item only
 * when its file matches the font stored in the TextData from DataInstance.GetTextData.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.font.FontImage;
import com.soldaro.textonbackground.font.JsonData;

import java.util.List;

public class PageFont extends LinearLayout {
    /**
     * Equals the number of ItemFont views bound into mItems.
     */
    public static final int FONT_PAGE_ITEM_COUNT = 3;

    @BindViews({R.id.itemfont1, R.id.itemfont2, R.id.itemfont3})
    List<ItemFont> mItems;

    public PageFont(@NonNull Context context) {
        super(context);
        init();
    }

    public PageFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_edit_detail_font, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null fonts list leaves the items untouched, and fontImage is not read. fonts must hold no
     * more entries than mItems, because each index is used on both lists; items past the end of
     * fonts stay invisible, so two fonts leave the third item hidden.
     */
    public void setFonts(List<JsonData.Data> fonts, FontEventInterface listener, List<FontImage> fontImage) {
        if(fonts!=null) {
            Log.e("no of fonts", "=="+fonts.size());
            for (int i = 0; i < mItems.size(); ++i) {
                mItems.get(i).setVisibility(INVISIBLE);
            }

            String checkedFont = DataInstance.GetTextData(getContext()).getFont();
            for (int i = 0; i < fonts.size(); ++i) {
                mItems.get(i).setFont(fonts.get(i).getFile());
                mItems.get(i).setCallBack(listener);
                mItems.get(i).setVisibility(VISIBLE);
                // Every shown item is set explicitly, so a check left over from a previous page is
                // cleared.
                if (fonts.get(i).getFile().equals(checkedFont))
                    mItems.get(i).setChecked(true);
                else
                    mItems.get(i).setChecked(false);
            }
        }
    }
}
