/*
 * Shows a loading dialog, reads the today node from Firebase once, and fills a list with its
 * posts. The data callback copies every child that maps to a Post into a map sorted by descending
 * key string. It then turns the map's entries into a list and hands it to TodayAdapter. The error
 * callback only reports the error. Both callbacks and onDestroy go through closeProgressDialog,
 * which may run more than once, and a row tap starts InboxActivity with that row's key.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.soldaro.textonbackground.data.Post;
import com.soldaro.textonbackground.utils.FirebaseUtil;
import com.soldaro.textonbackground.view.DialogLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the daily photo posts, newest (highest key) first, read once from Firebase. A row opens
 * that post in InboxActivity.
 */
public class TodayActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null until then.
     */
    @BindView(R.id.today_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set to null once closed, which lets closeProgressDialog run again later without touching a
     * dismissed dialog.
     */
    private DialogLoading mProgressDialog;

    @OnClick(R.id.back_btn)
    void OnClose() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);

        // Must come after setContentView, or the required views cannot be found.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dialog is shown before the query starts, so either callback can close it.
        mProgressDialog = new DialogLoading(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // Fires once with the current data; later changes to the node do not refresh the list.
        FirebaseUtil.getTodaysRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                closeProgressDialog();
                // Keys compare as strings in reverse, so keys "a", "c", "b" come out as c, b, a.
                TreeMap<String, Post> posts = new TreeMap<>(Collections.<String>reverseOrder());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Post post = child.getValue(Post.class);
                    // Children whose value maps to null are skipped, so they leave no empty row.
                    if (post != null) posts.put(child.getKey(), post);
                }
                // The entries are copied to a list so rows can be looked up by position; with no
                // posts the list is empty and nothing is shown.
                mRecyclerView.setAdapter(new TodayAdapter(new ArrayList<>(posts.entrySet())));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                closeProgressDialog();
                // No adapter is set on failure, so the list stays empty.
                FirebaseCrash.report(databaseError.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing if the activity ends before either callback
        // runs.
        closeProgressDialog();
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Rows hold each post's key, which InboxActivity reads the post by.
     */
    private class TodayAdapter extends RecyclerView.Adapter<TodayAdapter.TodayViewHolder> {
        /**
         * Display order: row i shows entry i.
         */
        private final List<Map.Entry<String, Post>> mItems;

        class TodayViewHolder extends RecyclerView.ViewHolder {
            ImageView mPhotoView;
            TextView mDate;

            TodayViewHolder(View v) {
                super(v);
                mPhotoView = (ImageView) v.findViewById(R.id.today_item_photo);
                mDate = (TextView) v.findViewById(R.id.today_item_date);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TodayActivity.this, InboxActivity.class);
                        // The extra is the post's Firebase key, not the Post itself.
                        intent.putExtra(InboxActivity.TODAY_REF_KEY, mItems.get(getAdapterPosition()).getKey());
                        startActivity(intent);
                    }
                });
            }
        }

        TodayAdapter(List<Map.Entry<String, Post>> items) {
            mItems = items;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public TodayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            return new TodayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today, parent, false));
        }

        @Override
        public void onBindViewHolder(TodayViewHolder holder, int position) {
            Post post = mItems.get(position).getValue();
            // Holders are reused, so both the date and the image are set on every bind.
            holder.mDate.setText(post.getPostdate());
            // Glide ties the load to this activity's lifecycle; centerCrop fills the view and
            // crops what overflows.
            Glide.with(TodayActivity.this)
                    .load(post.getThumb_url())
                    .centerCrop()
                    .into(holder.mPhotoView);
        }
    }
}
