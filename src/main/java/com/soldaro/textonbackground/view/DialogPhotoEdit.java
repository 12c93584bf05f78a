/*
 * Offers a fixed list of three choices in a borderless, untitled dialog and hands the tapped row
 * to a subclass. The adapter fills each row from a pair of string resources chosen by position. A
 * tap calls update with that position and then closes the dialog, while the close button closes
 * without calling update. Subclasses supply update and decide what each index means.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.soldaro.textonbackground.R;

public abstract class DialogPhotoEdit extends AppCompatDialog {

	@BindView(R.id.dialog_listview)
	ListView mListView;

	@OnClick(R.id.dialog_close)
	void onClose(){
		dismiss();
	}

	@OnItemClick(R.id.dialog_listview)
	void OnSelected(AdapterView<?> parent, View view, int position, long id){
		// position is the row index 0, 1 or 2, passed to update as it is.
		update(position);
		// Dismissing after update means the subclass reacts while the dialog is still open.
		dismiss();
	}

	protected abstract void update(int position);

	protected DialogPhotoEdit(@NonNull Context context) {
		super(context);
		init();
	}

	public DialogPhotoEdit(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		init();
	}

	public DialogPhotoEdit(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	/**
	 * The window feature is requested before setContentView, as Android requires. The adapter is
	 * set only after ButterKnife.bind has filled mListView.
	 */
	private void init(){
		Window window = getWindow();
		if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_listview);
		ButterKnife.bind(this);

		mListView.setAdapter(new SizeAdapter());
	}

	/**
	 * Serves exactly three rows. Items carry no data, so a row is identified only by its position.
	 */
	private class SizeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Integer getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@NonNull
		@Override
		public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			// A recycled row is reused as it is, and both texts are overwritten below, so nothing
			// from its old position remains.
			if (convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_photo_edit, parent, false);
			}
			TextView textview1 = (TextView) convertView.findViewById(R.id.textview1);
			TextView textview2 = (TextView) convertView.findViewById(R.id.textview2);
			if (position == 0){
				textview1.setText(R.string.photo_edit_dialog_item_ratio1);
				textview2.setText(R.string.photo_edit_dialog_item_sub1);
			}else if (position == 1){
				textview1.setText(R.string.photo_edit_dialog_item_ratio2);
				textview2.setText(R.string.photo_edit_dialog_item_sub2);
			}else {
				textview1.setText(R.string.photo_edit_dialog_item_ratio3);
				textview2.setText(R.string.photo_edit_dialog_item_sub3);
			}
			return convertView;
		}
	}
}
