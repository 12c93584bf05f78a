/*
 * Wires the settings screen's views into a SettingActivity. The constructor finds each required
 * view by id under the source view and assigns the seven typed fields the activity reads. It also
 * attaches click listeners for six actions, each calling an activity handler. The clickable views
 * are kept privately so unbind can remove their listeners. unbind releases everything once;
 * calling it again throws because target has already been cleared.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null signals bindings already released.
   */
  private SettingActivity target;

  /**
   * Clickable rows held only for listener removal; none of them is assigned to an activity field.
   */
  private View backView;
  private View reviewView;
  private View shareView;
  private View photoView;
  private View fontView;
  private View libraryView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view spans the whole window, so the lookups search the full content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so layout mismatches fail at bind time instead of at first use.
    target.mFontDetailView = Utils.findRequiredViewAsType(source, R.id.setting_font_detail, "field 'mFontDetailView'", LinearLayout.class);
    target.mFontDropDownView = Utils.findRequiredViewAsType(source, R.id.setting_font_dropdown, "field 'mFontDropDownView'", ImageView.class);
    target.mGoogleText = Utils.findRequiredViewAsType(source, R.id.setting_font_google, "field 'mGoogleText'", TextView.class);
    target.mLibraryDetailView = Utils.findRequiredViewAsType(source, R.id.setting_library_detail, "field 'mLibraryDetailView'", LinearLayout.class);
    target.mLibraryDropDownView = Utils.findRequiredViewAsType(source, R.id.setting_library_dropdown, "field 'mLibraryDropDownView'", ImageView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_inbox_switch, "field 'mSwitch'", Switch.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'mVersion'", TextView.class);
    // Click-only bindings need no cast; the listener forwards to the handler and ignores the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backView = view;
    // Debouncing ignores clicks that come too quickly after one already handled, so a quick double
    // tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_review, "method 'OnReview'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_appshare, "method 'OnShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_photo, "method 'OnPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_font, "method 'OnFont'");
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_library, "method 'Onlibrary'");
    libraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onlibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Fails at once on a second unbind rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontDetailView = null;
    target.mFontDropDownView = null;
    target.mGoogleText = null;
    target.mLibraryDetailView = null;
    target.mLibraryDropDownView = null;
    target.mSwitch = null;
    target.mVersion = null;

    // Clearing the listeners drops the references that the anonymous listener classes hold from
    // the views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    fontView.setOnClickListener(null);
    fontView = null;
    libraryView.setOnClickListener(null);
    libraryView = null;
  }
}
