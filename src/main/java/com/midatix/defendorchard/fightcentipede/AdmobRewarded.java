package com.midatix.defendorchard.fightcentipede;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds one loaded rewarded ad at a time. Construction starts a load; RewardedLoadCallback keeps the
 * loaded ad here and retries failed loads.
 */
public final class AdmobRewarded {

    public final Context context;
    public final String adUnitId;
    public Activity activity;
    public RewardedAd rewardedAd;
    public int retryAttempt = 0;

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public AdmobRewarded(Context context) {
        this.context = context;
        this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";  // Ad Unit ID
        this.activity = (Activity) context;
        loadAd();
    }

    public void loadAd() {
        Log.d("AdmobRewarded", "Starting to load rewarded ad with unit ID: " + adUnitId);
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedLoadCallback(this));
    }

    public void showAd(OnUserEarnedRewardListener listener) {
        Log.d("AdmobRewarded", "ShowAd called");
        activity.runOnUiThread(() -> {
            if (rewardedAd != null) {
                rewardedAd.show(activity, listener);
            } else {
                Log.d("AdmobRewarded", "Rewarded ad is null, reloading ad");
                new ShowAdRunnable(this).run();
            }
        });
    }
}
