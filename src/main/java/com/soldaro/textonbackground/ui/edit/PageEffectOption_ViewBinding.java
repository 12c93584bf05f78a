/*
 * Binds PageEffectOption's two seek bars and two labels by id, and clears them again in unbind.
 * ButterKnife.bind in the view's init builds it with the view as both target and source, so the
 * layout must already be inflated; each lookup fails if its view is missing or of another type.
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

public class PageEffectOption_ViewBinding implements Unbinder {
  private PageEffectOption target;

  @UiThread
  public PageEffectOption_ViewBinding(PageEffectOption target) {
    // The target is its own view source and is searched through its inflated children.
    this(target, target);
  }

  @UiThread
  public PageEffectOption_ViewBinding(PageEffectOption target, View source) {
    this.target = target;

    target.mRotateSeek = Utils.findRequiredViewAsType(source, R.id.page_effect_rotate_seekbar, "field 'mRotateSeek'", SeekBar.class);
    target.mRotateText = Utils.findRequiredViewAsType(source, R.id.page_effect_rotate_text, "field 'mRotateText'", TextView.class);
    target.mTransSeek = Utils.findRequiredViewAsType(source, R.id.page_effect_trans_seek, "field 'mTransSeek'", SeekBar.class);
    target.mTransText = Utils.findRequiredViewAsType(source, R.id.page_effect_trans_text, "field 'mTransText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may be called only once: the target reference is dropped before the fields are
    // nulled, so a second call finds null and throws.
    PageEffectOption target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRotateSeek = null;
    target.mRotateText = null;
    target.mTransSeek = null;
    target.mTransText = null;
  }
}
