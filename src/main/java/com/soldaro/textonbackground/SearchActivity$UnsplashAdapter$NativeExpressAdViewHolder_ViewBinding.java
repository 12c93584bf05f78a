/*
 * Binds the ad cell's holder to its banner view. The constructor finds the required view by id and
 * stores it, cast to AdView, in the holder's field; unbind clears that field and throws if called
 * a second time.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SearchActivity$UnsplashAdapter$NativeExpressAdViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.UnsplashAdapter.NativeExpressAdViewHolder target;

  @UiThread
  public SearchActivity$UnsplashAdapter$NativeExpressAdViewHolder_ViewBinding(
      SearchActivity.UnsplashAdapter.NativeExpressAdViewHolder target, View source) {
    this.target = target;

    target.nativeExpressAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'nativeExpressAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.UnsplashAdapter.NativeExpressAdViewHolder target = this.target;
    // target is nulled below, so a repeat call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeExpressAdView = null;
  }
}
