/*
 * Finds the three align buttons inside the source, casts each to ImageButton, stores it in
 * MenuTopAlign's field and sends its debounced click, with the clicked view, to the same OnClick.
 * The views are also kept here so that unbind can detach their listeners. unbind clears the fields
 * and listeners and refuses a second call.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Binds the three align buttons of MenuTopAlign; all of them go to OnClick, which tells them apart
 * by id.
 */
public class MenuTopAlign_ViewBinding implements Unbinder {
  private MenuTopAlign target;

  /**
   * These three view fields let unbind reach the buttons after it has nulled the target's fields.
   */
  private View alignLeftView;

  private View alignCenterView;

  private View alignRightView;

  @UiThread
  public MenuTopAlign_ViewBinding(MenuTopAlign target) {
    // MenuTopAlign inflates its layout into itself, so the view is also the search root.
    this(target, target);
  }

  @UiThread
  public MenuTopAlign_ViewBinding(final MenuTopAlign target, View source) {
    this.target = target;

    View view;
    // If this id is missing from the layout, the lookup fails with an error that includes this
    // description.
    view = Utils.findRequiredView(source, R.id.edit_menu_detail_top_align_left, "field 'mLeftBtn' and method 'OnClick'");
    // The cast is checked, so a widget of another type at this id fails here with the field name
    // rather than later.
    target.mLeftBtn = Utils.castView(view, R.id.edit_menu_detail_top_align_left, "field 'mLeftBtn'", ImageButton.class);
    alignLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button, which OnClick receives unchanged.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_detail_top_align_center, "field 'mCenterBtn' and method 'OnClick'");
    target.mCenterBtn = Utils.castView(view, R.id.edit_menu_detail_top_align_center, "field 'mCenterBtn'", ImageButton.class);
    alignCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_detail_top_align_right, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.edit_menu_detail_top_align_right, "field 'mRightBtn'", ImageButton.class);
    alignRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuTopAlign target = this.target;
    // Clearing twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared before the listeners, through the views kept here.
    target.mLeftBtn = null;
    target.mCenterBtn = null;
    target.mRightBtn = null;

    // Removing the listener stops a later tap from calling OnClick on a target that has been
    // unbound.
    alignLeftView.setOnClickListener(null);
    alignLeftView = null;
    alignCenterView.setOnClickListener(null);
    alignCenterView = null;
    alignRightView.setOnClickListener(null);
    alignRightView = null;
  }
}
