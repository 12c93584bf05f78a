/*
 * Connects StickerDetailActivity to its layout by looking up each annotated view under a root view
 * and storing it in the activity's package-private field. It also wires click handlers that
 * forward to the activity's OnSign, OnClose, OnAdd, OnFont, OnColor, OnShadowColor and OnAlign.
 * Views that received a listener are kept in this object's own fields so unbind can detach them
 * later. Construction must follow setContentView, because the lookups need the inflated layout.
 * unbind clears everything once, and a second call throws.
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

public class StickerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private StickerDetailActivity target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * remove it.
   */
  private View signNameFrameView;
  private View backBtnView;
  private View stickerAddDoneView;
  private View signNameButtonView;
  private View signFontView;
  private View signColorButtonView;
  private View signShadowColorButtonView;
  private View signAlignFrameView;

  @UiThread
  public StickerDetailActivity_ViewBinding(StickerDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerDetailActivity_ViewBinding(final StickerDetailActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing from the layout, and the quoted string names
    // the field or method in that error.
    target.mAlignImage = Utils.findRequiredViewAsType(source, R.id.sign_align_image, "field 'mAlignImage'", ImageView.class);
    target.mAlphaSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_alpha_seek, "field 'mAlphaSeekBar'", SeekBar.class);
    target.mAlphaView = Utils.findRequiredViewAsType(source, R.id.sign_alpha_text, "field 'mAlphaView'", TextView.class);
    target.mBackGroundImageView = Utils.findRequiredViewAsType(source, R.id.sign_background_imageview, "field 'mBackGroundImageView'", ImageView.class);
    target.mPopupFrame = Utils.findRequiredViewAsType(source, R.id.popup_frame, "field 'mPopupFrame'", FrameLayout.class);
    target.mRotateSeek = Utils.findRequiredViewAsType(source, R.id.sign_rotate_seek, "field 'mRotateSeek'", SeekBar.class);
    target.mRotateText = Utils.findRequiredViewAsType(source, R.id.sign_rotate_text, "field 'mRotateText'", TextView.class);
    target.mShadowDistSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_seek, "field 'mShadowDistSeekBar'", SeekBar.class);
    target.mShadowDistView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_text, "field 'mShadowDistView'", TextView.class);
    target.mShadowRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_seek, "field 'mShadowRadiusSeekBar'", SeekBar.class);
    target.mShadowRadiusView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_text, "field 'mShadowRadiusView'", TextView.class);
    // Bound as a plain View because the activity only sets its background color.
    target.mSignColorView = Utils.findRequiredView(source, R.id.sign_color_view, "field 'mSignColorView'");
    target.mSignFontName = Utils.findRequiredViewAsType(source, R.id.sign_font_name, "field 'mSignFontName'", TextView.class);
    target.mSignName = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'mSignName'", TextView.class);
    // sign_name_frame is both a field and a click target. It is looked up once, cast to
    // FrameLayout and then given the OnSign listener.
    View view = Utils.findRequiredView(source, R.id.sign_name_frame, "field 'mSignNameFrame' and method 'OnSign'");
    target.mSignNameFrame = Utils.castView(view, R.id.sign_name_frame, "field 'mSignNameFrame'", FrameLayout.class);
    signNameFrameView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not open two dialogs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSign();
      }
    });
    target.mSignShadowColorView = Utils.findRequiredView(source, R.id.sign_shadow_color_view, "field 'mSignShadowColorView'");
    target.mSignContents = Utils.findRequiredViewAsType(source, R.id.sign_content_frame, "field 'mSignContents'", LinearLayout.class);
    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_size_seek, "field 'mSizeSeekBar'", SeekBar.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.sign_size_view, "field 'mSizeView'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sign_switch, "field 'mSwitch'", Switch.class);
    // back_btn has no field; it is looked up only to attach OnClose.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_add_done, "method 'OnAdd'");
    stickerAddDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAdd();
      }
    });
    // The name button and the name frame both call OnSign.
    view = Utils.findRequiredView(source, R.id.sign_name_button, "method 'OnSign'");
    signNameButtonView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    StickerDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.mAlignImage = null;
    target.mAlphaSeekBar = null;
    target.mAlphaView = null;
    target.mBackGroundImageView = null;
    target.mPopupFrame = null;
    target.mRotateSeek = null;
    target.mRotateText = null;
    target.mShadowDistSeekBar = null;
    target.mShadowDistView = null;
    target.mShadowRadiusSeekBar = null;
    target.mShadowRadiusView = null;
    target.mSignColorView = null;
    target.mSignFontName = null;
    target.mSignName = null;
    target.mSignNameFrame = null;
    target.mSignShadowColorView = null;
    target.mSignContents = null;
    target.mSizeSeekBar = null;
    target.mSizeView = null;
    target.mSwitch = null;

    // Listeners are removed from the views before the references are dropped, so the views stop
    // calling into the activity.
    signNameFrameView.setOnClickListener(null);
    signNameFrameView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    stickerAddDoneView.setOnClickListener(null);
    stickerAddDoneView = null;
    signNameButtonView.setOnClickListener(null);
    signNameButtonView = null;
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
