// Stand-in for the Google Mobile Ads SDK (not served here): rewarded ads served from a local queue.
// load takes the next ad that a caller put in QUEUE, or fails with code 3, "No fill", when it is
// empty, answering on the main looper. show plays the ad at once: the user earns its reward, then
// closes it. An ad that was shown already fails to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayDeque;
import java.util.Queue;

public class RewardedAd {
    public static final Queue<RewardedAd> QUEUE = new ArrayDeque<>();

    private final RewardItem reward;
    private FullScreenContentCallback callback;
    private boolean shown;

    public RewardedAd(String rewardType, int rewardAmount) {
        reward = new RewardItem(rewardType, rewardAmount);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAd ad = QUEUE.poll();
            if (ad == null) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            return;
        }
        shown = true;
        listener.onUserEarnedReward(reward);
        callback.onAdDismissedFullScreenContent();
    }
}
