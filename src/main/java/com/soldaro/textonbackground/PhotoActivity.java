/*
 * Lets the user choose a photo from a grid fragment, with an album list fragment that can be laid
 * over it to change which album the grid shows, and opens the editor on the cropped result. The
 * grid is added once; the list is added above it with a back-stack entry, so back, the album
 * button or choosing an album removes it. A successful UCrop result resets DataInstance to a new
 * data set with Color.BLACK and starts EditActivity with the cropped image Uri and EDIT_MODE
 * false.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.ui.photo.PhotoGridFragment;
import com.soldaro.textonbackground.ui.photo.PhotoListFragment;
import com.soldaro.textonbackground.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

public class PhotoActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG_GRID = "photo_lgrid_fragment";
    private static final String FRAGMENT_TAG_LIST = "photo_list_fragment";

    @BindView(R.id.album_name) TextView mAlbumName;

    @OnClick(R.id.back_btn)
    void OnClose(View view) {
        onBackPressed();
    }

    @OnClick(R.id.album_btn)
    void OnAlbum(View view) {
        replacePhotoListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        ButterKnife.bind(this);

        // After recreation the fragment manager restores the grid itself, so adding it again would
        // stack a second grid.
        if (savedInstanceState == null) {
            addPhotoGridFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes and request codes are ignored, apart from a UCrop error, which is
        // logged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // The previous background bitmap is recycled before a new data set replaces it.
            DataInstance.RecycleBackGroundBitmap();
            DataInstance.NewDataSet(this, Color.BLACK);
            final Uri resultUri = UCrop.getOutput(data);
            LogUtils.d(resultUri.toString());
            Intent i = new Intent(this, EditActivity.class);
            i.setData(resultUri);
            i.putExtra("EDIT_MODE", false);
            startActivity(i);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e(UCrop.getError(data));
        }
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }

    public void addPhotoGridFragment() {
        Fragment newFragment = PhotoGridFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.photogallery_grid_appear, R.anim.photogallery_list_disappear);
        transaction.add(R.id.container, newFragment, FRAGMENT_TAG_GRID);
        transaction.commit();
    }

    public void replacePhotoListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_LIST);
        // With the list already open, the album button closes it through back instead of adding
        // another one.
        if(fragment != null) {
            onBackPressed();
            return;
        }

        PhotoListFragment newFragment = PhotoListFragment.newInstance();
        newFragment.setListener(new PhotoListFragment.OnFragmentListener() {
            @Override
            public void onSelectBucketID(final String bucket_id, final String name) {
                Handler handler = new Handler(Looper.getMainLooper());
                // Posting with zero delay runs this after the current message, so after the
                // onBackPressed below has started removing the list; the grid is then switched to
                // the chosen bucket.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PhotoGridFragment gridFragment = (PhotoGridFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_GRID);
                        gridFragment.setBucketID(bucket_id);
                        // A null name stands for all photos and shows the photo_all text.
                        if(name == null)
                            mAlbumName.setText(R.string.photo_all);
                        else
                            mAlbumName.setText(name);
                    }
                }, 0);
                onBackPressed();
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.photogallery_list_appear, R.anim.photogallery_grid_disappear);
        transaction.add(R.id.container, newFragment, FRAGMENT_TAG_LIST);
        // The back-stack entry lets back remove only the list and show the grid again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
