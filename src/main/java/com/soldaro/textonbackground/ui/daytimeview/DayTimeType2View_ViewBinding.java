package com.soldaro.textonbackground.ui.daytimeview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.textonbackground.R;

/**
 * Injects the time view and the month names. unbind clears only the view, and a second unbind
 * throws.
 */
public class DayTimeType2View_ViewBinding implements Unbinder {
  private DayTimeType2View target;

  @UiThread
  public DayTimeType2View_ViewBinding(DayTimeType2View target) {
    this(target, target);
  }

  @UiThread
  public DayTimeType2View_ViewBinding(DayTimeType2View target, View source) {
    this.target = target;

    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMonthAlias = res.getStringArray(R.array.month_alias);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTimeType2View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeView = null;
  }
}
