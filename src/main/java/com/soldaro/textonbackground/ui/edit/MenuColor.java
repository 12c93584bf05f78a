/*
 * Shows the font color palette as swipeable pages and opens on the page holding the text's current
 * color. MenuBase supplies the pager, its indicator and a sub menu frame, and postInit fills them.
 * The adapter gives each page a slice of the color array plus the shared selection listener. A
 * "view all" label in the sub menu frame sends taps to the same listener's onViewAll.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindArray;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

public class MenuColor extends MenuBase {
    /**
     * Color values loaded from the font_colors resource by the binding class; the adapter slices
     * them into pages in array order.
     */
    @BindArray(R.array.font_colors) int[] mColors;

    private PageColors.OnColorSelectedListener mListener;

    public MenuColor(@NonNull Context context) {
        super(context);
    }

    public MenuColor(@NonNull Context context,
                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuColor(@NonNull Context context,
                     @Nullable AttributeSet attrs,
                     @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        mPagerView.setAdapter(new ColorAdapter());
        mIndicator.setViewPager(mPagerView);


        // The loop does not stop at the first match, so a color listed twice moves the pager to
        // the page of its last occurrence; with no match the pager is left where setAdapter put
        // it. For example, with five colors per page, index 7 gives page 7 / 5 = 1.
        int checkColor = DataInstance.GetTextData(getContext()).getColor();
        for (int i = 0; i < mColors.length; i++) {
            if (checkColor == mColors[i]) {
                int curPage = i / PageColors.COLUMN_COUNT;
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
        // mListener is read when the label is tapped, so a listener set after postInit still
        // receives onViewAll; with none set the tap does nothing.
        viewall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onViewAll();
            }
        });
    }

    public void setOnColorSelectedListener(PageColors.OnColorSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Holds COLUMN_COUNT colors per page. Each page view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    private class ColorAdapter extends PagerAdapter {
        int mPageCount;

        ColorAdapter() {
            // Ceiling division: 12 colors at 5 per page gives ceil(2.4) = 3 pages, the last one
            // partial; an empty array gives 0 pages.
            mPageCount = (int) Math.ceil((mColors.length * 1.0) / PageColors.COLUMN_COUNT );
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
            PageColors root = new PageColors(getContext());

            int fromIndex = position * PageColors.COLUMN_COUNT;
            int toIndex = fromIndex + PageColors.COLUMN_COUNT;
            // Clamps the last page: with 12 colors at 5 per page, page 2 spans 10 to 15, cut to
            // 12, so it holds two colors.
            if (toIndex > mColors.length) toIndex = mColors.length;

            int[] items = new int[toIndex - fromIndex];
            System.arraycopy(mColors, fromIndex, items, 0, toIndex - fromIndex);

            // The page receives the listener held at this moment; a page created before
            // setOnColorSelectedListener keeps the older value until it is recreated.
            root.setColors(items, mListener);

            ((ViewPager) container).addView(root, 0);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition (Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged instead of reusing them.
            return POSITION_NONE;
        }

    }
}
