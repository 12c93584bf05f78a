/*
 * Looks up TodayActivity's recycler view and back button inside the source view and sends
 * debounced back-button clicks to OnClose; unbind clears the field and the listener and may run
 * only once.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TodayActivity_ViewBinding implements Unbinder {
  private TodayActivity target;

  /**
   * Kept here so unbind can remove the listener from the button.
   */
  private View backBtnView;

  @UiThread
  public TodayActivity_ViewBinding(TodayActivity target) {
    // Binds against the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayActivity_ViewBinding(final TodayActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not call OnClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
