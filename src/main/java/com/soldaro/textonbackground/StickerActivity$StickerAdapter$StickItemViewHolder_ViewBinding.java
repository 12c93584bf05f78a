/*
 * Connects a sticker row's views to the fields of StickItemViewHolder and sends clicks on the
 * delete label and the card to onDelete and onClickImageView. The constructor looks each view up
 * by id within the row. unbind later clears those fields and both click listeners; it may run
 * once, and a second call throws.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerActivity$StickerAdapter$StickItemViewHolder_ViewBinding implements Unbinder {
  private StickerActivity.StickerAdapter.StickItemViewHolder target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View stickerDeleteView;

  private View stickerRootView;

  @UiThread
  public StickerActivity$StickerAdapter$StickItemViewHolder_ViewBinding(final StickerActivity.StickerAdapter.StickItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing from the row.
    view = Utils.findRequiredView(source, R.id.sticker_delete, "field 'mDelete' and method 'onDelete'");
    target.mDelete = Utils.castView(view, R.id.sticker_delete, "field 'mDelete'", TextView.class);
    stickerDeleteView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap deletes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.mStyleView = Utils.findRequiredViewAsType(source, R.id.sticker_style_view, "field 'mStyleView'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sticker_switch, "field 'mSwitch'", Switch.class);
    // The card is both a bound field and a click target, and its tag later carries the row's
    // StickerData.
    view = Utils.findRequiredView(source, R.id.sticker_root, "field 'root' and method 'onClickImageView'");
    target.root = Utils.castView(view, R.id.sticker_root, "field 'root'", CardView.class);
    stickerRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerActivity.StickerAdapter.StickItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelete = null;
    target.mStyleView = null;
    target.mSwitch = null;
    target.root = null;

    stickerDeleteView.setOnClickListener(null);
    stickerDeleteView = null;
    stickerRootView.setOnClickListener(null);
    stickerRootView = null;
  }
}
