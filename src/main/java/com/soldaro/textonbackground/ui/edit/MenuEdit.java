/*
 * Presents the entries of the edit_menu string array as pages of PageEdit.COLUMN_COUNT items. Each
 * page is built as either a full PageEdit or a compact PageEditSmall, depending on the menu size.
 * The size is read each time a page is instantiated. Every page is handed the same
 * OnMenuSelectedListener.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindArray;

import com.soldaro.textonbackground.R;

public class MenuEdit extends MenuBase {
    /**
     * Size values for setMenuSize; any value other than SMALL_SIZE builds full-size pages.
     */
    public static final int SMALL_SIZE = 0;
    public static final int DEFAULT_SIZE = SMALL_SIZE + 1;

    @BindArray(R.array.edit_menu) String[] mMenuArray;

    private OnMenuSelectedListener mListener;
    private int mMenuSize;

    public MenuEdit(@NonNull Context context) {
        super(context);
    }

    public MenuEdit(@NonNull Context context,
                    @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuEdit(@NonNull Context context,
                    @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        mPagerView.setAdapter(new MenuAdapter());
        mIndicator.setViewPager(mPagerView);
        mPagerView.setCurrentItem(0);
        setPage(0);
        // postInit resets the size to DEFAULT_SIZE, so a setMenuSize call made before postInit
        // runs is overwritten.
        mMenuSize = DEFAULT_SIZE;
    }

    public void setOnEditSelectedListener(OnMenuSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Only SMALL_SIZE changes the indicator, hiding its frame; switching back to another size does
     * not show it again. Pages already instantiated keep their layout, and only pages created
     * afterwards use the new size.
     */
    public void setMenuSize(int size) {
        mMenuSize = size;
        if (mMenuSize == SMALL_SIZE) {
            mIndicatorFrame.setVisibility(GONE);
        }
    }

    private class MenuAdapter extends PagerAdapter {
        int mPageCount;

        MenuAdapter() {
            // Ceiling division, e.g. 7 entries at 4 per page gives 2 pages.
            mPageCount = (int) Math.ceil((mMenuArray.length * 1.0) / PageEdit.COLUMN_COUNT);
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
            int fromIndex = position * PageEdit.COLUMN_COUNT;
            int toIndex = fromIndex + PageEdit.COLUMN_COUNT;
            // Clamps so the last page takes only the remaining entries: with 7 entries at 4 per
            // page, page 1 gets the range 4 to 7.
            if (toIndex > mMenuArray.length) toIndex = mMenuArray.length;

            String[] items = new String[toIndex - fromIndex];
            System.arraycopy(mMenuArray, fromIndex, items, 0, toIndex - fromIndex);

            LinearLayout layout;
            if (mMenuSize == SMALL_SIZE) {
                PageEditSmall page = new PageEditSmall(getContext());
                page.setMenu(items, mListener);
                // Only compact pages are told this menu, their own position and the total page
                // count.
                page.setPage(MenuEdit.this, position, getCount());
                ((ViewPager) container).addView(layout = page, 0);
            } else {
                PageEdit page = new PageEdit(getContext());
                page.setMenu(items, mListener);
                ((ViewPager) container).addView(layout = page, 0);
            }

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public interface OnMenuSelectedListener {
        /**
         * Receives a menu entry as a string; the adapter hands this listener to every page it
         * builds.
         */
        void onSelected(String item);
    }
}
