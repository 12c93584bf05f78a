/*
 * Runs the home screen: buttons start EditActivity, SearchActivity, PhotoActivity, MyWorkActivity,
 * TodayActivity and SettingActivity, and five of them first require storage read and write
 * permissions. Several handlers also show an interstitial ad right after starting the next screen.
 * onCreate sets up a banner ad, an interstitial ad that reloads after each close, and an image
 * slider that advances every three seconds, and it may pass a "ref" extra on to InboxActivity.
 * onRestart may show a review prompt based on a stored start count. Permission results go through
 * EasyPermissions, which calls back into this class.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.soldaro.textonbackground.adapter.SliderAdapter;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.utils.Config;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.PreferenceUtils;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.DialogColorEdit;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so grant and deny results for the storage request
 * arrive in onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    AdView bannerAd;

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    @BindView(R.id.actionbar_en)
    LinearLayout mActionEn;
    @BindView(R.id.actionbar_kr)
    LinearLayout mActionKr;
    @BindView(R.id.ll_shopping)
    LinearLayout mllShopping;

    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * Slider images in display order. The auto-advance wraps after SLIDER_IMAGES.length pages, so
     * adding an entry here is enough.
     */
    private static final Integer[] SLIDER_IMAGES = {
            R.drawable.slider_image_1,
            R.drawable.slider_image_2,
            R.drawable.slider_image_3
    };

    /**
     * Filled from SLIDER_IMAGES by initSlider and handed to SliderAdapter.
     */
    private ArrayList<Integer> sliderImages = new ArrayList<Integer>();
    /**
     * Index the auto-slider will show next. It runs from 0 to SLIDER_IMAGES.length and is wrapped to
     * 0 just before use. Each home screen has its own, driven by its own timer.
     */
    private int currentPage = 0;
    /**
     * Created in initSlider and cancelled in onDestroy; it stays null when onCreate returns early
     * for a duplicate launch, which is why onDestroy checks it.
     */
    private Timer swipeTimer;

    @OnClick(R.id.main_btn_color)
    void OnColorStart(View view){

        // When permissions are missing this starts the request and returns false, so the tap does
        // nothing; the user has to tap again once access is granted.
        if(checkStoragePermissions()) {

            new DialogColorEdit(MainActivity.this) {
                @Override
                protected void update(int position) {

                    // % and * bind left to right, so this is (count % 15) * 5, one of 0, 5, ...,
                    // 70; a count of 17 gives 2 * 5 = 10, and a count of 15 gives 0, which becomes
                    // 1. mStyleColors therefore needs at least 71 entries.
                    int index = PreferenceUtils.getHomeStartCount(MainActivity.this) %15 *5;
                    if(index == 0)
                        index = 1;

                    // The previous background bitmap is released before NewDataSet builds new
                    // style data from the chosen color.
                    DataInstance.RecycleBackGroundBitmap();
                    DataInstance.NewDataSet(MainActivity.this, mStyleColors[index]);

                    // Maps the dialog position to an aspect value: 1 gives 0.8, 2 gives 1.25, and
                    // any other position keeps 1.
                    float val = 1f;
                    if(position == 1)
                        val = 0.8f;
                    else if(position == 2)
                        val = 1.25f;

                    DataInstance.GetStyleData(MainActivity.this).setAspect(val);

                    // The style data is set up on DataInstance before the editor starts; the
                    // intent itself carries only the EDIT_MODE flag.
                    Intent i = new Intent(MainActivity.this, EditActivity.class);
                    i.putExtra("EDIT_MODE", false);
                    startActivity(i);

                    // Called after the next screen is started; if no ad has finished loading,
                    // nothing is shown.
                    showInterstitialAd();
                }
            }.show();
        }
    }

    @OnClick(R.id.main_btn_unslpash)
    void OnUnsplashStart(View view) {

        if(checkStoragePermissions()) {
            startActivity(new Intent(MainActivity.this, SearchActivity.class));

            showInterstitialAd();
        }
    }

    @OnClick(R.id.main_btn_myphoto)
    void OnMyPhotoStart(View view){

        if(checkStoragePermissions()) {
            startActivity(new Intent(MainActivity.this, PhotoActivity.class));

            showInterstitialAd();
        }
    }

    @OnClick(R.id.main_btn_mygeulgram)
    void OnMyGeulgram(View view){

        if(checkStoragePermissions()) {
            startActivity(new Intent(MainActivity.this, MyWorkActivity.class));

            showInterstitialAd();
        }
    }

    /**
     * Opens the link with no permission check and no interstitial ad.
     */
    @OnClick(R.id.main_btn_instagram)
    void OnInstagram(View view){

        Intent intent              = new Intent( Intent.ACTION_VIEW );
        intent.setData(Uri.parse("https://instagram.com/_u/exampleapp"));

        startActivity( intent );
    }

    /**
     * Unlike the other handlers this one takes no View, and it shows no interstitial ad.
     */
    @OnClick(R.id.main_btn_inbox)
    void OnInBox(){

        if(checkStoragePermissions()) {
            startActivity(new Intent(MainActivity.this, TodayActivity.class));
        }
    }

    @OnClick(R.id.main_info_btn)
    void OnInfo(View view){

        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    /**
     * Same target as OnInfo; two separate buttons lead to the settings screen.
     */
    @OnClick(R.id.main_info_btn2)
    void OnInfo2(View view){
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    @OnClick(R.id.iv_share)
    void OnShare(View view){
        AndroidUtils.goShareApp(this);
    }

    /**
     * Filled at bind time from the style_colors resource; OnColorStart indexes into it.
     */
    @BindArray(R.array.style_colors)
    int[] mStyleColors;

    /**
     * Created and first loaded in onCreate, then reloaded after each close; showInterstitialAd
     * shows it only when a load has completed.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start while the task already exists makes this instance a non-root, so it
        // finishes instead of stacking a second home screen; onCreate then returns before views,
        // ads or the slider are set up.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction != null &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                LogUtils.w("Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_home);

        // Binding has to come before initSlider, which uses mPager.
        ButterKnife.bind(this);

        StartAppSDK.init(this, Config.StartappID, false);
        StartAppAd.disableSplash();

        FirebaseApp.initializeApp(this);

        MobileAds.initialize(this, ""+getResources().getString(R.string.admob_app_id));

        bannerAd = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit must be set before the first loadAd call.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitialAd_id));
        loadInterstitialAd();

        // 광고 닫힘 리스너
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Starting a new load on close keeps an ad ready for the next showInterstitialAd
                // call, since a shown interstitial cannot be shown again.
                loadInterstitialAd();
            }
        });

        initSlider();

        String lastLinkUrl = null;
        // The "ref" extra is read once and removed from the activity's intent, so later calls to
        // getIntent() no longer see it.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            if(b.containsKey("ref"))
                lastLinkUrl = (String) b.get("ref");

            getIntent().removeExtra("ref");
        }

        updateAndroidSecurityProvider();

        // Logs only whether a token exists, never the token itself.
        LogUtils.d("refreshedToken available: " + (FirebaseInstanceId.getInstance().getToken() != null));

        // checkStoragePermissions runs first, so the permission request appears on launch even
        // with no ref; if the request starts, the ref is dropped and the inbox is not opened.
        if(checkStoragePermissions() && lastLinkUrl != null) {
            Intent i = new Intent(MainActivity.this, InboxActivity.class);
            i.putExtra(InboxActivity.TODAY_REF_KEY, lastLinkUrl);
            startActivity(i);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        int startCount = PreferenceUtils.getHomeStartCount(this);
        boolean isReview = PreferenceUtils.isShowReviewAlert(this);
        // The prompt shows when no answer has been recorded and the count is 2 or a multiple of 5
        // from 5 up; for example, 2, 5 and 10 show it, while 3 and 7 do not.
        if(!isReview && (startCount == 2 || (startCount >= 5 && (startCount % 5) == 0))) {

            new DialogBase(MainActivity.this)
                    .setBaseTitle(R.string.main_review_alert_title)
                    .setSub1(R.string.main_review_alert_sub1)
                    .setSub2(R.string.main_review_alert_sub2)
                    .setColorBtn(R.string.main_review_alert_yes, new DialogBase.OnListener() {
                        @Override
                        public void onClick() {
                            AndroidUtils.goAppStore(MainActivity.this);
                            // Both buttons call setReviewAlert, the flag read into isReview above.
                            PreferenceUtils.setReviewAlert(MainActivity.this);
                        }
                    })
                    .setNormalBtn(R.string.common_noretry, new DialogBase.OnListener() {
                        @Override
                        public void onClick() {

                            PreferenceUtils.setReviewAlert(MainActivity.this);
                        }
                    })
                    .show();

            // The start count is advanced only here, inside the branch, after the dialog is shown.
            PreferenceUtils.addHomeStartCount(this);
        }
    }

    private static final int REQUEST_STORAGE_PERMISSIONS = 255;
    /**
     * EasyPermissions calls this method again once both permissions are granted; that second run
     * only returns true and does not repeat the action of the button that asked.
     */
    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSIONS)
    private boolean checkStoragePermissions() {
        boolean result = true;

        String[] perms = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
        // The request is asynchronous, so result is false at once while the system dialog is open.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            result = false;

            EasyPermissions.requestPermissions(this, getString(R.string.permission_deny_alert), REQUEST_STORAGE_PERMISSIONS, perms);
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // forwards the result to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

        // The user is sent to the app settings only when a permission was denied with "don't ask
        // again"; otherwise nothing happens and the next guarded tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(MainActivity.this)
                    .setTitle(R.string.permission_deny_settion_title)
                    .setRationale(R.string.permission_deny_settion_body)
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer would otherwise keep posting to this screen after it is gone.
        if (swipeTimer != null)
            swipeTimer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateAndroidSecurityProvider(){
        // installIfNeeded updates the device security provider through Google Play services; any
        // failure is reported to Firebase Crash and logged, and startup continues.
        try{
            ProviderInstaller.installIfNeeded(this);
        }catch (Exception e){
            FirebaseCrash.report(e);
            LogUtils.e(e);
        }
    }

    private void initSlider() {

        for(int i=0;i< SLIDER_IMAGES.length;i++)
            sliderImages.add(SLIDER_IMAGES[i]);

        mPager.setAdapter(new SliderAdapter(MainActivity.this,sliderImages));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Auto start of viewpager

        final Handler handler = new Handler();
        // Update runs on the main thread through handler, which was created on that thread and so
        // posts to its looper; the timer thread itself never touches the pager.
        final Runnable Update = new Runnable() {
            public void run() {
                // With three images currentPage goes 0, 1, 2, then 3 is reset to 0 before use, so
                // the slider wraps back to the first page.
                if (currentPage==SLIDER_IMAGES.length){
                    currentPage=0;
                }
                // The first run sets page 0, which is already showing, so the first visible move
                // comes on the second tick, six seconds in.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // Delay and period are both 3000 ms: the first tick comes 3 s after setup, then one every
        // 3 s until onDestroy cancels the timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /*************************************************************************************
     *****************interstitial ad********************************************************
     ************************************************************************************/
    void loadInterstitialAd(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    void showInterstitialAd(){

        // isLoaded is false while a load is still running or has failed, so the ad is skipped
        // rather than delayed.
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }
}
