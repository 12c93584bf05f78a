/*
 * Wires the buttons of a DialogAlign's layout to that dialog. The constructor finds each required
 * view, stores it and attaches a debouncing listener, and unbind later detaches every listener and
 * drops every reference. The stored views exist only so unbind can reach them. unbind may run
 * once; after that the binding is spent.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Binds the close button and the three align buttons of DialogAlign; the align buttons share
 * OnClick, which tells them apart by id.
 */
public class DialogAlign_ViewBinding implements Unbinder {
  private DialogAlign target;

  /**
   * Kept only so unbind can remove the listener; the dialog gets no field for any of these views.
   */
  private View dialogCloseView;

  private View dialogAlignLeftView;

  private View dialogAlignCenterView;

  private View dialogAlignRightView;

  @UiThread
  public DialogAlign_ViewBinding(DialogAlign target) {
    // This searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain all four ids. Each listener captures target, which is why unbind removes
   * the listeners before the dialog is let go.
   */
  @UiThread
  public DialogAlign_ViewBinding(final DialogAlign target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and names the bound method in its
    // message, so a layout without this button fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClose'");
    dialogCloseView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a double
    // tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_align_left, "method 'OnClick'");
    dialogAlignLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so OnClick can branch on its id to choose left, centre or right;
        // all three align buttons pass through here.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_align_center, "method 'OnClick'");
    dialogAlignCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_align_right, "method 'OnClick'");
    dialogAlignRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently; target is nulled first, so the next call
    // trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the captured dialog, and nulling the field releases the
    // view.
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogAlignLeftView.setOnClickListener(null);
    dialogAlignLeftView = null;
    dialogAlignCenterView.setOnClickListener(null);
    dialogAlignCenterView = null;
    dialogAlignRightView.setOnClickListener(null);
    dialogAlignRightView = null;
  }
}
