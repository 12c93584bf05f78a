/*
 * Runs the settings screen: it shows the app version, offers review, share and photo-link actions,
 * and expands or collapses two sections for font licenses and libraries. onCreate binds the views
 * before anything uses them. It then picks the font-section layout by current language: under
 * Korean the license list is built and the section can expand, and otherwise a plain text line
 * replaces the dropdown arrow. A switch saves the daily-photo subscription choice and moves the
 * device between the Korean and English Firebase messaging topics. The two isShow flags hold the
 * expanded state that the click handlers flip through setFontUI and setLibraryUI.
 */
package com.soldaro.textonbackground;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soldaro.textonbackground.font.JsonData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.setting.FontDetailItem;
import com.soldaro.textonbackground.unslpash.UnsplashService;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.PreferenceUtils;

import java.util.List;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.setting_version)
    TextView mVersion;
    @BindView(R.id.setting_inbox_switch)
    Switch mSwitch;
    @BindView(R.id.setting_font_detail)
    LinearLayout mFontDetailView;
    @BindView(R.id.setting_library_detail)
    LinearLayout mLibraryDetailView;
    @BindView(R.id.setting_font_dropdown)
    ImageView mFontDropDownView;
    @BindView(R.id.setting_library_dropdown)
    ImageView mLibraryDropDownView;
    @BindView(R.id.setting_font_google)
    TextView mGoogleText;

    @OnClick(R.id.back_btn)
    void OnClose(){
        finish();
    }

    @OnClick(R.id.setting_review)
    void OnReview(){
        // Marks the review alert in preferences before opening the store page.
        PreferenceUtils.setReviewAlert(this);
        AndroidUtils.goAppStore(this);
    }

    @OnClick(R.id.setting_appshare)
    void OnShare(){
        AndroidUtils.goShareApp(this);
    }

    @OnClick(R.id.setting_photo)
    void OnPhoto(){
        UnsplashService.AppLink(this);
    }

    @OnClick(R.id.setting_font)
    void OnFont(){
        // Only under Korean does the section have content, so for other languages the click does
        // nothing and the section stays hidden.
        if ("ko".equals(AndroidUtils.getCurrentLanguage(this)))
            setFontUI(!isShowFontDetail);
    }

    @OnClick(R.id.setting_library)
    void Onlibrary(){
        setLibraryUI(!isShowLibraryDetail);
    }

    /**
     * Expanded state of the two sections; both start false because onCreate collapses them, and
     * each click inverts the current value.
     */
    private boolean isShowFontDetail;
    private boolean isShowLibraryDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Firebase is initialised here before the crash-report and messaging calls below.
        FirebaseApp.initializeApp(this);

        try {
            // Flag 0 requests only the basic package info; for example, versionName 1.2 with
            // versionCode 12 displays as "1.2 ( 12 )".
            PackageInfo i = this.getPackageManager().getPackageInfo(getPackageName(), 0 );
            mVersion.setText(i.versionName + " ( " + i.versionCode + " )");
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrash.report(e);
        }

        // The license list is built once here; OnFont later only shows or hides it.
        if ("ko".equals(AndroidUtils.getCurrentLanguage(this))) {
            mGoogleText.setVisibility(View.GONE);
            mFontDropDownView.setVisibility(View.VISIBLE);
            initFontDetail();
        }else {
            mGoogleText.setVisibility(View.VISIBLE);
            mFontDropDownView.setVisibility(View.GONE);
        }

        // Both sections start collapsed whatever the language, which also sets the matching
        // down-arrow icons.
        setFontUI(false);
        setLibraryUI(false);

        // The saved value is set before the listener is attached, so restoring it neither writes
        // the preference nor changes topic subscriptions.
        mSwitch.setChecked(PreferenceUtils.isSubscribeToday(this));
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.setSubscribeToday(SettingActivity.this, isChecked);
            // Each change also unsubscribes from the other language's topic, so the device stays
            // on at most the current language's topic; for example, turning the switch on under
            // Korean subscribes to the kr topic and leaves the en topic.
            if ("ko".equals(AndroidUtils.getCurrentLanguage(SettingActivity.this))) {
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("today_photo_kr");
                    LogUtils.d("subscribe kr");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
                    LogUtils.d("un -- subscribe kr");
                }
                FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
            } else {
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("today_photo_en");
                    LogUtils.d("subscribe en");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
                    LogUtils.d("un -- subscribe en");
                }
                FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the FontDetailItem rows added by initFontDetail; for non-Korean languages the
        // container is already empty.
        mFontDetailView.removeAllViews();
    }

    private void initFontDetail(){
        // A null or empty list leaves the container empty, so expanding the section then shows
        // nothing.
        List<JsonData.FontLicense> list = TypefaceProvider.GetFontLicenseList(this);
        if (list != null && !list.isEmpty()) {
            for (JsonData.FontLicense data : list) {
                // One row per license, added in list order.
                FontDetailItem itemView = new FontDetailItem(this);
                itemView.setData(data);
                mFontDetailView.addView(itemView);
            }
        }
    }

    private void setFontUI(boolean show){
        // The state is stored first so the next click inverts what is shown; the arrow points up
        // when expanded and down when collapsed.
        isShowFontDetail = show;
        if (show) {
            mFontDropDownView.setImageResource(R.drawable.ic_expand_less_black_24dp);
            mFontDetailView.setVisibility(View.VISIBLE);
        }else {
            mFontDropDownView.setImageResource(R.drawable.ic_expand_more_black_24dp);
            mFontDetailView.setVisibility(View.GONE);
        }
    }

    private void setLibraryUI(boolean show){
        // Same pattern as setFontUI for the library section, but the library click handler applies
        // no language check.
        isShowLibraryDetail = show;
        if (show) {
            mLibraryDropDownView.setImageResource(R.drawable.ic_expand_less_black_24dp);
            mLibraryDetailView.setVisibility(View.VISIBLE);
        }
        else {
            mLibraryDropDownView.setImageResource(R.drawable.ic_expand_more_black_24dp);
            mLibraryDetailView.setVisibility(View.GONE);
        }
    }
}
