/*
 * Shows a date picker with OK and close buttons. OK passes the picker's year, month and day to a
 * subclass's update and dismisses, while close only dismisses. setDate presets the picker, and
 * because init binds mPicker in every constructor, setDate can be called right after construction.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

public abstract class DialogDatePick extends AppCompatDialog {

    @BindView(R.id.date_picker)
    DatePicker mPicker;

    public DialogDatePick(Context context) {
        super(context);
        init();
    }

    public DialogDatePick(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogDatePick(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_close)
    void onClose() {
        dismiss();
    }

    @OnClick(R.id.dialog_ok)
    void onOK() {
        // DatePicker gives the month as 0 to 11, so January arrives as 0 and December as 11.
        // update gets the value unchanged.
        update(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        dismiss();
    }

    public DialogDatePick setDate(int year, int month, int day) {
        // Takes the same 0-based month that update receives, so a value read in update can be
        // passed back here as it is.
        mPicker.updateDate(year, month, day);
        return this;
    }

    protected abstract void update(int year, int month, int dayOfMonth);

}
