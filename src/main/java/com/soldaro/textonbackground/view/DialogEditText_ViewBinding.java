/*
 * Binds a DialogEditText to its layout. It assigns the required text field to mEditText and
 * forwards close and OK clicks to onClose and onOK through debouncing listeners. It keeps both
 * clickable views so unbind can detach their listeners after clearing the field.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class DialogEditText_ViewBinding implements Unbinder {
  private DialogEditText target;

  private View dialogCloseView;

  private View dialogOkView;

  @UiThread
  public DialogEditText_ViewBinding(DialogEditText target) {
    // Searches the dialog window's decor view, so the layout must already be set, as init does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEditText_ViewBinding(final DialogEditText target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.dialog_sign_edit, "field 'mEditText'", EditText.class);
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
    // Debouncing keeps a quick double tap on OK from calling update twice with the same text.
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
    DialogEditText target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
