/*
 * Shows eight previews of the date-and-time display, one per style index, and passes the tapped
 * index to the subclass's update before closing. The adapter builds one DateData from the stored
 * date settings, recolored for the dialog. For each row it sets that row's style and size on this
 * object and hands it to the row's DayTimeView. Close dismisses without calling update.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.DateValue;
import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;

public abstract class DialogTimeStyle extends AppCompatDialog {

	@BindView(R.id.dialog_listview)
	ListView mListView;

	@OnClick(R.id.dialog_close)
	void onClose(){
		dismiss();
	}

	@OnItemClick(R.id.dialog_listview)
	void OnSelected(AdapterView<?> parent, View view, int position, long id){
		// The row position is the style index itself, matching the style that row previewed;
		// tapping the fourth row, for example, passes 3.
		update(position);
		dismiss();
	}

	protected abstract void update(int style);

	protected DialogTimeStyle(@NonNull Context context) {
		super(context);
		init();
	}

	public DialogTimeStyle(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		init();
	}

	public DialogTimeStyle(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init(){
		Window window = getWindow();
		if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_listview);
		ButterKnife.bind(this);

		mListView.setAdapter(new StyleAdapter());
	}

	private class StyleAdapter extends BaseAdapter{
		/**
		 * A single DateData is shared by all rows and reset for each row in getView.
		 */
		DateData mDateData = new DateData();
		/**
		 * Copies the stored font and date values into the preview data, but takes the text color
		 * from a dialog resource instead of the stored color.
		 */
		public StyleAdapter() {
			DateValue date = DataInstance.GetDateData(getContext()).getValue();
			mDateData.setColor(ContextCompat.getColor(getContext(), R.color.primary_dark_text));
			mDateData.setFont(DataInstance.GetDateData(getContext()).getFont());
			mDateData.getValue().setArray(date.getArray());
		}

		@Override
		public int getCount() {
			return 8;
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
			if (convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_time_style, parent, false);
			}
			DayTimeView daytimeview = (DayTimeView) convertView.findViewById(R.id.item_daytimeview);
			int size = 20;
			// Styles 0, 1 and 7 preview at size 36 and the rest at 20. For example, position 3
			// gets style 3 at size 20, and position 7 gets style 7 at size 36.
			if (position == 0 || position == 1 || position == 7) size = 36;
			mDateData.setStyle(position);
			mDateData.setSize(size);
			daytimeview.setDayTime(mDateData);
			return convertView;
		}
	}
}
