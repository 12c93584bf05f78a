/*
 * A paged form of the three-slot edit menu row that adds back and forward arrows, which forward
 * taps to a MenuBase parent. setMenu fills the slots and stores each label as its slot's tag, the
 * same way as the full-size row. setPage records the parent and decides which arrows show. Arrow
 * taps do nothing until setPage has supplied a parent, and entry taps do nothing until setMenu has
 * supplied a listener.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

import java.util.List;

public class PageEditSmall extends LinearLayout {
    public static final int COLUMN_COUNT = 3;

    private MenuEdit.OnMenuSelectedListener mListener;
    private String mFontString;
    private String mColorString;
    /**
     * Set only by setPage. It receives arrow taps, which are ignored while it is null.
     */
    private MenuBase mParent;

    @BindViews({R.id.edit_menu_1, R.id.edit_menu_2, R.id.edit_menu_3})
    List<LinearLayout> mButtons;

    @BindViews({R.id.edit_menu_1_text_sub, R.id.edit_menu_2_text_sub, R.id.edit_menu_3_text_sub})
    List<TextView> mSubTexts;

    @BindViews({R.id.edit_menu_1_text, R.id.edit_menu_2_text, R.id.edit_menu_3_text})
    List<TextView> mTexts;

    @BindView(R.id.indicator_before)
    ImageView mIndicatorBefore;

    @BindView(R.id.indicator_next)
    ImageView mIndicatorNext;

    @OnClick({R.id.edit_menu_1, R.id.edit_menu_2, R.id.edit_menu_3,})
    void onClick(View view) {
        // Reads back the label that setMenu stored as the slot's tag.
        String tag = (String) view.getTag();
        if(mListener!=null){
            mListener.onSelected(tag);
        }
    }

    @OnClick(R.id.indicator_before)
    void OnPageBefore(){
        if(mParent!=null){
            mParent.OnPageBefore();
        }
    }

    @OnClick(R.id.indicator_next)
    void OnPageNext(){
        if(mParent!=null){
            mParent.OnPageNext();
        }
    }

    public PageEditSmall(@NonNull Context context) {
        super(context);
        init();
    }

    public PageEditSmall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageEditSmall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_edit_detail_edit_menu_small, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mFontString = getResources().getString(R.string.edit_menu_font);
        mColorString = getResources().getString(R.string.edit_menu_font_color);
    }

    public void setMenu(@NonNull String[] menus, MenuEdit.OnMenuSelectedListener listener){
        mListener = listener;
        // Takes the smaller of the array length and three. One label gives a count of 1, so slots
        // 2 and 3 stay invisible.
        int count = COLUMN_COUNT;
        if (menus.length < COLUMN_COUNT){
            count = menus.length;
        }

        // Hides every slot first, so entries from a longer earlier menu do not linger. INVISIBLE
        // keeps their width.
        for(View button:mButtons){
            button.setVisibility(INVISIBLE);
        }

        for(int i =0;i<count;i++){
            // Only the font and font-color labels get a caption below them. Other entries hide the
            // caption with GONE.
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
            mButtons.get(i).setTag(menus[i]);
            mButtons.get(i).setVisibility(VISIBLE);
        }
    }

    public void setPage(MenuBase parent, int page, int count){
        mParent = parent;
        // Both arrows are made visible again first, so a reused view does not keep an arrow that
        // an earlier page hid.
        mIndicatorBefore.setVisibility(VISIBLE);
        mIndicatorNext.setVisibility(VISIBLE);
        // With count 3, page 0 hides only the back arrow, page 2 hides only the forward arrow, and
        // page 1 shows both. With count 1, page 0 meets both tests and both arrows are hidden.
        if(page==0){
            mIndicatorBefore.setVisibility(INVISIBLE);
        }
        if(page==count-1){
            mIndicatorNext.setVisibility(INVISIBLE);
        }
    }

}
