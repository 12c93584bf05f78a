/*
 * Shows one font as a square row: a preview of the font, a mark for the selected font, and a
 * download overlay for fonts that are not yet on the device. setFont must bind a font name before
 * either click handler runs, because both use mFontName. Tapping the preview passes that name to
 * the callback. Tapping the download image starts a Firebase Storage download, or joins one
 * already running for the same file, and updates the overlay through listeners. When this row
 * starts the download, the cached file is copied into the font directory on success. The listeners
 * hold the overlay weakly and are removed when the row is bound to another font or detached from
 * its window.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.soldaro.textonbackground.Configure;
import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.utils.IOUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.view.SqureFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ItemFont extends SqureFrameLayout {
    private String mFontName;
    /**
     * The task whose listeners this row last attached; removeDownloadListener detaches them from
     * it.
     */
    private FileDownloadTask mFileDownloadTask;
    private FontEventInterface mListener;

    @BindView(R.id.item_font_download_frame)
    FrameLayout mDownLoadFrame;

    @BindView(R.id.item_font_download_progress)
    ProgressBar mDownLoadProgress;

    @BindView(R.id.item_font_select_text)
    TextView mSelectText;

    @BindView(R.id.item_font_download_image)
    ImageView mDownLoadBtnImage;

    @BindView(R.id.item_font_select_btn)
    ImageButton mSelectBtn;

    @BindView(R.id.item_font_selected_view)
    ImageView mSelectedView;

    @OnClick(R.id.item_font_select_btn)
    void OnFont() {
        // mListener is null until setCallBack is called, so a tap before that does nothing.
        if (mListener != null)
        {
            mListener.onSelected(mFontName);
        }
    }

    @OnClick(R.id.item_font_download_image)
    void OnDownLoadFont() {
        // Shows the progress bar at once. If the font is already in the font directory, the whole
        // overlay is hidden instead.
        mDownLoadBtnImage.setVisibility(GONE);
        mDownLoadProgress.setVisibility(VISIBLE);
        File destFile = new File(Configure.GetFontDir(getContext()), mFontName);
        if (destFile.exists())
        {
            mDownLoadFrame.setVisibility(View.GONE);
        } else {
            // The download goes to the cache directory first. The success listener added below
            // then copies it to destFile.
            final File fontfile = new File(Configure.GetCacheDir(getContext()), mFontName);
            StorageReference downloadRef = getDownloadRef(mFontName);
            FileDownloadTask downloadTask;
            // Joins a download already running for this reference, so a second tap or a second row
            // bound to the same font does not start another one.
            List<FileDownloadTask> taskList = downloadRef.getActiveDownloadTasks();
            if (taskList.size() > 0)
            {
                downloadTask = taskList.get(0);
            } else {
                downloadTask = downloadRef.getFile(fontfile);
                // The copy listener is added only when this row creates the task. It removes
                // itself after it runs once.
                downloadTask.addOnSuccessListener(new FireBaseSuccessCompleteListener(downloadTask, fontfile.getPath(), destFile.getPath()));
            }
            // Overlay listeners are attached for both a new task and a joined task.
            addDownLoadListener(downloadTask);
        }
    }

    /**
     * Kept in fields so removeDownloadListener can take the same instances off the task.
     */
    private OnSuccessListener<FileDownloadTask.TaskSnapshot> mDownloadSuccessListener;
    private OnFailureListener mDownloadFailureListener;
    private OnProgressListener<FileDownloadTask.TaskSnapshot> mDownloadProgressListener;

    public ItemFont(@NonNull Context context) {
        super(context);
        init();
    }

    public ItemFont(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemFont(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the task from updating an overlay that is no longer on screen.
        removeDownloadListener();
    }

    private void init()
    {
        inflate(getContext(), R.layout.item_font, this);
        ButterKnife.bind(this);
        // Fills the parent's width. The parent may replace these params when it adds the row.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.shape_rectangle_stroke_black);
    }

    public void setCallBack(FontEventInterface listener)
    {
        mListener = listener;
    }

    public void setChecked(boolean check)
    {
        if (check)
        {
            mSelectedView.setVisibility(View.VISIBLE);
        }else {
            mSelectedView.setVisibility(View.GONE);
        }
    }

    public void setFont(String typeFace)
    {
        // The listeners of the font this row showed before must not move this row's overlay.
        removeDownloadListener();
        mFontName = typeFace;
        // A value above zero means the font has a preview drawable. In that case the text is
        // cleared and only the image is shown. Otherwise the font's name is drawn in its own
        // typeface and the image is cleared.
        int resID = TypefaceProvider.GetTypeFaceDrawableID(getContext(), typeFace);
        if (resID > 0)
        {
            Glide.with(getContext()).load(resID)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mSelectBtn);
            mSelectText.setText("");
        } else {
            mSelectText.setText(TypefaceProvider.GetTypefaceName(getContext(), typeFace));
            mSelectText.setTypeface(TypefaceProvider.GetTypeFace(getContext(), typeFace));
            mSelectBtn.setImageBitmap(null);
            LogUtils.d("not drawable");
        }

        // The selected mark is reset on every bind; the caller sets it again with setChecked.
        mSelectedView.setVisibility(GONE);
        if (TypefaceProvider.IsDownLoaded(getContext(), typeFace))
        {
            mDownLoadFrame.setVisibility(View.GONE);
        } else {
            mDownLoadFrame.setVisibility(View.VISIBLE);

            StorageReference downloadRef = getDownloadRef(typeFace);
            List<FileDownloadTask> taskList = downloadRef.getActiveDownloadTasks();
            // A download for this font may still be running, for example one started by an earlier
            // bind. If so, the row shows progress and follows that task instead of offering the
            // download button.
            if (taskList.size() > 0) {
                mDownLoadBtnImage.setVisibility(GONE);
                mDownLoadProgress.setVisibility(VISIBLE);
                FileDownloadTask downloadTask = taskList.get(0);
                addDownLoadListener(downloadTask);
            } else {
                mDownLoadBtnImage.setVisibility(VISIBLE);
                mDownLoadProgress.setVisibility(GONE);
            }
        }

    }

    private StorageReference getDownloadRef(String typeface) {
        // Firebase is initialised before every lookup, so FirebaseStorage.getInstance has an app
        // to use.
        FirebaseApp.initializeApp(getContext());
        // For typeface "abc.ttf" this gives "fonts/abc.ttf" where the file separator is "/". The
        // path is resolved under the storage root URL.
        final String remoteFontPath = "fonts" + File.separator + typeface;
        Log.e("firebase storage", "==" + remoteFontPath);
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl(Configure.FIREBASE_STORAGE_URL);
        return storageRef.child(remoteFontPath);
    }

    private void addDownLoadListener(FileDownloadTask downloadTask) {
        mFileDownloadTask = downloadTask;
        mDownloadSuccessListener = new FireBaseSuccessListener(mDownLoadFrame);
        mDownloadFailureListener = new FireBaseFailureListener(mDownLoadFrame);
        mDownloadProgressListener = new FireBaseProgressListener(mDownLoadFrame);
        downloadTask.addOnSuccessListener(mDownloadSuccessListener);
        downloadTask.addOnFailureListener(mDownloadFailureListener);
        downloadTask.addOnProgressListener(mDownloadProgressListener);
    }

    private void removeDownloadListener()
    {
        // Nothing has been attached before the first addDownLoadListener call, so there is nothing
        // to remove.
        if (mFileDownloadTask != null)
        {
            if (mDownloadSuccessListener != null) {
                mFileDownloadTask.removeOnSuccessListener(mDownloadSuccessListener);
            }
            if (mDownloadFailureListener != null) {
                mFileDownloadTask.removeOnFailureListener(mDownloadFailureListener);
            }
            if (mDownloadProgressListener != null) {
                mFileDownloadTask.removeOnProgressListener(mDownloadProgressListener);
            }
        }
    }
    /**
     * Holds the download overlay in a WeakReference, so a pending task does not keep the row's
     * views in memory.
     */
    private static class FireBaseListenerBase {
        protected WeakReference<FrameLayout> mViewRef;
        public FireBaseListenerBase(FrameLayout uiRoot)
        {
            mViewRef = new WeakReference<>(uiRoot);
        }
    }

    // Copies the downloaded cache file into the font directory, then detaches itself.
    private static class FireBaseSuccessCompleteListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot>{
        /**
         * The task this listener is attached to, so it can remove itself after running.
         */
        FileDownloadTask mParentTask;
        String mSrcFile;
        String mDestFile;
        public FireBaseSuccessCompleteListener(FileDownloadTask parent, String src, String dest)
        {
            mParentTask = parent;
            mSrcFile = src;
            mDestFile = dest;
        }

        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            // A failed copy is logged and reported but not rethrown, so the listener is still
            // removed afterwards.
            try {
                if (mSrcFile != null && mDestFile != null) {
                    IOUtils.copyFile(mSrcFile, mDestFile);
                }
            }catch (Exception e)
            {
                FirebaseCrash.report(e);
                LogUtils.e(e);
            }
            if (mParentTask != null) {
                mParentTask.removeOnSuccessListener(this);
            }
        }
    }

    private static class FireBaseSuccessListener extends FireBaseListenerBase implements OnSuccessListener<FileDownloadTask.TaskSnapshot>{
        public FireBaseSuccessListener(FrameLayout uiRoot)
        {
            super(uiRoot);
        }

        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            // If the overlay has already been collected, the result is ignored.
            FrameLayout rootview = mViewRef.get();
            if (rootview != null) {
                rootview.setVisibility(View.GONE);
            }
        }
    }

    private static class FireBaseProgressListener extends FireBaseListenerBase implements OnProgressListener<FileDownloadTask.TaskSnapshot>{

        public FireBaseProgressListener(FrameLayout uiRoot)
        {
            super(uiRoot);
        }

        @Override
        public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
            FrameLayout rootview = mViewRef.get();
            if (rootview != null) {
                // For example, 512 of 2048 bytes gives 0.25 * 100 = 25. If the total is zero, n/0
                // is Infinity and casts to Integer.MAX_VALUE, which the clamp below turns into
                // 100; 0/0 is NaN, which casts to 0.
                int progress = (int) ((double) taskSnapshot.getBytesTransferred() / (double) taskSnapshot.getTotalByteCount() * 100);
                if (progress > 100) {
                    progress = 100;
                }
                // The listener is static and holds only the frame, so it finds the bar by id under
                // the frame rather than through a field of the row.
                ProgressBar bar = (ProgressBar) rootview.findViewById(R.id.item_font_download_progress);
                bar.setProgress(progress);
            }
        }
    }

    private static class FireBaseFailureListener extends FireBaseListenerBase implements OnFailureListener{
        public FireBaseFailureListener(FrameLayout uiRoot)
        {
            super(uiRoot);
        }
        @Override
        public void onFailure(@NonNull Exception e) {
            LogUtils.e(e);
            FirebaseCrash.report(e);
            FrameLayout rootview = mViewRef.get();
            if (rootview != null) {
                ProgressBar bar = (ProgressBar) rootview.findViewById(R.id.item_font_download_progress);
                ImageView image = (ImageView) rootview.findViewById(R.id.item_font_download_image);
                // Brings the download button back and hides the progress bar, so the user can tap
                // to try again.
                image.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
            }
        }
    }
}
