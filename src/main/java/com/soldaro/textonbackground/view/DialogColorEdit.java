/*
 * Presents a fixed three-row list, each row with a main and a secondary line of text, and hands
 * the tapped row's index to a subclass's update before closing. init binds the list and installs
 * the private adapter. The adapter's getCount fixes the rows at three, so update receives 0, 1 or
 * 2.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public abstract class DialogColorEdit extends AppCompatDialog {

    protected DialogColorEdit(Context context) {
        super(context);
        init();
    }

    public DialogColorEdit(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogColorEdit(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Runs from every constructor. The title feature is requested before setContentView, and
     * binding happens after inflation so mListView exists when the adapter is set.
     */
    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_listview);
        ButterKnife.bind(this);
        mListView.setAdapter(new SizeAdapter());

    }

    @BindView(R.id.dialog_listview)
    ListView mListView;

    @OnClick(R.id.dialog_close)
    void onClose() {
        dismiss();
    }

    @OnItemClick(R.id.dialog_listview)
    void OnSelected(AdapterView<?> parent, View view, int position, long id) {
        // The row position itself is the result, so the order of the three rows in getView defines
        // what each index means to update.
        update(position);
        dismiss();
    }

    protected abstract void update(int index);

    /**
     * Row text comes only from string resources chosen by position. getItem and getItemId carry no
     * data, so callers must rely on the position alone.
     */
    private class SizeAdapter extends BaseAdapter {

        SizeAdapter() {
        }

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
            // A recycled row is reused and both text views are overwritten below, so no text
            // carries over from an earlier position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_photo_edit, parent, false);
            }
            TextView textview1 = (TextView) convertView.findViewById(R.id.textview1);
            TextView textview2 = (TextView) convertView.findViewById(R.id.textview2);

            if (position == 0) {
                textview1.setText(R.string.color_edit_dialog_item_ratio1);
                textview2.setText(R.string.color_edit_dialog_item_sub1);
            } else if (position == 1) {
                textview1.setText(R.string.color_edit_dialog_item_ratio2);
                textview2.setText(R.string.color_edit_dialog_item_sub2);
            } else {
                textview1.setText(R.string.color_edit_dialog_item_ratio3);
                textview2.setText(R.string.color_edit_dialog_item_sub3);
            }

            return convertView;
        }
    }

}
