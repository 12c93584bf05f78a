/*
 * Binds a DialogColor to its layout. It finds the grid and close views, forwards grid item taps
 * and close clicks to the dialog's handlers, and loads the font_colors integer array into mColors.
 * unbind detaches both listeners and clears the grid field.
 */
package com.soldaro.textonbackground.view;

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

public class DialogColor_ViewBinding implements Unbinder {
  private DialogColor target;

  private View dialogGridView;

  private View dialogCloseView;

  @UiThread
  public DialogColor_ViewBinding(DialogColor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogColor_ViewBinding(final DialogColor target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_grid, "field 'mGridView' and method 'OnSelected'");
    target.mGridView = Utils.castView(view, R.id.dialog_grid, "field 'mGridView'", GridView.class);
    dialogGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnSelected(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    Context context = source.getContext();
    // This runs during ButterKnife.bind, so mColors is set before init installs the adapter that
    // reads it.
    target.mColors = context.getResources().getIntArray(R.array.font_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Fails on a second call. mColors is left as it is, since only views and listeners are
    // released.
    DialogColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    ((AdapterView<?>) dialogGridView).setOnItemClickListener(null);
    dialogGridView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
