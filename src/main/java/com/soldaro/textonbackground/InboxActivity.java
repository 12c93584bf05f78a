/*
 * Shows one post, fetched from Firebase Realtime Database by a key passed in the launching Intent,
 * with its date and image, a native ad, and actions to open the poster's link or to download and
 * share the full image. The database callback forwards its result to a Handler that holds the
 * activity weakly, so views are updated on the main thread and a finishing activity is skipped. A
 * loading dialog opens in onCreate and is closed by either handler message. Sharing runs
 * DownloadImage in the background, which writes the image to the cache directory and then shows
 * SaveView with that path.
 */
package com.soldaro.textonbackground;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.soldaro.textonbackground.data.Post;
import com.soldaro.textonbackground.ui.edit.SaveView;
import com.soldaro.textonbackground.utils.FirebaseUtil;
import com.soldaro.textonbackground.utils.HttpRequestor;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.view.DialogLoading;
import com.soldaro.textonbackground.view.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class InboxActivity extends AppCompatActivity {
    /**
     * Intent extra key whose value is the child key of the post under today's database reference.
     */
    public static String TODAY_REF_KEY = "today_ref_key";

    /**
     * Holds the activity through a WeakReference so a pending message does not keep a destroyed
     * activity alive; messages are dropped once it is gone or finishing.
     */
    private static class PostReciveHandler extends Handler {
        private WeakReference<InboxActivity> mRef;

        public PostReciveHandler(InboxActivity act) {
            mRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InboxActivity act = mRef.get();
            if (act == null) {
                LogUtils.d("Inbox Activity null!!!");
            } else if (act.isFinishing()) {
                LogUtils.d("Inbox Activity destoryed!");
            } else {
                // what 0 carries the loaded Post in obj, which may be null when nothing is stored
                // at the key; what 1 signals that the load was cancelled.
                switch (msg.what) {
                    case 0:
                        if (msg.obj != null) {
                            Post post = (Post) msg.obj;
                            act.mPost = post;
                            act.mDate.setText(post.getPostdate());

                            // The image skips Glide's memory cache, and onDestroy also clears that
                            // cache, so the large photo is not kept in memory.
                            Glide.with(act)
                                    .load(post.getLarge_url())
                                    .fitCenter()
                                    .skipMemoryCache(true)
                                    .into(act.mPhotoView);
                        }
                        // close
                    case 1:
                        // close;
                        act.closeProgressDialog();
                        break;
                }
            }
        }
    }

    @BindView(R.id.inbox_AdFrame)
    FrameLayout mInboxAdFrame;
    @BindView(R.id.today_date)
    TextView mDate;
    @BindView(R.id.today_photo)
    ImageView mPhotoView;
    @BindView(R.id.save_view)
    SaveView mSaveView;
    @BindView(R.id.today_share)
    ImageButton mShareBtn;
    @BindView(R.id.today_person)
    ImageButton mUserBtn;


    private String mTodayRef;
    /**
     * Stays null until the handler delivers a post; OnUser and OnShare do nothing while it is
     * null.
     */
    private Post mPost;

    private PostReciveHandler mPostReciveHandler;
    private DialogLoading mProgressDialog;

    private NativeExpressAdView mInboxAdView = null;
    private AdRequest mInboxAdRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        ButterKnife.bind(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey(TODAY_REF_KEY))
                mTodayRef = extra.getString(TODAY_REF_KEY);
        }

        mSaveView.setVisibility(View.GONE);
        // Created here on the main thread, so its messages are handled on the UI thread where the
        // views may be changed.
        mPostReciveHandler = new PostReciveHandler(this);
        // Shown before the request so it covers the wait; it is dismissed from the handler on
        // either outcome.
        showProgressDialog();
        mPost = null;
        // A single-value listener fires once with the current data and does not follow later
        // changes.
        FirebaseUtil.getTodaysRef().child(mTodayRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the snapshot to a Post and gives null when the path holds no data.
                mPostReciveHandler.obtainMessage(0, dataSnapshot.getValue(Post.class)).sendToTarget();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only message 1 is sent to close the dialog, and the error is reported
                // to Firebase Crash.
                mPostReciveHandler.sendEmptyMessage(1);
                FirebaseCrash.report(databaseError.toException());
            }
        });

        loadAdview();

    }

    @Override
    public void onBackPressed() {
        // Back goes through OnClose, so an open SaveView is dismissed first instead of leaving the
        // screen.
        OnClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSaveView.destroy();

        // The ad view's listener is cleared and the view destroyed before it is removed from its
        // frame.
        if (mInboxAdView != null) {
            mInboxAdRequest = null;
            mInboxAdView.removeAllViews();
            mInboxAdView.setAdListener(null);
            mInboxAdView.destroy();
            mInboxAdFrame.removeAllViews();
            mInboxAdView = null;
        }

        // free memory cache
        Glide.get(this).clearMemory();
    }

    @OnClick(R.id.back_btn)
    void OnClose() {
        // 1. 실행중일때는 SaveView를 닫는다.
        if (mSaveView.getVisibility() == View.VISIBLE) {
            mSaveView.setVisibility(View.GONE);
        } else {
            //2. 실행하지 않을때는... Activity Close!
            finish();
        }
    }

    @OnClick(R.id.today_person)
    void OnUser() {
        if (mPost != null) {
            String user_url = mPost.getUser_url();
            // startsWith("http") accepts both http and https links; anything else, including null,
            // is replaced by a fixed profile URL.
            if (user_url == null || !user_url.startsWith("http")) {
                user_url = "https://instagram.com/_u/example_account";
            }
            // ACTION_VIEW with the URL lets the system choose an app to open the link.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(user_url));
            startActivity(intent);
        }
    }

    @OnClick(R.id.today_share)
    void OnShare() {
        if (mPost != null) {
            // Prefers the full-size image and falls back to the large one; a toast is shown only
            // when both are null.
            String downurl = mPost.getFull_url();
            if (downurl == null) {
                downurl = mPost.getLarge_url();
            }
            if (downurl == null) {
                Toast.makeText(this, "Fail Download Image", Toast.LENGTH_SHORT).show();
            } else {
                // Each tap starts a new task, and every download writes the same cache file, so a
                // later share replaces the earlier image.
                new DownloadImage(this).execute(downurl);
            }
        }
    }

    public void showProgressDialog() {
        // Any open dialog is closed first so only one loading dialog is shown at a time.
        closeProgressDialog();
        mProgressDialog = new DialogLoading(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void closeProgressDialog() {
        // The reference is cleared only when the dialog was showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showSaveView(@NonNull String path) {
        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, path);

        // The view starts 100 px to the right at 20% opacity and slides into place at full opacity
        // over 300 ms. setListener(null) drops any listener left on the animator from an earlier
        // animation.
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100);
        mSaveView.animate()
                .alpha(1)
                .translationX(0.f)
                .setDuration(300)
                .setListener(null);
    }

    /**
     * Static so the task holds no hidden reference to the activity, only the weak reference kept
     * by ProgressTask in mRef.
     */
    private static class DownloadImage extends ProgressTask {

        DownloadImage(InboxActivity act) {
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            // The activity may already be gone when the task runs; in that case nothing is
            // downloaded and null is returned.
            Context context = mRef.get();
            String result = null;
            if (context == null) {
                result = null;
            } else {
                try {
                    URL url = new URL(params[0]);
                    LogUtils.d(url.getFile());
                    LogUtils.d(url.getPath());
                    LogUtils.d(url.getQuery());

                    HttpRequestor requestor = new HttpRequestor(url);

                    HttpRequestor.Result responseResult = requestor.sendGet();

                    // The body is saved only for HTTP 200; a null result or any other status
                    // leaves result null, and onPostExecute then shows the error toast.
                    if (responseResult != null && responseResult.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        int contentLength = responseResult.getContentLength();
                        InputStream inputStream = responseResult.getInputStream();
                        // A fixed file name in the cache directory, overwritten on every share.
                        File outFile = new File(Configure.GetCacheDir(context), "today_geulgram_image.jpg");
                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        LogUtils.d(outFile.getPath());
                        byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        int tot = 0;

                        // Copies in 4 KB chunks until read returns -1; the finally block closes
                        // both streams even when a read or write throws.
                        try {
                            while (true) {
                                bytesRead = inputStream.read(buffer);
                                if (bytesRead == -1) break;
                                outputStream.write(buffer, 0, bytesRead);
                                tot += bytesRead;
                                LogUtils.d("download ( " + tot + "/" + contentLength + ")");
                            }
                        } finally {
                            outputStream.close();
                            inputStream.close();
                        }
                        // result is set only after the whole body has been written, so a failure
                        // partway through the copy still returns null.
                        result = outFile.getPath();
                    }
                } catch (Exception e) {
                    // Any exception is reported to Firebase Crash and the result stays null.
                    FirebaseCrash.report(e);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object aObject) {
            super.onPostExecute(aObject);
            // The activity is checked again because it may have been destroyed while the download
            // ran.
            InboxActivity act = (InboxActivity) mRef.get();
            if (act != null) {
                if (aObject != null) {
                    act.showSaveView((String) aObject);
                } else {
                    Toast.makeText(act, "Error Share Image!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void loadAdview() {
        // The null guard keeps repeated calls from creating and adding a second ad view.
        if (mInboxAdView == null) {
            mInboxAdView = new NativeExpressAdView(this);
            // Full width of the container and 320 dp tall, with video ads starting muted.
            mInboxAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 320));
            mInboxAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInboxAdView.setVideoOptions(new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build());

            mInboxAdRequest = new AdRequest.Builder().build();
            mInboxAdView.loadAd(mInboxAdRequest);
            mInboxAdFrame.addView(mInboxAdView);
        }
    }
}
