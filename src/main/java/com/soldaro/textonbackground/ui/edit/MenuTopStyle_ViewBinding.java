/*
 * Connects MenuTopStyle's checkbox, blur row and color list fields to views under a source view.
 * It also loads the style_colors integer array from resources and forwards checkbox changes to
 * OnBlur. unbind clears the three view fields and the checkbox listener but leaves mColors in
 * place.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class MenuTopStyle_ViewBinding implements Unbinder {
  private MenuTopStyle target;

  /**
   * Kept so unbind can detach the change listener from the checkbox.
   */
  private View blurCheckboxView;

  @UiThread
  public MenuTopStyle_ViewBinding(MenuTopStyle target) {
    this(target, target);
  }

  @UiThread
  public MenuTopStyle_ViewBinding(final MenuTopStyle target, View source) {
    this.target = target;

    View view;
    // The change listener is attached here, during the ButterKnife.bind call in init, so the
    // setChecked calls that come later in init already pass through OnBlur.
    view = Utils.findRequiredView(source, R.id.blur_checkbox, "field 'mBlurBox' and method 'OnBlur'");
    target.mBlurBox = Utils.castView(view, R.id.blur_checkbox, "field 'mBlurBox'", CheckBox.class);
    blurCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton cb, boolean p1) {
        target.OnBlur(p1);
      }
    });
    target.mBlurFrame = Utils.findRequiredViewAsType(source, R.id.frame_blur, "field 'mBlurFrame'", LinearLayout.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_recyclerview, "field 'mColorView'", RecyclerView.class);

    Context context = source.getContext();
    // Colors come from the resources of the source view's context, and each bind replaces the
    // array.
    target.mColors = context.getResources().getIntArray(R.array.style_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuTopStyle target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurBox = null;
    target.mBlurFrame = null;
    target.mColorView = null;

    ((CompoundButton) blurCheckboxView).setOnCheckedChangeListener(null);
    blurCheckboxView = null;
  }
}
