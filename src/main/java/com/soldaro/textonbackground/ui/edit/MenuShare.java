/*
 * Builds share targets by pairing each display name from the shares array with the package name at
 * the same index in share_package. It then shows the targets in pages of PageShare.COLUMN_COUNT.
 * Each page gets its slice of targets and the OnShareSelectedListener held when the page is
 * created.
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

import butterknife.BindArray;

import com.soldaro.textonbackground.R;

import java.util.ArrayList;

public class MenuShare extends MenuBase {
    /**
     * Read by index together with mPackages; entry i of each array forms one ItemShare.
     */
    @BindArray(R.array.shares) String[] mMenuArray;
    @BindArray(R.array.share_package) String[] mPackages;

    private PageShare.OnShareSelectedListener mListener;

    public MenuShare(@NonNull Context context) {
        super(context);
    }

    public MenuShare(@NonNull Context context,
                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuShare(@NonNull Context context,
                     @Nullable AttributeSet attrs,
                     @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        ArrayList<ItemShare> items = new ArrayList<>();

        // Pairs only up to the length of the shorter array, so unmatched trailing entries are
        // dropped: 5 names and 4 packages yield 4 items.
        int count = mMenuArray.length < mPackages.length ? mMenuArray.length : mPackages.length;
        for (int i = 0; i < count; i++) {
            items.add(new ItemShare(mMenuArray[i], mPackages[i]));
        }

        mPagerView.setAdapter(new MenuAdapter(items));
        mIndicator.setViewPager(mPagerView);
        mPagerView.setCurrentItem(0);
        setPage(0);
    }

    public void setOnShareSelectedListener(PageShare.OnShareSelectedListener listener) {
        mListener = listener;
    }

    private class MenuAdapter extends PagerAdapter {
        ArrayList<ItemShare> mItems;
        int mPageCount = 0;

        MenuAdapter(ArrayList<ItemShare> items) {
            mItems = items;
            if (mItems != null) {
                // Ceiling division, e.g. 4 items at 3 per page gives 2 pages; a null list keeps
                // the count at 0.
                mPageCount = (int) Math.ceil((mItems.size() * 1.0) / PageShare.COLUMN_COUNT);
            }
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
            PageShare root = new PageShare(getContext());

            int itemCount = mItems.size();

            int fromIndex = position * PageShare.COLUMN_COUNT;
            int toIndex = fromIndex + PageShare.COLUMN_COUNT;
            // Clamps the last page: with 4 items at 3 per page, page 1 holds only index 3.
            if (toIndex > itemCount) toIndex = itemCount;
            // The page receives a view over mItems and the listener held at this moment, so a
            // listener set later reaches only pages built afterwards.
            root.setMenu(mItems.subList(fromIndex, toIndex), mListener);
            ((ViewPager) container).addView(root, 0);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are discarded and rebuilt on notifyDataSetChanged rather than reused.
            return POSITION_NONE;
        }
    }
}
