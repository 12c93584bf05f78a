/*
 * Wires ViewAllColor to its layout. The constructor finds the grid and the close button under the
 * source view, stores the grid in the target, sets item and click listeners that call back into
 * the target, and loads the color array from resources. unbind removes those listeners and clears
 * the references. It can run once only, because a second call throws.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class ViewAllColor_ViewBinding implements Unbinder {
  private ViewAllColor target;

  private View viewallGridview;

  private View viewallClose;

  @UiThread
  public ViewAllColor_ViewBinding(ViewAllColor target) {
    // Searches for the views inside the target view itself.
    this(target, target);
  }

  @UiThread
  public ViewAllColor_ViewBinding(final ViewAllColor target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewall_gridview, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.viewall_gridview, "field 'mGridView'", GridView.class);
    viewallGridview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewall_close, "method 'onClose'");
    viewallClose = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid double taps call onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });

    Context context = source.getContext();
    // The colors are read through the source view's context, as an int array.
    target.mColors = context.getResources().getIntArray(R.array.font_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllColor target = this.target;
    // this.target is cleared below, so a repeated unbind finds null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    ((AdapterView<?>) viewallGridview).setOnItemClickListener(null);
    viewallGridview = null;
    viewallClose.setOnClickListener(null);
    viewallClose = null;
  }
}
