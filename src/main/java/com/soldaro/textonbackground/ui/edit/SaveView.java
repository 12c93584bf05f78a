/*
 * A FrameLayout page that init wires up but that only works after setImagePath supplies the
 * hosting Activity and a file path, since every button handler reads those two fields. Glide draws
 * the image straight from that file. The save button copies the same file into
 * Configure.GetSaveDir. The share button opens a DialogShare whose callbacks either return to
 * MainActivity or send the file to one chosen app. destroy ends the Glide request and clears the
 * activity, so setImagePath must run again before the back or share buttons are used.
 */
package com.soldaro.textonbackground.ui.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldaro.textonbackground.Configure;
import com.soldaro.textonbackground.MainActivity;
import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.utils.IOUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.view.DialogShare;

import java.io.File;

/**
 * Page that shows a saved image, keeps a copy of it in the user's picture folder, and sends it to
 * a share target. Its back arrow goes through the activity's back handling, which hides this page.
 */
public class SaveView extends FrameLayout {
    private ImageButton mActionItem;
    private ImageView mImageView;
    /**
     * Hosting activity from setImagePath; the back and share handlers call it, and destroy sets it
     * back to null.
     */
    private Activity mActivity;
    /**
     * Null until setImagePath runs, and new File throws on a null path.
     */
    private String mPath;

    public SaveView(@NonNull Context context) {
        super(context);
        init();
    }

    public SaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Its buttons work once setImagePath has given the activity and the image.
     */
    private void init() {
        inflate(getContext(), R.layout.view_save, this);
        // Keeps touches from reaching the views underneath.
        setClickable(true);
        mActionItem = (ImageButton) findViewById(R.id.save_view_action);
        mImageView = (ImageView) findViewById(R.id.save_view_image);
        findViewById(R.id.save_view_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
        findViewById(R.id.save_view_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
        findViewById(R.id.save_view_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }

    /**
     * Shows the action-bar item (hidden until this is called) with the given icon and listener.
     */
    public void setActionBarItem(@DrawableRes int resId, View.OnClickListener listener) {
        mActionItem.setImageResource(resId);
        mActionItem.setOnClickListener(listener);
        mActionItem.setVisibility(VISIBLE);
    }

    public void setImagePath(Activity activity, String path) {
        mActivity = activity;
        mPath = path;
        // No caching: the same path may hold a different image next time.
        Glide.with(activity)
                .load(new File(path))
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);
    }

    /**
     * Glide.clear cancels any load still running for the image view and releases what it holds for
     * it.
     */
    public void destroy() {
        Glide.clear(mImageView);
        mActivity = null;
    }

    private void saveImage() {
        // A new name per save, so earlier copies are kept.
        File dest = new File(Configure.GetSaveDir(getContext()), System.currentTimeMillis() + ".jpg");
        try {
            IOUtils.copyFile(new File(mPath), dest);
            Toast.makeText(getContext(), getContext().getString(R.string.save_view_saved, dest.getPath()), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.e(e);
            Toast.makeText(getContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showShareDialog() {
        // Copied to finals for the anonymous dialog, which keeps these values even if destroy
        // later clears mActivity.
        final Activity activity = mActivity;
        final File file = new File(mPath);
        new DialogShare(activity) {
            @Override
            protected void onMoveHome() {
                Intent intent = new Intent(activity, MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it are finished, instead of a new MainActivity
                // being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            @Override
            protected void onShare(ItemShare menu) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                // Limits the send to the app picked in the dialog; if that package has no matching
                // activity, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                intent.setPackage(menu.getPackageName());
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.save_view_share_error, Toast.LENGTH_SHORT).show();
                }
            }
        }.show();
    }
}
