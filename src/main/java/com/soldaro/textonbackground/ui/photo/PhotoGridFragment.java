/*
 * loadPhotos queries MediaStore for image file paths, filtered by mBucketId when it is set and
 * sorted by DATE_ADDED descending, then installs a fresh PhotoAdapter over the result;
 * onCreateView and setBucketID both run it. Each cell keeps its current path as the tag of its
 * container, and the click listener reads that tag, so a recycled cell opens the image it now
 * shows. Glide loads the thumbnails bound to this fragment.
 */
package com.soldaro.textonbackground.ui.photo;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images, newest first, optionally limited to one album. A tap asks for the
 * crop ratio and crops with UCrop as SearchActivity does; the result goes to the activity (REQUEST_CROP).
 */
public class PhotoGridFragment extends Fragment {
    private GridView mGridView;
    /**
     * Null means all images; because it is a field, it is reused when onCreateView runs again.
     */
    private String mBucketId;

    public static PhotoGridFragment newInstance() {
        return new PhotoGridFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mGridView = (GridView) inflater.inflate(R.layout.fragment_photo_grid, container, false);
        loadPhotos();
        return mGridView;
    }

    /**
     * @param bucketId album to show, or null for all images
     */
    public void setBucketID(String bucketId) {
        // Needs the view to exist, since loadPhotos sets the adapter on mGridView, which
        // onCreateView assigns.
        mBucketId = bucketId;
        loadPhotos();
    }

    private void loadPhotos() {
        List<String> paths = new ArrayList<>();
        // For bucket id "42" this gives bucket_id=? with args {"42"}; for null, both are null and
        // the query has no WHERE clause.
        String selection = mBucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = mBucketId == null ? null : new String[]{mBucketId};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the grid then gets an empty adapter.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the file path; the _ID column is not read.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        mGridView.setAdapter(new PhotoAdapter(paths));
    }


    private class PhotoAdapter extends BaseAdapter {
        private final List<String> mPaths;

        PhotoAdapter(List<String> paths) {
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The listener is attached only when a cell is first inflated; recycled cells keep it
            // and get a new tag below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photogrid, parent, false);
                // The cell's container takes the tap, so the listener is set on it and not on the
                // grid.
                convertView.findViewById(R.id.sfContainer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchActivity.startCropActivity(getActivity(), Uri.fromFile(new File((String) view.getTag())));
                    }
                });
            }
            convertView.findViewById(R.id.sfContainer).setTag(mPaths.get(position));
            // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full one
            // loads.
            Glide.with(PhotoGridFragment.this)
                    .load(new File(mPaths.get(position)))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .into((ImageView) convertView.findViewById(R.id.item_photogrid_iv));
            return convertView;
        }
    }
}
