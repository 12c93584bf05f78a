/*
 * Binds StickerActivity's background image view and sticker list to its fields, and wires the back
 * and add buttons to OnClose and OnAdd. The one-argument constructor searches the activity's whole
 * window. unbind clears the fields and both listeners, and throws if it runs a second time.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerActivity_ViewBinding implements Unbinder {
  private StickerActivity target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View backBtnView;

  private View stickerAddView;

  @UiThread
  public StickerActivity_ViewBinding(StickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerActivity_ViewBinding(final StickerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id raises an error that names the field given in this description.
    target.mBackGroundImageView = Utils.findRequiredViewAsType(source, R.id.sticker_background_iv, "field 'mBackGroundImageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    // Debounced, so a quick second tap on back does not call OnClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_add, "method 'OnAdd'");
    stickerAddView = view;
    // Same debouncing for add, so one tap starts a single StickerDetailActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackGroundImageView = null;
    target.mRecyclerView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    stickerAddView.setOnClickListener(null);
    stickerAddView = null;
  }
}
