/*
 * Shows the saved projects as a list or a three-column grid of their output images, and lets each
 * one be deleted, shared through the save view, or reopened in the editor. On create,
 * SearchProject collects the .json project paths in its doInBackground, sorts them in reverse
 * order and passes them to setData, which either builds the adapter or shows the empty text. Every
 * bind re-reads and parses a row's project file with Gson, so rows hold no cached project between
 * binds. Editing first loads the project's text, sign, style, date, stickers and background into
 * DataInstance through EditProjectTask, then starts EditActivity, and the edited row is redrawn
 * when that activity returns.
 */
package com.soldaro.textonbackground;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.ProjectData;
import com.soldaro.textonbackground.ui.edit.SaveView;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.ProgressTask;
import com.soldaro.textonbackground.view.SpacesItemDecoration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyWorkActivity extends AppCompatActivity {

    /**
     * Passed to startActivityForResult by EditProjectTask and matched in onActivityResult, tying
     * the editor launch to the row refresh.
     */
    public static int REQUEST_CODE_EDIT = 9901;

    @BindView(R.id.today_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_view_trans)
    ImageButton mViewTransBtn;
    @BindView(R.id.save_view)
    SaveView mSaveView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * Present only in grid mode and kept here so setListViewType can remove it before switching;
     * without the removal each switch to grid would add one more spacing decoration.
     */
    private SpacesItemDecoration mItemDecoration;
    /**
     * Also read by the adapter's getItemViewType, so it decides which holder type every row gets,
     * not just the layout manager.
     */
    private boolean mIsListView;
    /**
     * Adapter position of the project sent to the editor; NO_POSITION means none.
     */
    private int mEditPosition;

    @OnClick(R.id.btn_view_trans)
    void OnViewTrans() {
        // Each press flips between list and grid.
        setListViewType(!mIsListView);
    }

    @OnClick(R.id.back_btn)
    void OnClose() {
        // The back button first closes an open save view and only finishes the activity when none
        // is showing; onBackPressed routes here too, so system back acts the same way.
        if(mSaveView.getVisibility() == View.VISIBLE) {
            mSaveView.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);

        ButterKnife.bind(this);

        // Stays NO_POSITION until an edit button is pressed, so an early editor result refreshes
        // nothing.
        mEditPosition = RecyclerView.NO_POSITION;
        mItemDecoration = null;
        mSaveView.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        // Starting in list mode sets a layout manager before any adapter exists.
        setListViewType(true);

        // Runs after the views are bound because its result is delivered to setData, which touches
        // them.
        new SearchProject(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Bounds are checked because mAdapter is null when there were no projects, and rows may
        // have been deleted since the edit began. A left edit redraws the row too: the editor
        // changed the row's own project objects, and only the file keeps the saved ones.
        if(requestCode == REQUEST_CODE_EDIT) {
            if(mAdapter != null &&
                    mEditPosition >= 0 && mEditPosition < mAdapter.getItemCount())
                mAdapter.notifyItemChanged(mEditPosition);
        }
    }

    @Override
    public void onBackPressed() {
        OnClose();
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        // Releases the save view's resources, then Glide's memory cache for the images loaded
        // here.
        mSaveView.destroy();
        Glide.get(this).clearMemory();
    }

    /**
     * Replacing the layout manager makes RecyclerView lay out its rows again, and because
     * getItemViewType reads mIsListView, they come back as the other holder type.
     */
    private void setListViewType(boolean isListView) {
        mIsListView = isListView;

        if(mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
            mItemDecoration = null;
        }

        if(mIsListView) {
            // The button icon is swapped with each mode so it differs between list and grid.
            mViewTransBtn.setImageResource(R.drawable.ic_view_module_black_24dp);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mViewTransBtn.setImageResource(R.drawable.ic_view_list_black_24dp);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // Three spans, matching the grid's column count, with item_inset_size in pixels as
            // spacing.
            mItemDecoration = new SpacesItemDecoration(3,
                    getResources().getDimensionPixelSize(R.dimen.item_inset_size), false);
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
    }

    /**
     * Stays null until setData receives at least one path.
     */
    private MyWorkAdpaper mAdapter;
    /**
     * A null or empty list shows the empty text and hides the list; otherwise the adapter keeps
     * this same list object, so row deletions remove paths from it directly.
     */
    public void setData(List<String> items) {
        if(items == null || items.size() <= 0) {
            mEmptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        else {
            mAdapter = new MyWorkAdpaper(items);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given output image in the save view and slides it in from 100 pixels to the right
     * while fading from 0.2 to full opacity over 300 ms; setListener(null) drops any listener left
     * on the view's animator.
     */
    public void showSaveView(@NonNull String path) {
        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, path);
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100);
        mSaveView.animate().alpha(1.0f).translationX(0).setDuration(300).setListener(null);
    }
    /**
     * Used by grid cells: switching to list first and then scrolling brings the tapped project's
     * full row into view.
     */
    public void goListView(int position) {
        setListViewType(true);
        mRecyclerView.scrollToPosition(position);
    }


    /**
     * Holds the project file paths; the holder type is chosen by the activity's current mode, not
     * by the position.
     */
    class MyWorkAdpaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> mPaths;
        class MyWorkViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mPhotoView;
            private ImageButton mDeleteBtn;
            private ImageButton mEditBtn;
            private ImageButton mShareBtn;
            private TextView mDate;
            /**
             * The project parsed at the last bind; every click listener reads it, so buttons act
             * on the project the row shows now.
             */
            private ProjectData mData;

            MyWorkViewHolder(View v)
            {
                super(v);
                mPhotoView = (ImageView)v.findViewById(R.id.mywork_photo);
                mDeleteBtn = (ImageButton)v.findViewById(R.id.mywork_delete);
                mEditBtn = (ImageButton)v.findViewById(R.id.mywork_edit);
                mShareBtn = (ImageButton)v.findViewById(R.id.mywork_share);
                mDate = (TextView)v.findViewById(R.id.mywork_date);
            }
            /**
             * Parses the project file on each bind; a file Gson turns into null takes the else
             * branch, where only deletion of the file itself is offered.
             */
            void setPost(String path) {
                String data = EditActivity.loadJSONFromFile(path);
                Gson gson = new Gson();
                mData = gson.fromJson(data, ProjectData.class);
                if(mData != null) {
                    // Any key that is missing, not a number or not positive, for example "abc" or
                    // "-5", leaves key at 0 and the date text blank.
                    long key = 0;
                    if (mData.getKey() != null) {
                        try {
                            key = Long.parseLong(mData.getKey());
                            LogUtils.d("*******load time key + " + mData.getKey());
                        } catch (Exception e) {

                        }
                    }

                    if(key > 0) {
                        // Formats the key as milliseconds in the default time zone, as
                        // year.month.day hour:minute.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                        mDate.setText(formatter.format(new Date(key)));
                    } else {
                        mDate.setText("");
                    }

                    LogUtils.d("Out Image path = " + mData.getDestpath());
                    // Only logs a missing output image; Glide is still asked to load the path.
                    if (mData.getDestpath() == null || !new File(mData.getDestpath()).exists())
                        LogUtils.d("Out Image null");
                    // A 30% thumbnail shows first; with memory and disk caching skipped, every
                    // bind reads the file as it is on disk now, so an image rewritten by the
                    // editor shows its new content when the row is redrawn.
                    Glide.with(MyWorkActivity.this)
                            .load(mData.getDestpath())
                            .fitCenter()
                            .thumbnail(0.3f)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mPhotoView);

                    mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // On OK the source image, the output image and the project file are
                            // each deleted only if their path is set and the file exists, then the
                            // path leaves the list.
                            new DialogBase(MyWorkActivity.this)
                                    .setBaseTitle(R.string.mywork_remove_message)
                                    .setNormalBtn(R.string.common_ok, new DialogBase.OnListener() {
                                        @Override
                                        public void onClick() {
                                            // delete files
                                            String tempPath = mData.getSrcpath();
                                            if (tempPath != null) {
                                                File file = new File(tempPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                    LogUtils.d("Delete src image / " + tempPath);
                                                }
                                            }
                                            tempPath = mData.getDestpath();
                                            if (tempPath != null) {
                                                File file = new File(tempPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                    LogUtils.d("Delete out image / " + tempPath);
                                                }
                                            }

                                            // The project file path comes from the list at the
                                            // row's current adapter position, not from the path
                                            // passed to setPost.
                                            tempPath = mPaths.get(getAdapterPosition());
                                            if (tempPath != null) {
                                                File file = new File(tempPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                    LogUtils.d("Delete project file / " + file);
                                                }
                                            }

                                            // The path is removed from the list before the removal
                                            // is announced, so getItemCount already matches when
                                            // RecyclerView animates it.
                                            mPaths.remove(getAdapterPosition());
                                            notifyItemRemoved(getAdapterPosition());
                                        }
                                    }).show();
                        }
                    });

                    // Sharing needs the output image path; without one a toast is shown and the
                    // save view stays closed.
                    mShareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tempPath = mData.getDestpath();
                            if (tempPath != null) {
                                showSaveView(tempPath);
                            } else {
                                Toast.makeText(MyWorkActivity.this, "Error Share Image!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    mEditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembered so onActivityResult can redraw this row once the editor
                            // returns.
                            mEditPosition = getAdapterPosition();
                            new EditProjectTask(MyWorkActivity.this, mData).execute();
                        }
                    });
                } else {
                    // Nothing of the project this row showed before stays.
                    Glide.clear(mPhotoView);
                    mDate.setText("");
                    mShareBtn.setOnClickListener(null);
                    mEditBtn.setOnClickListener(null);
                    mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DialogBase(MyWorkActivity.this)
                                    .setBaseTitle(R.string.mywork_remove_message)
                                    .setNormalBtn(R.string.common_ok, new DialogBase.OnListener() {
                                        @Override
                                        public void onClick() {
                                        // A project that failed to parse has no image paths to
                                        // delete, so only its project file is removed.
                                        String tempPath = mPaths.get(getAdapterPosition());
                                        if (tempPath != null) {
                                            File file = new File(tempPath);
                                            if (file.exists()) {
                                                file.delete();
                                                LogUtils.d("Delete project file / " + file);
                                            }
                                        }

                                        mPaths.remove(getAdapterPosition());
                                        notifyItemRemoved(getAdapterPosition());
                                        }
                                    }).show();
                        }
                    });
                }
            }
        }
        /**
         * The inflated item layout's root is itself the ImageView, so the whole cell is the image.
         */
        class MyWorkGirdViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mImageview;
            private ProjectData mData;

            MyWorkGirdViewHolder(View v)
            {
                super(v);
                mImageview = (ImageView)v;
            }
            void setPost(String path) {
                String data = EditActivity.loadJSONFromFile(path);
                Gson gson = new Gson();
                mData = gson.fromJson(data, ProjectData.class);
                if(mData != null) {
                    // Cropped to fill the cell, with the same uncached loading as list rows.
                    Glide.with(MyWorkActivity.this)
                            .load(mData.getDestpath())
                            .centerCrop()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mImageview);
                    mImageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap switches to list mode and scrolls to this position rather than
                            // acting on the project.
                            goListView(getAdapterPosition());
                        }
                    });
                } else {
                    // Nothing of the project this cell showed before stays.
                    Glide.clear(mImageview);
                    mImageview.setOnClickListener(null);
                }
            }
        }

        public MyWorkAdpaper(List<String> paths)
        {
            mPaths = paths;
        }

        @Override
        public int getItemCount() {
            // A null path list counts as zero rows.
            return mPaths == null ? 0 : mPaths.size();
        }
        private final int MENU_ITEM_TYPE_GRID = 1;
        private final int MENU_ITEM_TYPE_LIST = 0;

        @Override
        public int getItemViewType(int position) {

            // All rows share one type at a time, decided by the activity's mode.
            if(mIsListView)
                return MENU_ITEM_TYPE_LIST;
            else
                return MENU_ITEM_TYPE_GRID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                // Any type other than the list type gets a grid holder.
                default:
                case MENU_ITEM_TYPE_GRID:
                    viewHolder = new MyWorkGirdViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_myworkgrid, parent, false));
                    break;
                case MENU_ITEM_TYPE_LIST:
                    viewHolder = new MyWorkViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_mywork, parent, false));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder is cast according to the current mode read through getItemViewType.
            switch (getItemViewType(position)) {
                default:
                case MENU_ITEM_TYPE_GRID:
                    ((MyWorkGirdViewHolder) holder).setPost(mPaths.get(position));
                    break;
                case MENU_ITEM_TYPE_LIST:
                    ((MyWorkViewHolder)holder).setPost(mPaths.get(position));
                    break;
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }
    }

    /**
     * Reaches the activity only through mRef, whose get can return null once the activity is gone;
     * nothing then happens with the result.
     */
    private static class SearchProject extends ProgressTask {

        SearchProject(MyWorkActivity mywork) {
            super(mywork);
        }

        @Override
        protected Object doInBackground(String... params) {

            List<String> searchlist = new ArrayList<String>();
            Context context = mRef.get();
            if(context == null) {
                // Without a context the result is null, which onPostExecute turns into an empty
                // list.
                searchlist = null;
            } else {
                try {
                    File dir = Configure.GetProjectDir(context);
                    File[] filelist = dir.listFiles();
                    // When listFiles returns null or an empty array, this line throws; the
                    // exception is reported and the still empty list is returned, so the empty
                    // text is shown.
                    Log.e("files", "====" + filelist[0].getAbsolutePath());
                    for (int i = 0; i < filelist.length; i++) {
                        // Only plain files whose names end in .json are collected.
                        if (!filelist[i].isDirectory() && filelist[i].getName().endsWith(".json")) {
                            searchlist.add(filelist[i].getPath());
                        }
                    }

                    // Reverse lexical order of the full paths: "9.json" comes before "10.json"
                    // because '9' sorts above '1'.
                    Collections.sort(searchlist, Collections.reverseOrder());

                } catch (Exception e) {
                    FirebaseCrash.report(e);
                }
            }

            return searchlist;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            MyWorkActivity mywork = (MyWorkActivity)mRef.get();
            if(mywork != null) {
                // A null result becomes an empty list so setData shows the empty text instead of
                // an adapter.
                List<String> list = new ArrayList<String>();
                if(result != null)
                    list = (List<String>)result;

                mywork.setData(list);
            }
        }
    }

    /**
     * Loads one project into DataInstance before the editor starts; result is set only after every
     * load succeeds, and a failure is reported and no editor is launched.
     */
    private static class EditProjectTask extends ProgressTask {

        private ProjectData mData;
        EditProjectTask(MyWorkActivity mywork, ProjectData data) {
            super(mywork);
            mData = data;
        }

        @Override
        protected Object doInBackground(String... params) {

            Object result = null;
            Context context = mRef.get();
            if (context != null) {
                try {
                    DataInstance.SetTextData(context, mData.getText());
                    DataInstance.SetSignData(context, mData.getSign());
                    DataInstance.SetStyleData(context, mData.getStyle());
                    DataInstance.SetDateData(context, mData.getDate());
                    DataInstance.SetStickerDatas(context, mData.getStickers());
                    // The background is loaded from the project's source image path, not from its
                    // output image.
                    DataInstance.LoadBackGroundBitmap(mData.getSrcpath());
                    result = new Object();
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            MyWorkActivity mywork = (MyWorkActivity)mRef.get();
            if(mywork != null && result != null) {
                Intent i = new Intent(mywork, EditActivity.class);
                // The source image becomes the intent data only when the project has one;
                // EDIT_MODE true and the project key go with it.
                if (mData.getSrcpath() != null) {
                    i.setData(Uri.fromFile(new File(mData.getSrcpath())));
                }
                i.putExtra("EDIT_MODE", true);
                i.putExtra("PROJECT_KEY", mData.getKey());
                mywork.startActivityForResult(i, REQUEST_CODE_EDIT);
            }
        }
    }
}
