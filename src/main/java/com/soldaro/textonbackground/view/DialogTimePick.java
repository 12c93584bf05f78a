/*
 * Lets the user pick an hour and minute in a borderless, untitled dialog. OK passes the picker's
 * values to the subclass's update and closes; close discards them. setTime presets the picker and
 * returns the dialog for chaining. Both it and onOK use the hour and minute accessors added in API
 * 23 (M) on newer devices and the older current-hour methods otherwise.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

public abstract class DialogTimePick extends AppCompatDialog {

	@BindView(R.id.time_picker)
	TimePicker mPicker;

	protected abstract void update(int hour, int minute);

	@OnClick(R.id.dialog_close)
	void onClose(){
		dismiss();
	}

	@OnClick(R.id.dialog_ok)
	void onOK(){
		// For example, a picker showing 14:05 yields update(14, 5). The picker reports hours from
		// 0 to 23.
		int h, m;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			h = mPicker.getHour();
			m = mPicker.getMinute();
		}else {
			h = mPicker.getCurrentHour();
			m = mPicker.getCurrentMinute();
		}
		update(h, m);
		dismiss();
	}

	public DialogTimePick(@NonNull Context context) {
		super(context);
		init();
	}

	public DialogTimePick(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		init();
	}

	public DialogTimePick(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init(){
		Window window = getWindow();
		if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_time_picker);
		ButterKnife.bind(this);
	}

	/**
	 * Needs the views bound, which every constructor already does through init.
	 */
	public DialogTimePick setTime(int hour, int minute){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPicker.setHour(hour);
			mPicker.setMinute(minute);
		}else {
			mPicker.setCurrentHour(hour);
			mPicker.setCurrentMinute(minute);
		}
		return this;
	}
}
