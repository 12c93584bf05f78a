/*
 * Binds MyWorkActivity's empty text, list, save view and view-switch button by id, and wires the
 * view-switch and back buttons to OnViewTrans and OnClose through debouncing click listeners.
 * unbind reverses all of it and may run only once.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.ui.edit.SaveView;

public class MyWorkActivity_ViewBinding implements Unbinder {
  private MyWorkActivity target;

  private View viewTransView;

  private View backView;

  @UiThread
  public MyWorkActivity_ViewBinding(MyWorkActivity target) {
    // Looks up every view in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkActivity_ViewBinding(final MyWorkActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or has the wrong type; the text names the field for that
    // error.
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_trans, "field 'mViewTransBtn' and method 'OnViewTrans'");
    target.mViewTransBtn = Utils.castView(view, R.id.btn_view_trans, "field 'mViewTransBtn'", ImageButton.class);
    // Kept so unbind can remove the click listener later.
    viewTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewTrans();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backView = view;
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
    MyWorkActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyText = null;
    target.mRecyclerView = null;
    target.mSaveView = null;
    target.mViewTransBtn = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    viewTransView.setOnClickListener(null);
    viewTransView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
