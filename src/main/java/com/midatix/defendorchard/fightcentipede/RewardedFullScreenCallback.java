package com.midatix.defendorchard.fightcentipede;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callbacks of a shown rewarded ad. Once it closes or fails to show, the used ad is dropped and the
 * next one loads.
 */
public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback loadCallback;

    public RewardedFullScreenCallback(RewardedLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AdmobRewarded", "Ad dismissed, loading the next one");
        loadNext();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("AdmobRewarded", "Ad failed to show: " + adError.getMessage());
        loadNext();
    }

    private void loadNext() {
        loadCallback.owner.rewardedAd = null;
        new Handler().post(new ShowAdNestedRunnable(this));
    }
}
