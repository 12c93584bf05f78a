/*
 * Connects MainActivity to its layout: the constructor looks up each required view under the
 * source view, fills the five view fields, and gives nine views a debouncing click listener that
 * calls the matching handler on the target. It also reads the style_colors integer array into
 * mStyleColors. The clicked views are kept in fields so that unbind can remove their listeners and
 * clear the target's view fields. unbind works once, after which the binding counts as cleared.
 */
package com.soldaro.textonbackground;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private MainActivity target;

  private View mainBtnColorView;
  private View mainBtnUnslpashView;
  private View mainBtnMyphotoView;
  private View mainBtnMygeulgramView;
  private View mainBtnInstagramView;
  private View mainBtnInboxView;
  private View mainInfoBtnView;
  private View mainInfoBtn2View;
  private View ivShareView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.mActionEn = Utils.findRequiredViewAsType(source, R.id.actionbar_en, "field 'mActionEn'", LinearLayout.class);
    target.mActionKr = Utils.findRequiredViewAsType(source, R.id.actionbar_kr, "field 'mActionKr'", LinearLayout.class);
    target.mllShopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'mllShopping'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    // Each clicked view is kept in its own field so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.main_btn_color, "method 'OnColorStart'");
    mainBtnColorView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnColorStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_unslpash, "method 'OnUnsplashStart'");
    mainBtnUnslpashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsplashStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_myphoto, "method 'OnMyPhotoStart'");
    mainBtnMyphotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyPhotoStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_mygeulgram, "method 'OnMyGeulgram'");
    mainBtnMygeulgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyGeulgram(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_instagram, "method 'OnInstagram'");
    mainBtnInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInstagram(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_inbox, "method 'OnInBox'");
    mainBtnInboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnInBox takes no arguments, so the clicked view is not passed on.
        target.OnInBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_info_btn, "method 'OnInfo'");
    mainInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_info_btn2, "method 'OnInfo2'");
    mainInfoBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInfo2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'OnShare'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShare(p0);
      }
    });

    Context context = source.getContext();
    // The colors are read once, at bind time, from the source view's context.
    target.mStyleColors = context.getResources().getIntArray(R.array.style_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAd = null;
    target.mActionEn = null;
    target.mActionKr = null;
    target.mllShopping = null;
    target.mPager = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    mainBtnColorView.setOnClickListener(null);
    mainBtnColorView = null;
    mainBtnUnslpashView.setOnClickListener(null);
    mainBtnUnslpashView = null;
    mainBtnMyphotoView.setOnClickListener(null);
    mainBtnMyphotoView = null;
    mainBtnMygeulgramView.setOnClickListener(null);
    mainBtnMygeulgramView = null;
    mainBtnInstagramView.setOnClickListener(null);
    mainBtnInstagramView = null;
    mainBtnInboxView.setOnClickListener(null);
    mainBtnInboxView = null;
    mainInfoBtnView.setOnClickListener(null);
    mainInfoBtnView = null;
    mainInfoBtn2View.setOnClickListener(null);
    mainInfoBtn2View = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
