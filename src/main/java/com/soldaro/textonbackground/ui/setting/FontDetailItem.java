/*
 * A vertical LinearLayout that inflates a font-license card into itself, binds its child views
 * through ButterKnife, and fills them from a JsonData.FontLicense passed to setData. Tapping the
 * banner image opens a web page with an ACTION_VIEW intent. The second license row and the font
 * name row are shown or hidden on each call, so one instance can be filled again with different
 * data.
 */
package com.soldaro.textonbackground.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.font.JsonData;

public class FontDetailItem extends LinearLayout {

    @BindView(R.id.font_item_title) TextView mTitle;

    @BindView(R.id.font_item_banner) ImageView mBanner;
    @BindView(R.id.font_item_license) TextView mLicense;
    @BindView(R.id.font_item_downlink) TextView mDownLink;
    @BindView(R.id.font_item_license2_frame) LinearLayout mLicense2Frame;
    @BindView(R.id.font_item_license2) TextView mLicense2;
    @BindView(R.id.font_item_fontname_frame) LinearLayout mFontNameFrame;
    @BindView(R.id.font_item_fontname) TextView mFontName;

    /**
     * Runs when the banner is tapped, through the listener the binding class installs on it. The
     * view's own context starts the viewing activity.
     */
    @OnClick(R.id.font_item_banner) void OnBanner(){
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://kr.123rf.com/"));
        getContext().startActivity(i);
    }

    public FontDetailItem(@NonNull Context context) {
        super(context);
        init();
    }

    public FontDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontDetailItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The layout must be inflated into this view before
     * ButterKnife.bind, because binding looks each child view up by id and throws if a required
     * one is missing.
     */
    private void init(){
        inflate(getContext(), R.layout.item_font_detail, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null name, license or download link keeps whatever text those views already had, so those
     * views are not cleared between calls. The license2 and fontname rows are instead set to GONE
     * when null, which also removes their space.
     */
    public void setData(JsonData.FontLicense data){
        if (data.getName() != null){
            mTitle.setText(data.getName());
        }

        if (data.getLicense() != null){
            mLicense.setText(data.getLicense());
        }

        if (data.getDownlink() != null){
            mDownLink.setText(data.getDownlink());
        }

        if (data.getBanner() != null){
            // The banner string is a drawable resource name, looked up at runtime in this app's
            // package. getIdentifier returns 0 when no such drawable exists, so the image is
            // loaded only for a real id.
            int id = getResources().getIdentifier(data.getBanner(), "drawable", getContext().getPackageName());
            if (id > 0){
                mBanner.setVisibility(View.VISIBLE);
                // Memory and disk caching are both turned off, so each call decodes the drawable
                // again instead of reusing a cached copy.
                Glide.with(getContext())
                        .load(id)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mBanner);
            }
        } else {
            mBanner.setVisibility(View.GONE);
        }

        if (data.getLicense2() == null) {
            mLicense2Frame.setVisibility(View.GONE);
        } else {
            mLicense2Frame.setVisibility(View.VISIBLE);
            mLicense2.setText(data.getLicense2());
        }

        if (data.getFontname() == null) {
            mFontNameFrame.setVisibility(View.GONE);
        } else {
            mFontNameFrame.setVisibility(View.VISIBLE);
            mFontName.setText(data.getFontname());
        }
    }
}
