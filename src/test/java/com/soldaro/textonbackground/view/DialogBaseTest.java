/*
 * Checks, in an activity run under Robolectric, that a DialogBase built through its chained
 * setters with a title and two buttons shows the title text and the normal button's label, and
 * keeps dialog_sub1 hidden because no subtitle was set. Tapping the normal button must close the
 * dialog and run only that button's listener.
 */
package com.soldaro.textonbackground.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.textonbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogBaseTest {

    @Test
    public void showsTitleAndButtonsAndCallsTheTappedButtonsListener() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set on the bare activity before setup() drives it through its lifecycle, so
        // it is in place before the dialog inflates its views.
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // There is one flag per button: index 0 for the colour button and index 1 for the normal
        // one. An array is used so the lambdas can write to it.
        final boolean[] called = new boolean[2];
        DialogBase dialog = new DialogBase(activity)
                .setBaseTitle(R.string.main_review_alert_title)
                .setColorBtn(R.string.main_review_alert_yes, () -> called[0] = true)
                .setNormalBtn(R.string.common_noretry, () -> called[1] = true);
        dialog.show();

        TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.main_review_alert_title), title.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_sub1).getVisibility());
        Button normal = dialog.findViewById(R.id.dialog_btn);
        assertEquals(activity.getString(R.string.common_noretry), normal.getText().toString());

        normal.performClick();
        // lets ButterKnife's click debounce switch itself back on, for the taps of later tests
        shadowOf(Looper.getMainLooper()).idle();
        // called[0] staying false shows that the tap reached only the normal button's listener,
        // not the colour button's.
        assertFalse(dialog.isShowing());
        assertTrue(called[1]);
        assertFalse(called[0]);
    }
}
