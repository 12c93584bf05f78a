/*
 * Shows three fixed text effect pages, shadow, option and spacing, in a pager over a white
 * background. Each page is created with the OnUpdateListener current at that moment, so every
 * effect page reports changes through the same callback.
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

import com.soldaro.textonbackground.R;

public class MenuEffect extends MenuBase {

    private OnUpdateListener mListener;

    public MenuEffect(@NonNull Context context) {
        super(context);
    }

    public MenuEffect(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuEffect(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        mPagerView.setAdapter(new EffectAdapter());
        mIndicator.setViewPager(mPagerView);
        setPage(0);
    }

    public void setUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    private class EffectAdapter extends PagerAdapter {
        int mPageCount;

        EffectAdapter() {
            // Fixed at three, matching the cases handled in instantiateItem.
            mPageCount = 3;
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
            View root= null;
            switch (position) {
                // setUpdateListener returns the page itself, which lets creating the page and
                // attaching the listener fit in one expression.
                case 0: root = new PageEffectShadow(getContext()).setUpdateListener(mListener); break;
                case 1: root = new PageEffectOption(getContext()).setUpdateListener(mListener); break;
                case 2: root = new PageEffectSpacing(getContext()).setUpdateListener(mListener); break;
            }
            // A position without a case gets an empty View, so the pager always receives a
            // non-null page to add and later remove.
            if (root == null) {
                root = new View(getContext());
            }
            ((ViewPager) container).addView(root, 0);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces pages to be rebuilt on notifyDataSetChanged, so they pick up a listener set
            // after the first pass.
            return POSITION_NONE;
        }

    }

    public interface OnUpdateListener {
        /**
         * Takes no arguments; listeners learn that an effect changed, not which one.
         */
        void onUpdate();
    }
}
