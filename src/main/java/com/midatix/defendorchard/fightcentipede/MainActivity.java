package com.midatix.defendorchard.fightcentipede;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The start: creates the native and the rewarded ad on this activity, and each starts loading.
 */
public class MainActivity extends Activity {
    public AdmobNativeAdManager nativeAdManager;
    public AdmobRewarded rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        nativeAdManager = new AdmobNativeAdManager(this);
        rewarded = new AdmobRewarded(this);
    }
}
