/*
 * Presents share targets in a borderless, untitled dialog, with home and close buttons, and routes
 * the choices to two abstract hooks. A selection from the embedded MenuShare and a tap on the home
 * button both dismiss the dialog first and then call onShare or onMoveHome. The hooks therefore
 * run after dismiss has been requested.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.ui.edit.ItemShare;
import com.soldaro.textonbackground.ui.edit.MenuShare;
import com.soldaro.textonbackground.ui.edit.PageShare;

public abstract class DialogShare extends AppCompatDialog {

	@BindView(R.id.dialog_menu_share)
	MenuShare mMenuShare;

	@OnClick(R.id.dialog_close)
	void onClose(){
		dismiss();
	}

	@OnClick(R.id.dialog_home)
	void onHome(){
		dismiss();
		onMoveHome();
	}

	protected abstract void onMoveHome();
	protected abstract void onShare(ItemShare menu);

	public DialogShare(Context context) {
		super(context);
		init();
	}

	public DialogShare(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	public DialogShare(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	/**
	 * The share listener can be attached only after bind has filled mMenuShare. The window feature
	 * request comes before setContentView, as Android requires.
	 */
	private void init(){
		Window window = getWindow();
		if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		ButterKnife.bind(this);

		mMenuShare.setOnShareSelectedListener(new PageShare.OnShareSelectedListener() {
			@Override
			public void onSelected(ItemShare menu) {
				dismiss();
				onShare(menu);
			}
		});
	}
}
