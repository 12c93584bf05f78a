/*
 * Connects a color row holder's check image and color image to views in the row, and sends clicks
 * on the color view to onClickColor. The click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears both fields and
 * removes the listener.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class MenuTopStyle$ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuTopStyle.ColorAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View colorBtnView;

  @UiThread
  public MenuTopStyle$ColorAdapter$ViewHolder_ViewBinding(final MenuTopStyle.ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mCheckedView = Utils.findRequiredViewAsType(source, R.id.checkview, "field 'mCheckedView'", ImageView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.colorview, "field 'mColorBtn' and method 'onClickColor'");
    target.mColorBtn = Utils.castView(view, R.id.colorview, "field 'mColorBtn'", ImageView.class);
    colorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuTopStyle.ColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckedView = null;
    target.mColorBtn = null;

    // Once the listener is removed, the row view no longer calls into a holder that has been
    // unbound.
    colorBtnView.setOnClickListener(null);
    colorBtnView = null;
  }
}
