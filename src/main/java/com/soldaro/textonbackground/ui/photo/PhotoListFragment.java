/*
 * onCreateView binds the views with ButterKnife, reads every image's album id and display name
 * from MediaStore sorted by name, and reduces them to one entry per album in a LinkedHashMap. Two
 * lists made from that map back the ArrayAdapter and the row click handler in the same order.
 * Picks go to the OnFragmentListener given through setListener; with none set, taps on album rows
 * and on the top row do nothing.
 */
package com.soldaro.textonbackground.ui.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List of the device's image albums over the grid. A row picks that album, the top row picks all
 * images, and a tap on the empty space below closes the list.
 */
public class PhotoListFragment extends Fragment {

    public interface OnFragmentListener {
        /**
         * Both arguments are null when the top row is tapped, meaning no album filter.
         */
        void onSelectBucketID(String bucket_id, String name);
    }

    @BindView(R.id.listview_root)
    ViewGroup mAllPhotoBtn;
    @BindView(R.id.list)
    ListView mListView;

    private OnFragmentListener mListener;

    @OnClick(R.id.listview_root)
    void OnClickAllPhoto() {
        if (mListener != null) mListener.onSelectBucketID(null, null);
    }

    @OnClick(R.id.space_view)
    void OnClickSpace(View view) {
        getActivity().onBackPressed();
    }

    public static PhotoListFragment newInstance() {
        return new PhotoListFragment();
    }

    public void setListener(OnFragmentListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        // Must run before mListView is used below, since it assigns the bound fields and click
        // handlers.
        ButterKnife.bind(this, view);

        // One entry per album id, in name order; an album without a name shows its id.
        final Map<String, String> buckets = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Each cursor row is one image, so an id repeats once per image; only its first
                // row is kept and null ids are skipped. For example, rows (a, Camera), (a,
                // Camera), (b, null) give ids [a, b] and names [Camera, b].
                if (id != null && !buckets.containsKey(id)) {
                    String name = cursor.getString(1);
                    buckets.put(id, name == null ? id : name);
                }
            }
            cursor.close();
        }
        // A LinkedHashMap's keySet and values share insertion order, so ids.get(i) belongs to
        // names.get(i) and to list row i.
        final ArrayList<String> ids = new ArrayList<>(buckets.keySet());
        final ArrayList<String> names = new ArrayList<>(buckets.values());
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_photo_list, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) mListener.onSelectBucketID(ids.get(position), names.get(position));
            }
        });
        return view;
    }
}
