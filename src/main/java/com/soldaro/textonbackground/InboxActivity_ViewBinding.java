/*
 * Binds InboxActivity's date, photo, ad frame and save view fields, and connects the share, user
 * and back buttons to OnShare, OnUser and OnClose, matching the activity's @BindView and @OnClick
 * annotations. unbind nulls those fields, detaches the three click listeners, and throws if called
 * a second time.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.ui.edit.SaveView;

public class InboxActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private InboxActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View shareBtnView;
  private View userBtnView;
  private View backBtnView;

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxActivity_ViewBinding(final InboxActivity target, View source) {
    this.target = target;

    View view;
    target.mDate = Utils.findRequiredViewAsType(source, R.id.today_date, "field 'mDate'", TextView.class);
    target.mInboxAdFrame = Utils.findRequiredViewAsType(source, R.id.inbox_AdFrame, "field 'mInboxAdFrame'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.today_photo, "field 'mPhotoView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    // The share view is found once and then both cast into mShareBtn and given the OnShare
    // listener.
    view = Utils.findRequiredView(source, R.id.today_share, "field 'mShareBtn' and method 'OnShare'");
    target.mShareBtn = Utils.castView(view, R.id.today_share, "field 'mShareBtn'", ImageButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.today_person, "field 'mUserBtn' and method 'OnUser'");
    target.mUserBtn = Utils.castView(view, R.id.today_person, "field 'mUserBtn'", ImageButton.class);
    userBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUser();
      }
    });
    // The back button gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxActivity target = this.target;
    // A second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mInboxAdFrame = null;
    target.mPhotoView = null;
    target.mSaveView = null;
    target.mShareBtn = null;
    target.mUserBtn = null;

    // Listeners are detached through the stored views, because the activity's fields were already
    // set to null.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    userBtnView.setOnClickListener(null);
    userBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
