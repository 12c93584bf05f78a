/*
 * Connects MenuBase's annotated fields to views found by id under a source view. It also wires the
 * before and next arrows to OnPageBefore and OnPageNext; ButterKnife.bind in MenuBase.init looks
 * up and creates this class. The constructor assigns all seven fields, and unbind nulls them,
 * clears both click listeners, and then refuses a second call. mIndicatorFrame is protected in
 * MenuBase, and it is assigned here like the other fields.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

import me.relex.circleindicator.CircleIndicator;

public class MenuBase_ViewBinding implements Unbinder {
  private MenuBase target;

  private View indicatorBeforeView;

  private View indicatorNextView;

  @UiThread
  public MenuBase_ViewBinding(MenuBase target) {
    // The menu itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public MenuBase_ViewBinding(final MenuBase target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found. The text names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.indicator_before, "field 'mIndicatorBefore' and method 'OnPageBefore'");
    target.mIndicatorBefore = Utils.castView(view, R.id.indicator_before, "field 'mIndicatorBefore'", ImageView.class);
    // Kept so unbind can clear this arrow's click listener.
    indicatorBeforeView = view;
    // DebouncingOnClickListener filters out rapid repeated taps on the arrow before paging.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPageBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator_next, "field 'mIndicatorNext' and method 'OnPageNext'");
    target.mIndicatorNext = Utils.castView(view, R.id.indicator_next, "field 'mIndicatorNext'", ImageView.class);
    indicatorNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPageNext();
      }
    });
    // findRequiredViewAsType both finds the view and checks its type, and reports a wrong type
    // with the field name in the text.
    target.mIndicatorDark = Utils.findRequiredViewAsType(source, R.id.indicator_dark, "field 'mIndicatorDark'", CircleIndicator.class);
    target.mIndicatorFrame = Utils.findRequiredViewAsType(source, R.id.indicator_frame, "field 'mIndicatorFrame'", LinearLayout.class);
    target.mIndicatorWhite = Utils.findRequiredViewAsType(source, R.id.indicator_white, "field 'mIndicatorWhite'", CircleIndicator.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPagerView'", ViewPager.class);
    target.mSubMenuFrame = Utils.findRequiredViewAsType(source, R.id.sub_menu_frame, "field 'mSubMenuFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBase target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorBefore = null;
    target.mIndicatorNext = null;
    target.mIndicatorDark = null;
    target.mIndicatorFrame = null;
    target.mIndicatorWhite = null;
    target.mPagerView = null;
    target.mSubMenuFrame = null;

    // Clearing the listeners stops the arrows from calling back into the unbound menu.
    indicatorBeforeView.setOnClickListener(null);
    indicatorBeforeView = null;
    indicatorNextView.setOnClickListener(null);
    indicatorNextView = null;
  }
}
