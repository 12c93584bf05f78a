/*
 * Connects a PageColors to the views inside its inflated layout. The constructor finds the five
 * swatch buttons, gives each a click listener that forwards to pickColor, and fills the target's
 * button and check-view lists in slot order. unbind reverses this by nulling the target's lists
 * and removing the listeners. It can reach those views later because they are kept in the fields
 * below.
 */
package com.soldaro.textonbackground.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Wires the PageColors swatch buttons, check views and the pickColor handler. unbind must be called
 * exactly once.
 */
public class PageColors_ViewBinding implements Unbinder {
  private PageColors target;

  private View imagebttton1View;

  private View imagebttton2View;

  private View imagebttton3View;

  private View imagebttton4View;

  private View imagebttton5View;

  @UiThread
  public PageColors_ViewBinding(PageColors target) {
    // Searches within the target itself, which fits PageColors inflating its layout into itself.
    this(target, target);
  }

  @UiThread
  public PageColors_ViewBinding(final PageColors target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.imagebttton1, "method 'pickColor'");
    imagebttton1View = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches pickColor
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, because pickColor needs that view's tag to learn which color
        // was chosen.
        target.pickColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebttton2, "method 'pickColor'");
    imagebttton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebttton3, "method 'pickColor'");
    imagebttton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebttton4, "method 'pickColor'");
    imagebttton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebttton5, "method 'pickColor'");
    imagebttton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickColor(p0);
      }
    });
    // The list order sets the slot indices. Element i of mButtons and element i of mCheckedViews
    // must be the same column, because setColors pairs them by index. The same buttons are looked
    // up a second time here, this time for the field.
    target.mButtons = Utils.listOf(
        Utils.findRequiredView(source, R.id.imagebttton1, "field 'mButtons'"), 
        Utils.findRequiredView(source, R.id.imagebttton2, "field 'mButtons'"), 
        Utils.findRequiredView(source, R.id.imagebttton3, "field 'mButtons'"), 
        Utils.findRequiredView(source, R.id.imagebttton4, "field 'mButtons'"), 
        Utils.findRequiredView(source, R.id.imagebttton5, "field 'mButtons'"));
    // Besides the lookup, this checks each view is an ImageView and fails at bind time with a
    // named error if it is not.
    target.mCheckedViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkview1, "field 'mCheckedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkview2, "field 'mCheckedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkview3, "field 'mCheckedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkview4, "field 'mCheckedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkview5, "field 'mCheckedViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PageColors target = this.target;
    // Reading and clearing target before anything else makes a second unbind fail at once instead
    // of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtons = null;
    target.mCheckedViews = null;

    // Removing each listener drops the anonymous class's reference to the target, so later taps no
    // longer reach an unbound PageColors.
    imagebttton1View.setOnClickListener(null);
    imagebttton1View = null;
    imagebttton2View.setOnClickListener(null);
    imagebttton2View = null;
    imagebttton3View.setOnClickListener(null);
    imagebttton3View = null;
    imagebttton4View.setOnClickListener(null);
    imagebttton4View = null;
    imagebttton5View.setOnClickListener(null);
    imagebttton5View = null;
  }
}
