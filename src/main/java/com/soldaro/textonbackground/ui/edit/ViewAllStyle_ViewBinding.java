/*
 * Connects ViewAllStyle to its layout: the constructor finds the grid and the close button in the
 * source view and stores the grid in target.mGridView. It forwards item taps to target.onItemClick
 * and close taps to target.onClose. unbind undoes this by removing both listeners and clearing the
 * references, and may run only once.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Binds the grid (cell taps go to onItemClick) and the close button of ViewAllStyle.
 */
public class ViewAllStyle_ViewBinding implements Unbinder {
  private ViewAllStyle target;

  private View viewallGridView;

  private View viewallCloseView;

  @UiThread
  public ViewAllStyle_ViewBinding(ViewAllStyle target) {
    // ViewAllStyle inflates its layout into itself, so the view is also the search root.
    this(target, target);
  }

  @UiThread
  public ViewAllStyle_ViewBinding(final ViewAllStyle target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string only
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.viewall_gridview, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.viewall_gridview, "field 'mGridView'", GridView.class);
    viewallGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewall_close, "method 'onClose'");
    viewallCloseView = view;
    // The debouncing listener drops further taps until a runnable it posts to the view has run, so
    // a quick double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllStyle target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    ((AdapterView<?>) viewallGridView).setOnItemClickListener(null);
    viewallGridView = null;
    viewallCloseView.setOnClickListener(null);
    viewallCloseView = null;
  }
}
