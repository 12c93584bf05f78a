/*
 * Binds PhotoActivity's album name text and wires the back and album buttons to OnClose and
 * OnAlbum through debouncing click listeners, passing the clicked view along. unbind clears the
 * field and both listeners and may run only once.
 */
package com.soldaro.textonbackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View backBtnView;

  private View albumBtnView;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Looks up every view in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mAlbumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'mAlbumName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    // Kept so unbind can remove the click listener later.
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_btn, "method 'OnAlbum'");
    albumBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAlbum(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumName = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    albumBtnView.setOnClickListener(null);
    albumBtnView = null;
  }
}
