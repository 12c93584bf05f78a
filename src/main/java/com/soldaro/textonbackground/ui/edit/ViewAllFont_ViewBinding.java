package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Binds the grid and the close button of ViewAllFont. Font picks come from the cells themselves.
 */
public class ViewAllFont_ViewBinding implements Unbinder {
  private ViewAllFont target;

  private View viewallCloseView;

  @UiThread
  public ViewAllFont_ViewBinding(ViewAllFont target) {
    // ViewAllFont inflates its layout into itself, so the view is also the search root.
    this(target, target);
  }

  @UiThread
  public ViewAllFont_ViewBinding(final ViewAllFont target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.viewall_gridview, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.viewall_close, "method 'onClose'");
    viewallCloseView = view;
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
    ViewAllFont target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    viewallCloseView.setOnClickListener(null);
    viewallCloseView = null;
  }
}
