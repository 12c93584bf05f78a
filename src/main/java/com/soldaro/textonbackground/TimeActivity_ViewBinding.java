/*
 * Connects TimeActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up each view by id, casts it where a type is needed and stores it in the activity's
 * fields. It then gives each button a debounced click listener that calls the matching activity
 * method, and keeps the button view so unbind can detach that listener later. unbind nulls every
 * field and listener and can succeed only once per binding.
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

import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;

public class TimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null also marks this binding as already cleared.
   */
  private TimeActivity target;

  /**
   * The button views are kept only so that unbind can remove their click listeners.
   */
  private View backBtnView;

  private View dateButtonView;

  private View timeButtonView;

  private View styleButton1View;

  private View styleButton2View;

  private View signFontView;

  private View signColorView;

  private View signShadowColorView;

  /**
   * Searches the window's decor view, so views anywhere in the content set by setContentView are
   * found, and this must run after that call.
   */
  @UiThread
  public TimeActivity_ViewBinding(TimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeActivity_ViewBinding(final TimeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout; the quoted description names the
    // field in that error, and the class argument casts the view to the field's type.
    target.mAlphaSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_alpha_seek, "field 'mAlphaSeekBar'", SeekBar.class);
    target.mAlphaView = Utils.findRequiredViewAsType(source, R.id.sign_alpha_text, "field 'mAlphaView'", TextView.class);
    target.mBackGroundImageView = Utils.findRequiredViewAsType(source, R.id.sign_background_imageview, "field 'mBackGroundImageView'", ImageView.class);
    // The color swatches are plain Views, so no cast is needed.
    target.mColorView = Utils.findRequiredView(source, R.id.sign_color_view, "field 'mColorView'");
    target.mDateName = Utils.findRequiredViewAsType(source, R.id.date_name, "field 'mDateName'", TextView.class);
    target.mDayTimeView = Utils.findRequiredViewAsType(source, R.id.datetime_style_frame, "field 'mDayTimeView'", DayTimeView.class);
    target.mFontName = Utils.findRequiredViewAsType(source, R.id.sign_font_name, "field 'mFontName'", TextView.class);
    target.mPopupFrame = Utils.findRequiredViewAsType(source, R.id.popup_frame, "field 'mPopupFrame'", FrameLayout.class);
    target.mShadowColorView = Utils.findRequiredView(source, R.id.sign_shadow_color_view, "field 'mShadowColorView'");
    target.mShadowDistSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_seek, "field 'mShadowDistSeekBar'", SeekBar.class);
    target.mShadowDistView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_dist_text, "field 'mShadowDistView'", TextView.class);
    target.mShadowRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_seek, "field 'mShadowRadiusSeekBar'", SeekBar.class);
    target.mShadowRadiusView = Utils.findRequiredViewAsType(source, R.id.sign_shadow_radius_text, "field 'mShadowRadiusView'", TextView.class);
    target.mSignContents = Utils.findRequiredViewAsType(source, R.id.sign_content_frame, "field 'mSignContents'", LinearLayout.class);
    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.sign_size_seek, "field 'mSizeSeekBar'", SeekBar.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.sign_size_view, "field 'mSizeView'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sign_switch, "field 'mSwitch'", Switch.class);
    target.mTimeName = Utils.findRequiredViewAsType(source, R.id.time_name, "field 'mTimeName'", TextView.class);
    // For buttons the description names the handler method rather than a field, and the listener
    // calls that method on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so a quick double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_button, "method 'OnDate'");
    dateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_button, "method 'OnTime'");
    timeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTime();
      }
    });
    // The two style buttons share OnDateTime, but each needs its own listener and stored view.
    view = Utils.findRequiredView(source, R.id.style_button1, "method 'OnDateTime'");
    styleButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDateTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.style_button2, "method 'OnDateTime'");
    styleButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDateTime();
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
    signColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_shadow_color, "method 'OnShadowColor'");
    signShadowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShadowColor();
      }
    });
  }

  /**
   * Marked CallSuper, so any override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    TimeActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mAlphaSeekBar = null;
    target.mAlphaView = null;
    target.mBackGroundImageView = null;
    target.mColorView = null;
    target.mDateName = null;
    target.mDayTimeView = null;
    target.mFontName = null;
    target.mPopupFrame = null;
    target.mShadowColorView = null;
    target.mShadowDistSeekBar = null;
    target.mShadowDistView = null;
    target.mShadowRadiusSeekBar = null;
    target.mShadowRadiusView = null;
    target.mSignContents = null;
    target.mSizeSeekBar = null;
    target.mSizeView = null;
    target.mSwitch = null;
    target.mTimeName = null;

    // Each listener is removed before its stored view is released, since the view can no longer be
    // reached once the field is null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    styleButton1View.setOnClickListener(null);
    styleButton1View = null;
    styleButton2View.setOnClickListener(null);
    styleButton2View = null;
    signFontView.setOnClickListener(null);
    signFontView = null;
    signColorView.setOnClickListener(null);
    signColorView = null;
    signShadowColorView.setOnClickListener(null);
    signShadowColorView = null;
  }
}
