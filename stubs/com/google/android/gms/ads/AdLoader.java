// Stand-in for the Google Mobile Ads SDK (not served here): loads native ads from a local queue.
// Each request takes the next ad that a caller put in QUEUE, or fails with code 3, "No fill", when
// it is empty. Answers are posted to the main looper, as the real SDK's come.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayDeque;
import java.util.Queue;

public class AdLoader {
    public static final Queue<NativeAd> QUEUE = new ArrayDeque<>();

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = QUEUE.poll();
            if (ad == null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                return;
            }
            ad.adListener = adListener;
            nativeAdListener.onNativeAdLoaded(ad);
            adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
