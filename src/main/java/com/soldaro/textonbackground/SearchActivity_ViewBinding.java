/*
 * Wires the search screen's views into a SearchActivity. The constructor looks up each required
 * view by id under the source view and stores typed references in the activity's fields. It also
 * attaches listeners that forward focus and click events to the activity's handler methods. Each
 * view that gets a listener is also kept in a private field so unbind can detach it later. unbind
 * releases everything once; a second call throws.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.ui.unsplash.SearchMenu;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SearchActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners; the back button
   * has no matching field on the activity.
   */
  private View searchEditView;
  private View searchCloseView;
  private View viewTransView;
  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root to search, so every id is looked up across the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the message names both the field and the method that depend on
    // this view.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'mEditText' and method 'OnChangeEditFocus'");
    target.mEditText = Utils.castView(view, R.id.search_edit, "field 'mEditText'", EditText.class);
    searchEditView = view;
    // Focus changes rather than clicks are forwarded here, passing the view and whether it gained
    // focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnChangeEditFocus(p0, p1);
      }
    });
    target.mNoImageView = Utils.findRequiredViewAsType(source, R.id.noimage_textview, "field 'mNoImageView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mSearchClose' and method 'OnSearchClose'");
    target.mSearchClose = Utils.castView(view, R.id.search_close_btn, "field 'mSearchClose'", ImageButton.class);
    searchCloseView = view;
    // The debouncing listener ignores clicks that come too quickly after one already handled, so a
    // quick double tap runs OnSearchClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchClose(p0);
      }
    });
    target.mSearchMenu = Utils.findRequiredViewAsType(source, R.id.search_menu, "field 'mSearchMenu'", SearchMenu.class);
    view = Utils.findRequiredView(source, R.id.btn_view_trans, "field 'mViewTransBtn' and method 'OnViewTrans'");
    target.mViewTransBtn = Utils.castView(view, R.id.btn_view_trans, "field 'mViewTransBtn'", ImageButton.class);
    viewTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewTrans();
      }
    });
    // The back button only triggers OnClose; it is looked up without a cast because no activity
    // field receives it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail at once instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mNoImageView = null;
    target.mRecyclerView = null;
    target.mSearchClose = null;
    target.mSearchMenu = null;
    target.mViewTransBtn = null;

    // Removing the listeners drops the references that the anonymous listener classes hold back to
    // the activity.
    searchEditView.setOnFocusChangeListener(null);
    searchEditView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    viewTransView.setOnClickListener(null);
    viewTransView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
