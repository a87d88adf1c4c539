package com.midatix.defendorchard.fightcentipede;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: does the host's part under Robolectric. It queues a sample native and rewarded ad in
 * the stand-in, starts MainActivity, shows both ads as the game would and prints what came out.
 * Run by name only (README); the plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        AdLoader.QUEUE.add(new NativeAd("Orchard Defense", "Stop the centipede before it reaches the trees.", "Install", null));
        RewardedAd.QUEUE.add(new RewardedAd("coins", 50));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.nativeAdManager.showAd();
        activity.rewarded.showAd(reward ->
            System.out.println("Reward: " + reward.getAmount() + " " + reward.getType()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
