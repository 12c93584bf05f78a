/*
 * Wires a FontDetailItem's fields to the views inside it and hooks the banner's click to OnBanner.
 * unbind reverses both steps. The constructor must run after the layout is inflated, since each
 * lookup requires the view to exist. Between the two calls the binding holds the target and the
 * banner view, and unbind may be called only once.
 */
package com.soldaro.textonbackground.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class FontDetailItem_ViewBinding implements Unbinder {
  private FontDetailItem target;

  private View fontItemBannerView;

  @UiThread
  public FontDetailItem_ViewBinding(FontDetailItem target) {
    // With one argument the item itself is the root searched for child views, which matches
    // FontDetailItem inflating its layout into itself.
    this(target, target);
  }

  @UiThread
  public FontDetailItem_ViewBinding(final FontDetailItem target, View source) {
    this.target = target;

    View view;
    // The banner is found as a plain View first and kept in fontItemBannerView, so unbind can
    // later remove the click listener from it.
    view = Utils.findRequiredView(source, R.id.font_item_banner, "field 'mBanner' and method 'OnBanner'");
    target.mBanner = Utils.castView(view, R.id.font_item_banner, "field 'mBanner'", ImageView.class);
    fontItemBannerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a rapid double tap calls OnBanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBanner();
      }
    });
    target.mDownLink = Utils.findRequiredViewAsType(source, R.id.font_item_downlink, "field 'mDownLink'", TextView.class);
    target.mFontName = Utils.findRequiredViewAsType(source, R.id.font_item_fontname, "field 'mFontName'", TextView.class);
    target.mFontNameFrame = Utils.findRequiredViewAsType(source, R.id.font_item_fontname_frame, "field 'mFontNameFrame'", LinearLayout.class);
    target.mLicense = Utils.findRequiredViewAsType(source, R.id.font_item_license, "field 'mLicense'", TextView.class);
    target.mLicense2 = Utils.findRequiredViewAsType(source, R.id.font_item_license2, "field 'mLicense2'", TextView.class);
    target.mLicense2Frame = Utils.findRequiredViewAsType(source, R.id.font_item_license2_frame, "field 'mLicense2Frame'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.font_item_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontDetailItem target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mDownLink = null;
    target.mFontName = null;
    target.mFontNameFrame = null;
    target.mLicense = null;
    target.mLicense2 = null;
    target.mLicense2Frame = null;
    target.mTitle = null;

    // Clearing the listener drops the anonymous listener's reference to target, which it captured
    // in the constructor.
    fontItemBannerView.setOnClickListener(null);
    fontItemBannerView = null;
  }
}
