/*
 * Receives each rewarded load's outcome for one AdmobRewarded and writes it onto that owner.
 * Success stores the ad, zeroes retryAttempt and attaches a RewardedFullScreenCallback to it.
 * Failure raises retryAttempt and posts ShowAdDelegateRunnable after a backoff.
 */
package com.midatix.defendorchard.fightcentipede;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.TimeUnit;

/**
 * Load callbacks for the rewarded ad. A loaded ad is kept on the owner; a failure schedules a
 * retry after 2^min(6, retryAttempt) s.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewarded owner;

    public RewardedLoadCallback(AdmobRewarded owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        owner.rewardedAd = rewardedAd;
        owner.retryAttempt = 0;
        // The callback is attached at load time, before showAd can reach the ad, because the ad's
        // dismissal and show failure are reported through it.
        rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
        Log.d("AdmobRewarded", "Ad loaded successfully, retry attempt reset to 0");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.e("AdmobRewarded", "Ad load failed: " + adError.getMessage());
        owner.retryAttempt++;
        // The wait doubles with each attempt up to a cap: attempt 1 gives 2000 ms, attempt 3 gives
        // 8000 ms, and attempt 6 and every later one give 64000 ms.
        long delaymillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, owner.retryAttempt)));
        Log.i("AdmobRewarded", "Ads code=" + adError.getCode() + " retryAttempt=" + owner.retryAttempt + " delaymillis=" + delaymillis);
        new Handler().postDelayed(new ShowAdDelegateRunnable(this), delaymillis);
    }
}
