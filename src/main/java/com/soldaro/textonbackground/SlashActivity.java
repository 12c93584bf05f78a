/*
 * Shows a full-screen splash for three seconds, then opens MainActivity with the launching
 * intent's extras. Meanwhile two asynchronous network calls fetch ad unit ids and ad on/off
 * statuses. The timer does not wait for either call, so the main screen opens after the pause
 * whether or not they have answered. Replies that arrive later still fill the static Config fields
 * and the static done flags. onDestroy interrupts the timer thread, so a splash that is left or
 * recreated does not start a second main screen.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.soldaro.textonbackground.callAPIAndService.AdIds;
import com.soldaro.textonbackground.callAPIAndService.AdStatus;
import com.soldaro.textonbackground.callAPIAndService.ApiClient;
import com.soldaro.textonbackground.callAPIAndService.ApiInterface;
import com.soldaro.textonbackground.callAPIAndService.ResponsePeram;
import com.soldaro.textonbackground.utils.Config;
import com.soldaro.textonbackground.utils.PreferevceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlashActivity extends AppCompatActivity {

    /**
     * Static, so they outlive this activity and can be read from other screens; each is set true
     * only after its response has been copied into Config, and nothing in this class sets them
     * back to false.
     */
    public static boolean adsStatusDone = false, adsIdDone = false;

    /**
     * Each list is replaced by the list inside its response, so these empty lists only stand until
     * a reply arrives.
     */
    public ArrayList<AdStatus> adStatusArrayList = new ArrayList<>();
    public ArrayList<AdIds> adIdsArrayList = new ArrayList<>();
    private int appId = 223;
    /**
     * Kept as a field so onDestroy can interrupt the pending timer.
     */
    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiDex.install(this);
        // Applied before setContentView, so the splash layout is shown full screen from its first
        // frame.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_slash);

        // A builder with no detections enabled yields an empty VM policy, so this replaces any
        // VM-wide StrictMode checks set earlier in the process with none.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Resets the rate-later preference to false on every launch of the splash.
        PreferevceClass.saveBoolean("flag_rate_later", false, SlashActivity.this);

        // Both requests are enqueued and return at once; their callbacks arrive later,
        // independently of the timer thread started below.
        loadAdIds(appId);
        loadAdStatus();

        // Waits on the splash screen, then opens the main screen
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 3000) {
                        // The loop runs 30 steps of 100 ms each, 3000 ms in all; an interrupt
                        // during any sleep ends the wait through the catch below.
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // The splash was left or recreated (onDestroy), so it opens nothing.
                    return;
                }
                Intent intent = new Intent(SlashActivity.this,
                        MainActivity.class);
                // Copies the extras of the intent that launched the splash, so anything passed to
                // it reaches MainActivity.
                intent.putExtras(getIntent());
                startActivity(intent);
                // Removes the splash, so going back from the main screen does not return here.
                finish();
            }
        };
        splashThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only affects a thread that is still inside sleep; once the thread has passed the
        // loop, the interrupt does not stop the launch.
        splashThread.interrupt();
    }

    /**
     * Fetches ad unit ids for the given app id and copies the first entry's fields into the static
     * Config.
     */
    public void loadAdIds(int appId) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponsePeram> call = apiService.getAdIds(appId);
        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    // A null body or null list throws here and is caught, and an empty list skips
                    // the block; in those cases Config and adsIdDone are left unchanged.
                    adIdsArrayList = response.body().getAd_units();
                    if (adIdsArrayList.size() != 0) {


                        // Only the first entry is used; any further entries are ignored.
                        Config.ad_unit_id = adIdsArrayList.get(0).getAd_unit_id();
                        Config.application_id = adIdsArrayList.get(0).getApplication_id();
                        Config.StartappID = adIdsArrayList.get(0).getStartappID();
                        Config.AdmobAppID = adIdsArrayList.get(0).getAdmobAppID();
                        Config.BannerAdunitID = adIdsArrayList.get(0).getBannerAdunitID();
                        Config.InterstitalAdunitID = adIdsArrayList.get(0).getInterstitalAdunitID();
                        Config.RewardVideoUnitID = adIdsArrayList.get(0).getRewardVideoUnitID();
                        Config.NativeUnitID = adIdsArrayList.get(0).getNativeUnitID();
                        Config.created = adIdsArrayList.get(0).getCreated();
                        Config.updated = adIdsArrayList.get(0).getUpdated();

                        Log.e("adIdsArrayList", "==" + adIdsArrayList.size());
                        // Set last, so a true flag means every Config id field above has been
                        // written.
                        adsIdDone = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable t) {
                Log.e("onFailure loadAdIds", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Expects at least seven statuses in this order: splash, return, slider, banner, interstitial,
     * reward, native. A shorter list throws partway and is caught, so the earlier Config fields
     * are already set and adsStatusDone stays false.
     */
    public void loadAdStatus() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponsePeram> call = apiService.getAdStatus();
        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    adStatusArrayList = response.body().getAd_status();


                    // Each status is matched to its ad type by its position in the list alone.
                    Config.splashAdStatus = adStatusArrayList.get(0).getStatus();
                    Config.returnAdStatus = adStatusArrayList.get(1).getStatus();
                    Config.sliderAdStatus = adStatusArrayList.get(2).getStatus();
                    Config.bannerAdStatus = adStatusArrayList.get(3).getStatus();
                    Config.interstitialAdStatus = adStatusArrayList.get(4).getStatus();
                    Config.rewardStatus = adStatusArrayList.get(5).getStatus();
                    Config.nativeAdStatus = adStatusArrayList.get(6).getStatus();


                    if (adStatusArrayList.size() != 0) {
                        adsStatusDone = true;

                    }
                    Log.e("adStatusArrayList", "==" + adStatusArrayList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());

            }
        });
    }


}
