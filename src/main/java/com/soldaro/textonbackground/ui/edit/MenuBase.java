/*
 * Provides a vertical panel with a ViewPager, a page indicator, before and next arrows, and a
 * sub-menu frame for subclasses to fill. When built in code (attrs null), it fills its parent, has
 * a white background and uses the dark indicator. When inflated from XML, it tints the arrows and
 * uses the white indicator. The arrows move the pager one page at a time. A page-change listener,
 * registered only while the view is attached, hides the arrow at each end. postInit runs last in
 * construction and is the hook subclasses override.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.utils.LogUtils;

import me.relex.circleindicator.CircleIndicator;

public class MenuBase extends LinearLayout {
    /**
     * Points at whichever of the dark or white indicators init left visible, so subclasses use one
     * field for both cases.
     */
    protected CircleIndicator mIndicator;

    @BindView(R.id.indicator_before)
    ImageView mIndicatorBefore;

    @BindView(R.id.indicator_next)
    ImageView mIndicatorNext;

    @BindView(R.id.indicator_dark)
    CircleIndicator mIndicatorDark;

    @BindView(R.id.view_pager)
    ViewPager mPagerView;

    @BindView(R.id.indicator_white)
    CircleIndicator mIndicatorWhite;

    @BindView(R.id.sub_menu_frame)
    FrameLayout mSubMenuFrame;

    @BindView(R.id.indicator_frame)
    protected LinearLayout mIndicatorFrame;

    @OnClick(R.id.indicator_before)
    void OnPageBefore() {
        int current = mPagerView.getCurrentItem();
        // On the first page there is no earlier page, so the tap is ignored.
        if (current > 0)
        {
            mPagerView.setCurrentItem(current - 1);
        }
    }

    @OnClick(R.id.indicator_next)
    void OnPageNext()
    {
        // The pager must already have an adapter. With 3 pages and current item 2, 2 < 2 is false,
        // so the tap does nothing.
        int max = mPagerView.getAdapter().getCount();
        int current = mPagerView.getCurrentItem();
        if (current < (max - 1))
        {
            mPagerView.setCurrentItem(current + 1);
        }
    }

    ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is handled. It refreshes the arrows' visibility for the new
            // position.
            setPage(position);
            LogUtils.d(position+"");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public MenuBase(@NonNull Context context) {
        // Passing null attrs leads init to the code-built branch: full size, white background and
        // dark indicator.
        this(context, null);
    }

    public MenuBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBase(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_edit_menu_base, this);
        ButterKnife.bind(this);
        if (attrs == null) {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setBackgroundResource(android.R.color.white);
            mIndicatorWhite.setVisibility(GONE);
            mIndicator = mIndicatorDark;
        } else {
            mIndicatorBefore.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_icon));
            mIndicatorNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_icon));

            mIndicatorDark.setVisibility(View.GONE);
            mIndicator = mIndicatorWhite;
        }
        // Runs after the views are bound, so overrides can use them. It is called from the
        // constructor, so a subclass's own field initializers have not run yet.
        postInit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so reattaching does not add a second copy of
        // the listener.
        mPagerView.addOnPageChangeListener(mPageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPagerView.removeOnPageChangeListener(mPageListener);
    }

    protected FrameLayout getSubMenuFrame()
    {
        return mSubMenuFrame;
    }

    protected void setPage(int position)
    {
        // With 3 pages, position 0 hides the before arrow and position 2 hides the next arrow;
        // with 1 page both are hidden. INVISIBLE keeps the arrows' space so the layout does not
        // shift.
        int max = mPagerView.getAdapter().getCount();
        mIndicatorBefore.setVisibility(View.VISIBLE);
        mIndicatorNext.setVisibility(View.VISIBLE);

        if (position == 0)
        {
            mIndicatorBefore.setVisibility(View.INVISIBLE);
        }

        if (position == max - 1)
        {
            mIndicatorNext.setVisibility(View.INVISIBLE);
        }
    }

    public void updateMenu()
    {
        // Needs an adapter already set on the pager.
        mPagerView.getAdapter().notifyDataSetChanged();
    }

    protected void postInit()
    {
        // The same padding is applied to all four sides. An override that does not call super
        // loses this padding, the centring and the vertical orientation.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.edit_menu_detail_frame_padding);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
    }
}
