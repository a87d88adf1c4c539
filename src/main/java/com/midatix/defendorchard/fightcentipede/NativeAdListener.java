/*
 * Receives load results for one ad unit on behalf of an AdmobNativeAdManager. Each failure
 * increments the manager's retryAttempt and schedules another loadAd after an exponential delay. A
 * successful load resets the counter, and each impression is logged as an analytics event.
 */
package com.midatix.defendorchard.fightcentipede;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public final class NativeAdListener extends AdListener {
    public final AdmobNativeAdManager manager;
    public final String adUnitId;

    public NativeAdListener(AdmobNativeAdManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.e("AdmobNativeAd", "Ad load failed: " + adError.getMessage());
        // Incremented before the delay is computed, so the first failure waits 2^1 seconds.
        manager.retryAttempt++;
        // 재시도 로직
        try {
            // For example, after the third failure the delay here is 8 s, and loadAd then adds its
            // own 8 s delay before the request is sent. Both are capped at 64 s.
            long delaymillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, manager.retryAttempt)));
            Log.i("AdmobNativeAd", "Ads code=" + adError.getCode() + " retryAttempt=" + manager.retryAttempt + " delaymillis=" + delaymillis);
            new Handler().postDelayed(() -> {
                Log.d("AdmobNativeAd", "Retrying to load ad after delay");
                manager.loadAd(adUnitId);
            }, delaymillis);
        } catch (Exception e) {
            Log.e("AdmobNativeAd", "Error in retry logic: " + e.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        // This method will be called when an Impression occurs.
        Log.d("AdmobNativeAd", "Ad impression recorded");
        // Log impression event to our analytics tool
        try{
            // Firebase Analytics 초기화
            if (AdManager.mFirebaseAnalytics == null) {
                // The analytics instance is stored once in a static field on AdManager and created
                // from the manager's Activity on first use.
                AdManager.mFirebaseAnalytics = FirebaseAnalytics.getInstance(manager.context);
            }
            // 이벤트 로깅
            Bundle params = new Bundle();
            params.putString("ad_platform", "Admob");
            // Reports the manager's own ad unit id, not the id held by this listener.
            params.putString("ad_unit_name", manager.adUnitId);
            AdManager.mFirebaseAnalytics.logEvent("AD_IMPRESSION_NATIVE", params);
            Log.d("AdmobNativeAd", "Firebase Analytics event logged for ad impression");
        } catch (Exception e) {
            Log.e("AdmobNativeAd", "Error logging Firebase Analytics event: " + e.getMessage());
        }
    }

    @Override
    public void onAdLoaded() {
        // Resets the exponent, so the next load after a success starts again at a 1 second delay.
        manager.retryAttempt = 0;
        Log.d("AdmobNativeAd", "Ad loaded successfully, retry attempt reset to 0");
    }
}
