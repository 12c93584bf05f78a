/*
 * Connects DialogMyWorkDetail to its layout by filling the dialog's two view fields and wiring the
 * four buttons to the dialog's action methods. It keeps its own reference to each button so that
 * unbind can detach the click listener it installed. Binding happens once, in the constructor, and
 * unbind may be called only once.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class DialogMyWorkDetail_ViewBinding implements Unbinder {
  private DialogMyWorkDetail target;

  private View myworkDetailDeleteView;

  private View myworkDetailEditView;

  private View myworkDetailShareView;

  private View dialogCloseView;

  @UiThread
  public DialogMyWorkDetail_ViewBinding(DialogMyWorkDetail target) {
    // With no explicit root, views are searched in the dialog window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMyWorkDetail_ViewBinding(final DialogMyWorkDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if the id is absent or,
    // for typed lookups, if the view has another type.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.mywork_detail_date, "field 'mDateTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mywork_detail_photo, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mywork_detail_delete, "method 'onDelete'");
    myworkDetailDeleteView = view;
    // The debouncing listener ignores further taps until the first has been handled, so a quick
    // double tap calls onDelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.mywork_detail_edit, "method 'onEdit'");
    myworkDetailEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.mywork_detail_share, "method 'onShare'");
    myworkDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMyWorkDetail target = this.target;
    // Nulling target first makes any second unbind fail at once instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mImageView = null;

    // Removing the listeners stops the buttons from holding the dialog through the anonymous
    // listeners, which capture target.
    myworkDetailDeleteView.setOnClickListener(null);
    myworkDetailDeleteView = null;
    myworkDetailEditView.setOnClickListener(null);
    myworkDetailEditView = null;
    myworkDetailShareView.setOnClickListener(null);
    myworkDetailShareView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
