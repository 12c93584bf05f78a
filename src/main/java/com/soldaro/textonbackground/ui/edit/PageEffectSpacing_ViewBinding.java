/*
 * Binds PageEffectSpacing's two seek bars, two labels and the letter-spacing row container by id,
 * and clears them again in unbind. ButterKnife.bind in the view's init creates it, with the view
 * as both target and source, once the layout is inflated. Each lookup fails if the layout lacks
 * that id or holds another type there, which stops the view's construction.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class PageEffectSpacing_ViewBinding implements Unbinder {
  private PageEffectSpacing target;

  @UiThread
  public PageEffectSpacing_ViewBinding(PageEffectSpacing target) {
    this(target, target);
  }

  @UiThread
  public PageEffectSpacing_ViewBinding(PageEffectSpacing target, View source) {
    this.target = target;

    target.mLetterSpaceSeek = Utils.findRequiredViewAsType(source, R.id.spacing_letter_seekbar, "field 'mLetterSpaceSeek'", SeekBar.class);
    target.mLetterSpaceText = Utils.findRequiredViewAsType(source, R.id.spacing_letter_text, "field 'mLetterSpaceText'", TextView.class);
    target.mLineSpaceSeek = Utils.findRequiredViewAsType(source, R.id.spacing_line_seekbar, "field 'mLineSpaceSeek'", SeekBar.class);
    target.mLineSpaceText = Utils.findRequiredViewAsType(source, R.id.spacing_line_text, "field 'mLineSpaceText'", TextView.class);
    // The container is bound so that the view can hide the whole letter-spacing row rather than
    // only its bar.
    target.mSpacingLetterLayout = Utils.findRequiredViewAsType(source, R.id.spacing_letter_layout, "field 'mSpacingLetterLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is nulled before the fields are cleared.
    PageEffectSpacing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLetterSpaceSeek = null;
    target.mLetterSpaceText = null;
    target.mLineSpaceSeek = null;
    target.mLineSpaceText = null;
    target.mSpacingLetterLayout = null;
  }
}
