/*
 * Runs MenuBase's binding first, then loads two string arrays from the source view's resources
 * into MenuShare's fields.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.soldaro.textonbackground.R;

/**
 * MenuBase's bindings plus MenuShare's two arrays, read before postInit pairs them up.
 */
public class MenuShare_ViewBinding extends MenuBase_ViewBinding {
  @UiThread
  public MenuShare_ViewBinding(MenuShare target) {
    // MenuShare is its own search root.
    this(target, target);
  }

  @UiThread
  public MenuShare_ViewBinding(MenuShare target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the source view's context, so the strings follow that context's configuration,
    // such as its locale.
    target.mMenuArray = res.getStringArray(R.array.shares);
    target.mPackages = res.getStringArray(R.array.share_package);
  }
}
