/*
 * Connects ItemFont's annotated view fields and its two click handlers to views found by id under
 * a source view; ButterKnife.bind in ItemFont.init looks up and creates this class. The
 * constructor assigns each field and gives the download image and the preview button click
 * listeners that call OnDownLoadFont and OnFont. unbind reverses all of it and can run only once.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

public class ItemFont_ViewBinding implements Unbinder {
  private ItemFont target;

  private View downloadImageView;

  private View selectBtnView;

  @UiThread
  public ItemFont_ViewBinding(ItemFont target) {
    // The row itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public ItemFont_ViewBinding(final ItemFont target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found. The text names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.item_font_download_image, "field 'mDownLoadBtnImage' and method 'OnDownLoadFont'");
    target.mDownLoadBtnImage = Utils.castView(view, R.id.item_font_download_image, "field 'mDownLoadBtnImage'", ImageView.class);
    // Kept so unbind can clear this view's click listener after the field is nulled.
    downloadImageView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDownLoadFont();
      }
    });
    target.mDownLoadFrame = Utils.findRequiredViewAsType(source, R.id.item_font_download_frame, "field 'mDownLoadFrame'", FrameLayout.class);
    target.mDownLoadProgress = Utils.findRequiredViewAsType(source, R.id.item_font_download_progress, "field 'mDownLoadProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.item_font_select_btn, "field 'mSelectBtn' and method 'OnFont'");
    target.mSelectBtn = Utils.castView(view, R.id.item_font_select_btn, "field 'mSelectBtn'", ImageButton.class);
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFont();
      }
    });
    target.mSelectText = Utils.findRequiredViewAsType(source, R.id.item_font_select_text, "field 'mSelectText'", TextView.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.item_font_selected_view, "field 'mSelectedView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFont target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownLoadBtnImage = null;
    target.mDownLoadFrame = null;
    target.mDownLoadProgress = null;
    target.mSelectBtn = null;
    target.mSelectText = null;
    target.mSelectedView = null;

    // Clearing the listeners stops the views from calling back into the unbound row.
    downloadImageView.setOnClickListener(null);
    downloadImageView = null;
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
  }
}
