/*
 * Connects MenuTopFont's seek bar and size label fields to the views with those ids under a source
 * view, and clears them on unbind. Utils.findRequiredViewAsType fails, naming the field, when a
 * view is missing or has the wrong type.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class MenuTopFont_ViewBinding implements Unbinder {
  private MenuTopFont target;

  @UiThread
  public MenuTopFont_ViewBinding(MenuTopFont target) {
    this(target, target);
  }

  @UiThread
  public MenuTopFont_ViewBinding(MenuTopFont target, View source) {
    this.target = target;

    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_top_size_seekbar, "field 'mSizeSeekBar'", SeekBar.class);
    target.mSizeTextView = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_top_size_text, "field 'mSizeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuTopFont target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeSeekBar = null;
    target.mSizeTextView = null;
  }
}
