/*
 * Connects a search menu cell's holder to its image, text and root views, and routes taps on the
 * root to onClickImageView with the tapped view. unbind clears those fields and the root's
 * listener, and like the other bindings it works only once.
 */
package com.soldaro.textonbackground.ui.unsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class SearchMenu$MenuAdapter$MenuItemGridViewHolder_ViewBinding implements Unbinder {
  private SearchMenu.MenuAdapter.MenuItemGridViewHolder target;

  private View searchMenuRootView;

  @UiThread
  public SearchMenu$MenuAdapter$MenuItemGridViewHolder_ViewBinding(final SearchMenu.MenuAdapter.MenuItemGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.search_menu_image, "field 'imageView'", ImageView.class);
    // The root is kept in searchMenuRootView because it carries the click listener that unbind
    // must clear.
    view = Utils.findRequiredView(source, R.id.search_menu_root, "field 'root' and method 'onClickImageView'");
    target.root = Utils.castView(view, R.id.search_menu_root, "field 'root'", FrameLayout.class);
    searchMenuRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked root view is passed on, because the holder reads the selected SearchMenuItem
        // from that view's tag.
        target.onClickImageView(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.search_menu_text, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMenu.MenuAdapter.MenuItemGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.root = null;
    target.title = null;

    searchMenuRootView.setOnClickListener(null);
    searchMenuRootView = null;
  }
}
