/*
 * Binds a PageEditSmall to the views inside its inflated layout. The constructor connects the two
 * arrow images to OnPageBefore and OnPageNext and connects the three menu slots to onClick. It
 * also fills the target's arrow fields and its slot, caption and label lists. unbind clears all of
 * these and removes the five listeners. The views are kept in fields so that unbind can reach them
 * later.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class PageEditSmall_ViewBinding implements Unbinder {
  private PageEditSmall target;

  private View indicatorBeforeView;

  private View indicatorNextView;

  private View editMenu1View;

  private View editMenu2View;

  private View editMenu3View;

  @UiThread
  public PageEditSmall_ViewBinding(PageEditSmall target) {
    // Searches within the target itself, which matches PageEditSmall inflating its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public PageEditSmall_ViewBinding(final PageEditSmall target, View source) {
    this.target = target;

    View view;
    // Each arrow id is both a field and a click target, so one lookup feeds both the cast and the
    // listener. The quoted text names both members in the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.indicator_before, "field 'mIndicatorBefore' and method 'OnPageBefore'");
    // castView checks that the found view is an ImageView and fails with a named error otherwise.
    target.mIndicatorBefore = Utils.castView(view, R.id.indicator_before, "field 'mIndicatorBefore'", ImageView.class);
    indicatorBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The arrow handlers take no arguments, so the tapped view is not passed on.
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
    // The menu slots pass the tapped view on, because onClick reads the slot label from its tag.
    view = Utils.findRequiredView(source, R.id.edit_menu_1, "method 'onClick'");
    editMenu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_2, "method 'onClick'");
    editMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_3, "method 'onClick'");
    editMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same slot ids are looked up again for the lists. Their order sets the index that setMenu
    // uses to pair mButtons, mSubTexts and mTexts.
    target.mButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_menu_1, "field 'mButtons'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_2, "field 'mButtons'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_3, "field 'mButtons'", LinearLayout.class));
    target.mSubTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_menu_1_text_sub, "field 'mSubTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_2_text_sub, "field 'mSubTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_3_text_sub, "field 'mSubTexts'", TextView.class));
    target.mTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit_menu_1_text, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_2_text, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.edit_menu_3_text, "field 'mTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PageEditSmall target = this.target;
    // Clearing target before anything else makes a second unbind throw at once instead of calling
    // methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops it from holding views after unbind. Calls to setMenu or
    // setPage after this point would find null fields.
    target.mIndicatorBefore = null;
    target.mIndicatorNext = null;
    target.mButtons = null;
    target.mSubTexts = null;
    target.mTexts = null;

    // Removing each listener drops the anonymous class's reference to the target, so taps no
    // longer reach it.
    indicatorBeforeView.setOnClickListener(null);
    indicatorBeforeView = null;
    indicatorNextView.setOnClickListener(null);
    indicatorNextView = null;
    editMenu1View.setOnClickListener(null);
    editMenu1View = null;
    editMenu2View.setOnClickListener(null);
    editMenu2View = null;
    editMenu3View.setOnClickListener(null);
    editMenu3View = null;
  }
}
