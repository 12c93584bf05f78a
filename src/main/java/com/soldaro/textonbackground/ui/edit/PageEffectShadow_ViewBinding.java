/*
 * Binds PageEffectShadow's color button, swatch, two seek bars and two labels by id, and routes
 * clicks on the color button to the view's OnColor. ButterKnife.bind in the view's init constructs
 * it, with the view as both target and source, once the layout is inflated. unbind reverses all of
 * this, including removing the click listener.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class PageEffectShadow_ViewBinding implements Unbinder {
  private PageEffectShadow target;

  private View colorBtnView;

  @UiThread
  public PageEffectShadow_ViewBinding(PageEffectShadow target) {
    this(target, target);
  }

  @UiThread
  public PageEffectShadow_ViewBinding(final PageEffectShadow target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and then cast, because the same view fills mColorBtn and also
    // receives the click listener; the message names both uses in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.shadow_color_btn, "field 'mColorBtn' and method 'OnColor'");
    target.mColorBtn = Utils.castView(view, R.id.shadow_color_btn, "field 'mColorBtn'", FrameLayout.class);
    // Kept so that unbind can detach the click listener after the target's fields are cleared.
    colorBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps do
    // not open several color dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnColor();
      }
    });
    target.mColorView = Utils.findRequiredView(source, R.id.shadow_color_view, "field 'mColorView'");
    target.mPosSeek = Utils.findRequiredViewAsType(source, R.id.shadow_pos_seekbar, "field 'mPosSeek'", SeekBar.class);
    target.mPosText = Utils.findRequiredViewAsType(source, R.id.shadow_pos_text, "field 'mPosText'", TextView.class);
    target.mSizeSeek = Utils.findRequiredViewAsType(source, R.id.shadow_size_seekbar, "field 'mSizeSeek'", SeekBar.class);
    target.mSizeText = Utils.findRequiredViewAsType(source, R.id.shadow_size_text, "field 'mSizeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if already unbound; otherwise it clears the target first, so any later call fails at
    // once.
    PageEffectShadow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorBtn = null;
    target.mColorView = null;
    target.mPosSeek = null;
    target.mPosText = null;
    target.mSizeSeek = null;
    target.mSizeText = null;

    // Removing the listener breaks the link from the button back to the target that the anonymous
    // listener holds.
    colorBtnView.setOnClickListener(null);
    colorBtnView = null;
  }
}
