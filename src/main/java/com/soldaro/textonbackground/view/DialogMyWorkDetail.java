/*
 * Shows one saved work in a borderless, untitled dialog with its date and image, and offers
 * delete, edit, share and close buttons. Callers construct it, then chain setEventListener,
 * setDateString and setImagePath before showing it. The setters work right after construction
 * because every constructor inflates the layout and binds the views. Each action button reports to
 * the listener, if one is set, and then dismisses; close only dismisses.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldaro.textonbackground.R;

public class DialogMyWorkDetail extends AppCompatDialog {

	/**
	 * Each callback runs before dismiss is called, so the dialog is still open when the listener
	 * reacts.
	 */
	public interface OnMyworkDialogEventListener{
		void onDelete();
		void onEdit();
		void onShare();
	}

	@BindView(R.id.mywork_detail_date)
	TextView mDateTextView;
	@BindView(R.id.mywork_detail_photo)
	ImageView mImageView;

	private OnMyworkDialogEventListener mListener;

	@OnClick(R.id.mywork_detail_delete)
	void onDelete(){
		if (mListener != null) mListener.onDelete();
		dismiss();
	}

	@OnClick(R.id.mywork_detail_edit)
	void onEdit(){
		if (mListener != null) mListener.onEdit();
		dismiss();
	}

	@OnClick(R.id.mywork_detail_share)
	void onShare(){
		if (mListener != null) mListener.onShare();
		dismiss();
	}

	@OnClick(R.id.dialog_close)
	void onClose(){
		dismiss();
	}

	public DialogMyWorkDetail(Context context) {
		super(context);
		init();
	}

	public DialogMyWorkDetail(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		init();
	}

	public DialogMyWorkDetail(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	/**
	 * requestWindowFeature must run before setContentView, because Android rejects feature
	 * requests once content is set. ButterKnife.bind must follow setContentView so that the ids it
	 * looks up exist.
	 */
	private void init(){
		Window window = getWindow();
		if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_mywork_detail);
		ButterKnife.bind(this);

	}

	public DialogMyWorkDetail setEventListener(OnMyworkDialogEventListener listener){
		mListener = listener;
		return this;
	}

	public DialogMyWorkDetail setDateString(String dateString){
		mDateTextView.setText(dateString);
		return this;
	}

	/**
	 * Loads the file with neither memory nor disk cache, so a file rewritten at the same path
	 * shows its current content. A tenth-size thumbnail appears while the full image loads.
	 */
	public DialogMyWorkDetail setImagePath(String path){
		Glide.with(getContext())
				.load(path)
				.fitCenter()
				.thumbnail(0.1f)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(mImageView);
		return this;
	}
}
