/*
 * Binds a list photo cell's holder to its five views and connects three of them to click handlers.
 * The constructor finds each required view by id, casts it to the field's type and assigns it to
 * the holder. The container, the author name and the service label each get a debouncing listener,
 * which forwards to onClickImageView, onClickProfile and onClickUnsplash. The three clickable
 * views are also kept here, so that unbind, which may run only once, can null the holder's fields
 * and then remove each listener.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity$UnsplashAdapter$MenuItemListViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.UnsplashAdapter.MenuItemListViewHolder target;

  private View rlContainerView;

  private View profileTextView;

  private View unsplashTextView;

  @UiThread
  public SearchActivity$UnsplashAdapter$MenuItemListViewHolder_ViewBinding(final SearchActivity.UnsplashAdapter.MenuItemListViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'container' and method 'onClickImageView'");
    target.container = Utils.castView(view, R.id.rlContainer, "field 'container'", RelativeLayout.class);
    rlContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    // findRequiredView is used where the raw view is also needed to attach a listener; castView
    // then checks its type as a separate step.
    view = Utils.findRequiredView(source, R.id.profiletext, "field 'name' and method 'onClickProfile'");
    target.name = Utils.castView(view, R.id.profiletext, "field 'name'", TextView.class);
    profileTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile(p0);
      }
    });
    target.signFrame = Utils.findRequiredViewAsType(source, R.id.unslpashsign, "field 'signFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.unslpashtext, "field 'unsplash' and method 'onClickUnsplash'");
    target.unsplash = Utils.castView(view, R.id.unslpashtext, "field 'unsplash'", TextView.class);
    unsplashTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnsplash(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.UnsplashAdapter.MenuItemListViewHolder target = this.target;
    // After a first unbind, the stored views are already null and setOnClickListener would fail on
    // them, so a repeat call stops here with a clear error instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageView = null;
    target.name = null;
    target.signFrame = null;
    target.unsplash = null;

    rlContainerView.setOnClickListener(null);
    rlContainerView = null;
    profileTextView.setOnClickListener(null);
    profileTextView = null;
    unsplashTextView.setOnClickListener(null);
    unsplashTextView = null;
  }
}
