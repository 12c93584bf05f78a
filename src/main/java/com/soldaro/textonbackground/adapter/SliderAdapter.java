/*
 * Pages through a list of drawable ids. A new centre-cropped ImageView is built for each page the
 * pager asks for and removed when the page is dropped; the view itself is the page's key object.
 */
package com.soldaro.textonbackground.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager of full-size images, one page per drawable id.
 */
public class SliderAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<Integer> mImages;

    public SliderAdapter(Context context, ArrayList<Integer> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position runs from 0 to getCount() - 1, so it indexes mImages directly.
        imageView.setImageResource(mImages.get(position));
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
