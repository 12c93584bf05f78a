/*
 * Lists every font returned by TypefaceProvider in pages of PageFont.FONT_PAGE_ITEM_COUNT and
 * opens on the page holding the text's current font file. The adapter keeps a preview image list
 * parallel to the font list. Each page receives matching sublists of fonts and images together
 * with the FontEventInterface. A "view all" label in the sub menu frame calls the same interface's
 * onViewAll.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.font.FontImage;
import com.soldaro.textonbackground.font.JsonData;
import com.soldaro.textonbackground.font.TypefaceProvider;

import java.util.ArrayList;
import java.util.List;

public class MenuFont extends MenuBase {

    private FontEventInterface mFontInterface;

    public MenuFont(@NonNull Context context) {
        super(context);
    }

    public MenuFont(@NonNull Context context,
                    @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuFont(@NonNull Context context,
                    @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        // This list is shared with the adapter and also drives the page search below, so both use
        // the same ordering.
        List<JsonData.Data> fonts = TypefaceProvider.GetListAllFont(getContext());
        mPagerView.setAdapter(new FontAdapter(fonts));
        mIndicator.setViewPager(mPagerView);


        // auto choose viewpager
        String checkedFont = DataInstance.GetTextData(getContext()).getFont();
        // Fonts are matched by file name against the stored text data. The loop does not break, so
        // the last matching entry decides the page. Example: with 6 fonts per page, index 13
        // selects page 13 / 6 = 2.
        for (int i = 0; i < fonts.size(); i++) {
            if (checkedFont.equals(fonts.get(i).getFile())) {
                int curPage = i / PageFont.FONT_PAGE_ITEM_COUNT;
                mPagerView.setCurrentItem(curPage);
                setPage(curPage);
            }
        }

        FrameLayout subFrame = getSubMenuFrame();
        subFrame.setVisibility(VISIBLE);

        TextView viewall = new TextView(getContext());
        viewall.setText(R.string.common_viewall);
        viewall.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        viewall.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        viewall.setGravity(Gravity.CENTER);
        subFrame.addView(viewall, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        viewall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface is read when the label is tapped, so it can be set after postInit;
                // without one the tap does nothing.
                if (mFontInterface != null) mFontInterface.onViewAll();
            }
        });
    }

    public void setOnFontSelectedListener(FontEventInterface listener) {
        mFontInterface = listener;
    }

    private class FontAdapter extends PagerAdapter {
        List<JsonData.Data> mFontItems;
        int mPageCount = 0;
        /**
         * Parallel to mFontItems: the image at index i belongs to the font at index i, which keeps
         * the subList ranges in instantiateItem aligned.
         */
        List<FontImage> fontImages;

        FontAdapter(List<JsonData.Data> fontItems) {
            mFontItems = fontItems;
            if (mFontItems != null) {
                // A null font list leaves the page count at 0, so the pager shows no pages.
                // Otherwise this is ceiling division, e.g. 14 fonts at 6 per page gives 3 pages.
                mPageCount = (int) Math.ceil((mFontItems.size() * 1.0) / PageFont.FONT_PAGE_ITEM_COUNT);
            }
            addFontImage();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageFont root = new PageFont(getContext());

            int fontNum = mFontItems.size();

            int fromIndex = position * PageFont.FONT_PAGE_ITEM_COUNT;
            int toIndex = fromIndex + PageFont.FONT_PAGE_ITEM_COUNT;
            // Clamps the last page: with 14 fonts at 6 per page, page 2 gets the range 12 to 14,
            // which is two fonts.
            if (toIndex > fontNum) toIndex = fontNum;
            Log.e("mFontItems","=="+mFontItems.size()+ mFontItems.get(position).getAlias() );
            // subList returns views over the adapter's lists, so the page works with the same font
            // and image objects rather than copies.
            root.setFonts(mFontItems.subList(fromIndex, toIndex), mFontInterface,fontImages.subList(fromIndex, toIndex));
            ((ViewPager) container).addView(root, 0);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void addFontImage() {
            fontImages = new ArrayList<>();
            for (int i = 0; i < mFontItems.size(); i++) {
                // Preview drawables are looked up by a name built from the font's index, text_0,
                // text_1 and so on; getIdentifier returns 0 when no drawable has that name.
                fontImages.add(new FontImage(1, "", getResources().getIdentifier("text_" + String.valueOf(i), "drawable", getContext().getPackageName())));
            }
        }
    }
}
