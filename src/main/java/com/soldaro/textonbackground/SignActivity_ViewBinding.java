/*
 * Connects SignActivity's annotated fields and click handlers to the views of its layout using
 * ButterKnife's helpers, and undoes that link in unbind. The constructor looks up each view by id
 * and assigns it to the matching field. It then attaches a listener to each clickable view that
 * forwards to the activity's handler. It keeps the activity and every clickable view so that
 * unbind can clear both fields and listeners, and unbind may succeed only once.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, where null marks the binding as already released.
   */
  private SignActivity target;

  /**
   * Held only so that unbind can remove the listener from each clickable view.
   */
  private View backBtnView;
  private View signNameButtonView;
  private View signNameFrameView;
  private View signFontView;
  private View signColorButtonView;
  private View signShadowColorButtonView;
  private View signAlignFrameView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the root for the id lookups, so every bound view must be
    // inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout. The AsType form also fails when the view is not of the given class.
    target.mAlignImage = Utils.findRequiredViewAsType(source, R.id.sign_align_image, "field 'mAlignImage'", ImageView.class);
    target.mAlphaSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_alpha_seek, "field 'mAlphaSeekBar'", SeekBar.class);
    target.mAlphaView = Utils.findRequiredViewAsType(source, R.id.sign_alpha_text, "field 'mAlphaView'", TextView.class);
    target.mBackGroundImageView = Utils.findRequiredViewAsType(source, R.id.sign_background_imageview, "field 'mBackGroundImageView'", ImageView.class);
    target.mPopupFrame = Utils.findRequiredViewAsType(source, R.id.popup_frame, "field 'mPopupFrame'", FrameLayout.class);
    target.mShadowDistSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_seek, "field 'mShadowDistSeekBar'", SeekBar.class);
    target.mShadowDistView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_text, "field 'mShadowDistView'", TextView.class);
    target.mShadowRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_seek, "field 'mShadowRadiusSeekBar'", SeekBar.class);
    target.mShadowRadiusView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_text, "field 'mShadowRadiusView'", TextView.class);
    // The color swatches are bound as plain View, with no class check.
    target.mSignColorView = Utils.findRequiredView(source, R.id.sign_color_view, "field 'mSignColorView'");
    target.mSignFontName = Utils.findRequiredViewAsType(source, R.id.sign_font_name, "field 'mSignFontName'", TextView.class);
    target.mSignName = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'mSignName'", TextView.class);
    target.mSignShadowColorView = Utils.findRequiredView(source, R.id.sign_shadow_color_view, "field 'mSignShadowColorView'");
    target.mSignContents = Utils.findRequiredViewAsType(source, R.id.sign_content_frame, "field 'mSignContents'", LinearLayout.class);
    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_size_seek, "field 'mSizeSeekBar'", SeekBar.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.sign_size_view, "field 'mSizeView'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sign_switch, "field 'mSwitch'", Switch.class);

    // The string names the handler that needs the view and is used in the error message if the
    // view is absent.
    View view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    // Two views both call OnSign, and each is kept in its own field so that unbind can clear both.
    view = Utils.findRequiredView(source, R.id.sign_name_button, "method 'OnSign'");
    signNameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_name_frame, "method 'OnSign'");
    signNameFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_font, "method 'OnFont'");
    signFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_color, "method 'OnColor'");
    signColorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_shadow_color, "method 'OnShadowColor'");
    signShadowColorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShadowColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_align_frame, "method 'OnAlign'");
    signAlignFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAlign();
      }
    });
  }

  /**
   * Throws if called twice, because the target is nulled before the fields are cleared and a
   * second call hits the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mAlignImage = null;
    target.mAlphaSeekBar = null;
    target.mAlphaView = null;
    target.mBackGroundImageView = null;
    target.mPopupFrame = null;
    target.mShadowDistSeekBar = null;
    target.mShadowDistView = null;
    target.mShadowRadiusSeekBar = null;
    target.mShadowRadiusView = null;
    target.mSignColorView = null;
    target.mSignFontName = null;
    target.mSignName = null;
    target.mSignShadowColorView = null;
    target.mSignContents = null;
    target.mSizeSeekBar = null;
    target.mSizeView = null;
    target.mSwitch = null;

    // Removing each listener ends the views' references back to the target through the anonymous
    // listeners.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    signNameButtonView.setOnClickListener(null);
    signNameButtonView = null;
    signNameFrameView.setOnClickListener(null);
    signNameFrameView = null;
    signFontView.setOnClickListener(null);
    signFontView = null;
    signColorButtonView.setOnClickListener(null);
    signColorButtonView = null;
    signShadowColorButtonView.setOnClickListener(null);
    signShadowColorButtonView = null;
    signAlignFrameView.setOnClickListener(null);
    signAlignFrameView = null;
  }
}
