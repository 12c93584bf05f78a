/*
 * Binds DialogPhotoEdit's list and close button. The list is injected into the dialog's mListView
 * field, row taps go to OnSelected and close clicks go to onClose. unbind undoes all three and may
 * be called only once.
 */
package com.soldaro.textonbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Binds the list and the close button of DialogPhotoEdit. A row tap goes to OnSelected.
 */
public class DialogPhotoEdit_ViewBinding implements Unbinder {
  private DialogPhotoEdit target;

  private View dialogListView;

  private View dialogCloseView;

  @UiThread
  public DialogPhotoEdit_ViewBinding(DialogPhotoEdit target) {
    // This searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both ids must be present in source. The listeners hold target, so they are removed in unbind.
   */
  @UiThread
  public DialogPhotoEdit_ViewBinding(final DialogPhotoEdit target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_listview, "field 'mListView' and method 'OnSelected'");
    // The cast is checked: a view of another type under this id makes binding throw with the field
    // named in the message.
    target.mListView = Utils.castView(view, R.id.dialog_listview, "field 'mListView'", ListView.class);
    dialogListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Row clicks are forwarded as they arrive, without the debouncing used for the close
        // button, so OnSelected receives every tap.
        target.OnSelected(p0, p1, p2, p3);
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
    // A local copy keeps the dialog reachable after this.target is nulled, which the guard below
    // needs.
    DialogPhotoEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's own field is cleared along with the binding's references to the views.
    target.mListView = null;

    ((AdapterView<?>) dialogListView).setOnItemClickListener(null);
    dialogListView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
