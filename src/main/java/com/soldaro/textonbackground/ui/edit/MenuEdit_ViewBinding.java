/*
 * Binds MenuEdit's menu entries: after the MenuBase bindings, it loads the edit_menu string array
 * from the source view's resources into mMenuArray; the one-argument constructor binds against the
 * menu itself.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.soldaro.textonbackground.R;

public class MenuEdit_ViewBinding extends MenuBase_ViewBinding {
  @UiThread
  public MenuEdit_ViewBinding(MenuEdit target) {
    this(target, target);
  }

  @UiThread
  public MenuEdit_ViewBinding(MenuEdit target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.mMenuArray = context.getResources().getStringArray(R.array.edit_menu);
  }
}
