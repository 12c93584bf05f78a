/*
 * Binds EditActivity's fields to views in its layout and wires click and focus callbacks to its
 * handler methods, in the form ButterKnife uses for its binding classes. The constructor looks up
 * each required view by resource id and fails at once if one is missing. It keeps the views that
 * carry listeners in private fields and also loads two resource arrays into the activity. unbind
 * reverses this by nulling every bound field on the activity and detaching each listener, and it
 * may be called only once.
 */
package com.soldaro.textonbackground;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;
import com.soldaro.textonbackground.ui.edit.EditImageView;
import com.soldaro.textonbackground.ui.edit.MenuEdit;
import com.soldaro.textonbackground.ui.edit.SaveView;
import com.soldaro.textonbackground.view.AspectFrameLayout;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private EditActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the activity's own
   * fields have been nulled.
   */
  private View editOkView;
  private View editTextView;
  private View editTextOkView;
  private View backBtnView;
  private View detailCloseView;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Searches from the window's decor view, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not of the given type; the quoted text names the
    // field in that error.
    target.mBaseImageView = Utils.findRequiredViewAsType(source, R.id.base_imageview, "field 'mBaseImageView'", ImageView.class);
    target.mBaseRootView = Utils.findRequiredViewAsType(source, R.id.base_root, "field 'mBaseRootView'", ViewGroup.class);
    target.mDayTimeView = Utils.findRequiredViewAsType(source, R.id.editframe_timeframe, "field 'mDayTimeView'", DayTimeView.class);
    target.mDetailContents = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_contents, "field 'mDetailContents'", FrameLayout.class);
    target.mDetailFrame = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_frame, "field 'mDetailFrame'", LinearLayout.class);
    target.mDetailTopContents = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_top_contents, "field 'mDetailTopContents'", FrameLayout.class);
    target.mEditFrameRoot = Utils.findRequiredViewAsType(source, R.id.editframe_root, "field 'mEditFrameRoot'", AspectFrameLayout.class);
    target.mEditImageView = Utils.findRequiredViewAsType(source, R.id.editframe_imageview, "field 'mEditImageView'", EditImageView.class);
    // Looked up once as a plain View because the same view fills both a field and a click
    // listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.edit_ok, "field 'mEditOK' and method 'OnOk'");
    target.mEditOK = Utils.castView(view, R.id.edit_ok, "field 'mEditOK'", Button.class);
    editOkView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, so a quick double tap does not run OnOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editframe_edittext, "field 'mEditText' and method 'OnChangeEditFocus'");
    target.mEditText = Utils.castView(view, R.id.editframe_edittext, "field 'mEditText'", EditText.class);
    editTextView = view;
    // The focus listener passes the view and its new has-focus flag straight to OnChangeEditFocus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnChangeEditFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_ok, "field 'mEditTextOK' and method 'OnTextOK'");
    target.mEditTextOK = Utils.castView(view, R.id.edit_text_ok, "field 'mEditTextOK'", ImageButton.class);
    editTextOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTextOK(p0);
      }
    });
    target.mMenuEdit = Utils.findRequiredViewAsType(source, R.id.edit_menu_edit, "field 'mMenuEdit'", MenuEdit.class);
    target.mSaveFrame = Utils.findRequiredViewAsType(source, R.id.editframe_saveframe, "field 'mSaveFrame'", FrameLayout.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    target.mSignText = Utils.findRequiredViewAsType(source, R.id.editframe_signtext, "field 'mSignText'", TextView.class);
    target.mStickerFrame = Utils.findRequiredViewAsType(source, R.id.editframe_stiker_frame, "field 'mStickerFrame'", FrameLayout.class);
    target.mTextFrame = Utils.findRequiredViewAsType(source, R.id.editframe_text, "field 'mTextFrame'", FrameLayout.class);
    target.mViewAllFrame = Utils.findRequiredViewAsType(source, R.id.viewall_layout, "field 'mViewAllFrame'", FrameLayout.class);
    // Back and detail-close are bound by method only; the activity gets no field for these views.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_detail_close, "method 'OnDetailClose'");
    detailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDetailClose();
      }
    });
    // The menu labels and style colors are read once at bind time from the source view's
    // resources; they are not reloaded unless the binding is made again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMenuArray = res.getStringArray(R.array.edit_menu);
    target.mStyleColors = res.getIntArray(R.array.style_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call is detected by the check above.
    this.target = null;

    target.mBaseImageView = null;
    target.mBaseRootView = null;
    target.mDayTimeView = null;
    target.mDetailContents = null;
    target.mDetailFrame = null;
    target.mDetailTopContents = null;
    target.mEditFrameRoot = null;
    target.mEditImageView = null;
    target.mEditOK = null;
    target.mEditText = null;
    target.mEditTextOK = null;
    target.mMenuEdit = null;
    target.mSaveFrame = null;
    target.mSaveView = null;
    target.mSignText = null;
    target.mStickerFrame = null;
    target.mTextFrame = null;
    target.mViewAllFrame = null;

    // Listeners are removed through the stored views, since the activity's fields were just set to
    // null.
    editOkView.setOnClickListener(null);
    editOkView = null;
    editTextView.setOnFocusChangeListener(null);
    editTextView = null;
    editTextOkView.setOnClickListener(null);
    editTextOkView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    detailCloseView.setOnClickListener(null);
    detailCloseView = null;
  }
}
