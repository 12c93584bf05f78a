/*
 * Binds DialogTimePick to its layout by assigning mPicker and attaching debounced click listeners
 * that call onClose and onOK. It keeps each button so that unbind can remove its listener. unbind
 * clears target first, so a second call throws, and then nulls the picker field and detaches both
 * listeners, which capture the dialog.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class DialogTimePick_ViewBinding implements Unbinder {
  private DialogTimePick target;

  private View dialogCloseView;

  private View dialogOkView;

  @UiThread
  public DialogTimePick_ViewBinding(DialogTimePick target) {
    // The decor view is the search root, so the dialog's content must be set before this runs. A
    // missing id, or a view of the wrong type, throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTimePick_ViewBinding(final DialogTimePick target, View source) {
    this.target = target;

    View view;
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mPicker'", TimePicker.class);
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
    DialogTimePick target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;

    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
