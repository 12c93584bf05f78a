/*
 * Binds PageFont's three font item views into one list in id order, itemfont1 to itemfont3, and
 * that order decides which item setFonts fills for each index. ButterKnife.bind in the view's init
 * creates it with the view as both target and source, and unbind clears the list.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class PageFont_ViewBinding implements Unbinder {
  private PageFont target;

  @UiThread
  public PageFont_ViewBinding(PageFont target) {
    this(target, target);
  }

  @UiThread
  public PageFont_ViewBinding(PageFont target, View source) {
    this.target = target;

    target.mItems = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.itemfont1, "field 'mItems'", ItemFont.class),
        Utils.findRequiredViewAsType(source, R.id.itemfont2, "field 'mItems'", ItemFont.class),
        Utils.findRequiredViewAsType(source, R.id.itemfont3, "field 'mItems'", ItemFont.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFont target = this.target;
    // Throws on a second unbind, because the target reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItems = null;
  }
}
