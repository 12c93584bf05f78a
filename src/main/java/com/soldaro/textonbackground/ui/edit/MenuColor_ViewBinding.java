/*
 * Binds MenuColor's color array: after the MenuBase bindings run, it reads the font_colors integer
 * array from the source view's resources into mColors; the one-argument form uses the menu itself
 * as the source.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.soldaro.textonbackground.R;

public class MenuColor_ViewBinding extends MenuBase_ViewBinding {
  @UiThread
  public MenuColor_ViewBinding(MenuColor target) {
    this(target, target);
  }

  @UiThread
  public MenuColor_ViewBinding(MenuColor target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.mColors = context.getResources().getIntArray(R.array.font_colors);
  }
}
