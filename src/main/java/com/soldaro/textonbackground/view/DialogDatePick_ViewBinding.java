/*
 * Binds a DialogDatePick to its layout. It assigns the required date picker to mPicker and
 * forwards close and OK clicks to onClose and onOK through debouncing listeners. unbind clears the
 * field and detaches both listeners, and it may be called only once.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class DialogDatePick_ViewBinding implements Unbinder {
  private DialogDatePick target;

  private View dialogCloseView;

  private View dialogOkView;

  @UiThread
  public DialogDatePick_ViewBinding(DialogDatePick target) {
    // Looks up views under the window's decor view, where setContentView placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDatePick_ViewBinding(final DialogDatePick target, View source) {
    this.target = target;

    View view;
    // A missing date_picker id makes the lookup fail at bind time rather than leave mPicker null.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mPicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok, "method 'onOK'");
    dialogOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDatePick target = this.target;
    // Clearing target first makes any repeated unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;

    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
