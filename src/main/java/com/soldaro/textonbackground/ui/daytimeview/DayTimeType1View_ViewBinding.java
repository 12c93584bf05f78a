/*
 * Binds a DayTimeType1View's fields. The constructor finds day_text and time_text under the source
 * view and fails if either is missing or is not a TextView. It also loads the month_alias string
 * array. unbind clears the two view references and throws if the bindings were already cleared.
 */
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

public class DayTimeType1View_ViewBinding implements Unbinder {
  private DayTimeType1View target;

  @UiThread
  public DayTimeType1View_ViewBinding(DayTimeType1View target) {
    // The view itself is used as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public DayTimeType1View_ViewBinding(DayTimeType1View target, View source) {
    this.target = target;

    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'mDayView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMonthAlias = res.getStringArray(R.array.month_alias);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTimeType1View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above; mMonthAlias is
    // left in place.
    this.target = null;

    target.mDayView = null;
    target.mTimeView = null;
  }
}
