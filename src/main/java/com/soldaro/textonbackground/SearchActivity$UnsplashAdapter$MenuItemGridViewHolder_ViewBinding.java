/*
 * Binds a grid photo cell's holder to its views. The constructor finds the square container and
 * the image view in the inflated item and stores them on the holder. It sends taps on the
 * container through a debouncing listener to the holder's onClickImageView. unbind undoes this by
 * nulling the holder's fields and removing the listener; it may run only once per binding, since a
 * second call finds the target already cleared and throws.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.view.SqureFrameLayout;

public class SearchActivity$UnsplashAdapter$MenuItemGridViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.UnsplashAdapter.MenuItemGridViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View sfContainerView;

  @UiThread
  public SearchActivity$UnsplashAdapter$MenuItemGridViewHolder_ViewBinding(final SearchActivity.UnsplashAdapter.MenuItemGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sfContainer, "field 'container' and method 'onClickImageView'");
    target.container = Utils.castView(view, R.id.sfContainer, "field 'container'", SqureFrameLayout.class);
    sfContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_photogrid_iv, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.UnsplashAdapter.MenuItemGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageView = null;

    sfContainerView.setOnClickListener(null);
    sfContainerView = null;
  }
}
