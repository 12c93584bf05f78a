/*
 * Finds the RecyclerView inside a SearchMenu and assigns it to mRecyclerView. unbind clears that
 * field and throws if it is called a second time. The one-argument constructor uses the menu
 * itself as the search root, which matches the layout being inflated into it.
 */
package com.soldaro.textonbackground.ui.unsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class SearchMenu_ViewBinding implements Unbinder {
  private SearchMenu target;

  @UiThread
  public SearchMenu_ViewBinding(SearchMenu target) {
    this(target, target);
  }

  @UiThread
  public SearchMenu_ViewBinding(SearchMenu target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_menu_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
