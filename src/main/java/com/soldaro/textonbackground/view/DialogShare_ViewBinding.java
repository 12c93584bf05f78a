/*
 * Injects DialogShare's share menu into its mMenuShare field and routes the close and home buttons
 * to onClose and onHome. Each button gets a debouncing listener, and the views are kept only so
 * unbind can detach those listeners. unbind clears the field, the listeners and the stored views,
 * and throws if it is called a second time.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.ui.edit.MenuShare;

/**
 * Binds the share menu and the close and home buttons of DialogShare.
 */
public class DialogShare_ViewBinding implements Unbinder {
  private DialogShare target;

  private View dialogCloseView;

  private View dialogHomeView;

  @UiThread
  public DialogShare_ViewBinding(DialogShare target) {
    // This searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShare_ViewBinding(final DialogShare target, View source) {
    // source must contain the menu and both buttons; a missing one throws during construction.
    this.target = target;

    View view;
    // The menu is only injected as a field and gets no listener here; findRequiredViewAsType both
    // finds the view and checks its type in one step.
    target.mMenuShare = Utils.findRequiredViewAsType(source, R.id.dialog_menu_share, "field 'mMenuShare'", MenuShare.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The home button is debounced like the close button, so a quick double tap calls onHome once.
    view = Utils.findRequiredView(source, R.id.dialog_home, "method 'onHome'");
    dialogHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of target lets the injected menu field be cleared after this.target is nulled.
    DialogShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected field means the dialog no longer refers to the menu view once it is
    // unbound.
    target.mMenuShare = null;

    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogHomeView.setOnClickListener(null);
    dialogHomeView = null;
  }
}
