/*
 * Connects a DialogBase to its inflated layout. It looks up each required view by id, assigns the
 * annotated fields and attaches click listeners that forward to the dialog's handler methods.
 * ButterKnife.bind on the dialog creates it, and unbind reverses every assignment. The views that
 * carry listeners are kept in private fields so unbind can detach them later.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class DialogBase_ViewBinding implements Unbinder {
  private DialogBase target;

  private View dialogColorBtnView;

  private View dialogBtnView;

  private View dialogCloseView;

  @UiThread
  public DialogBase_ViewBinding(DialogBase target) {
    // The one-argument form searches the dialog window's decor view, which holds the content set
    // earlier with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBase_ViewBinding(final DialogBase target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is absent from the layout.
    // The lookup fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.dialog_color_btn, "field 'mColorBtn' and method 'onClickYes'");
    target.mColorBtn = Utils.castView(view, R.id.dialog_color_btn, "field 'mColorBtn'", Button.class);
    dialogColorBtnView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYes();
      }
    });
    target.mColorBtnFrame = Utils.findRequiredViewAsType(source, R.id.dialog_color_btn_frame, "field 'mColorBtnFrame'", LinearLayout.class);
    target.mNormalBtnFrame = Utils.findRequiredViewAsType(source, R.id.dialog_btn_frame, "field 'mNormalBtnFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn, "field 'mNormalBtn' and method 'onClickNo'");
    target.mNormalBtn = Utils.castView(view, R.id.dialog_btn, "field 'mNormalBtn'", Button.class);
    dialogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNo();
      }
    });
    target.mSub1 = Utils.findRequiredViewAsType(source, R.id.dialog_sub1, "field 'mSub1'", TextView.class);
    target.mSub2 = Utils.findRequiredViewAsType(source, R.id.dialog_sub2, "field 'mSub2'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClickClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBase target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners releases the views, so the dialog and its
    // layout are no longer reachable through this object.
    target.mColorBtn = null;
    target.mColorBtnFrame = null;
    target.mNormalBtnFrame = null;
    target.mNormalBtn = null;
    target.mSub1 = null;
    target.mSub2 = null;
    target.mTitle = null;

    dialogColorBtnView.setOnClickListener(null);
    dialogColorBtnView = null;
    dialogBtnView.setOnClickListener(null);
    dialogBtnView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
