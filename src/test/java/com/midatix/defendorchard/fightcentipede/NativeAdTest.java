/*
 * Checks AdmobNativeAdManager on a MainActivity under Robolectric, with the main looper's clock
 * driven by hand. Each load takes the next ad from AdLoader.QUEUE or fails when the queue is
 * empty. A test therefore picks what loads by queueing ads, then idles to the moment a delayed
 * load or retry goes out.
 */
package com.midatix.defendorchard.fightcentipede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final NativeAd ad = new NativeAd("Headline", "Body", "Install", new ColorDrawable(Color.RED));

    @Before
    public void clearQueues() {
        // Both queues are static and outlive a test, so without clearing, one test's leftover ads
        // would feed the next test's loads.
        AdLoader.QUEUE.clear();
        RewardedAd.QUEUE.clear();
    }

    /**
     * Moves the main looper's clock on by millis and runs every task that comes due, which is how
     * delayed loads and retries fire here.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Only onCreate, where the loads start: setup's frames would move the clock on. */
    static MainActivity create() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /**
     * Runs setup, so the activity is resumed and its content view sits in a window; the
     * attachment, impression and layout checks need that.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Queues the ad and idles past the 1000 ms at which the first native load goes out, so the
     * manager holds the ad on return.
     */
    private MainActivity startLoaded() {
        AdLoader.QUEUE.add(ad);
        MainActivity activity = start();
        idleFor(1000);
        return activity;
    }

    @Test
    public void startLoadsBothAds() {
        AdLoader.QUEUE.add(ad);
        RewardedAd.QUEUE.add(new RewardedAd("coins", 5));
        MainActivity activity = start();
        // The rewarded load is posted without delay, so idling 1000 ms covers both loads.
        idleFor(1000);
        assertSame(activity, activity.nativeAdManager.activity);
        assertTrue(activity.nativeAdManager.isAdReady());
        assertTrue(activity.rewarded.rewardedAd != null);
    }

    @Test
    public void loadGoesOutAfterOneSecond() {
        AdLoader.QUEUE.add(ad);
        AdmobNativeAdManager manager = create().nativeAdManager;
        // 999 ms is not enough and one more millisecond is, so the first load waits exactly 1000
        // ms from onCreate.
        idleFor(999);
        assertFalse(manager.isAdReady());
        idleFor(1);
        assertTrue(manager.isAdReady());
        assertSame(ad, manager.nativeAd);
    }

    @Test
    public void failedLoadRetriesWithBackoffUntilAnAdComes() {
        AdmobNativeAdManager manager = create().nativeAdManager;
        // Nothing is queued, so the first load fails at 1000 ms and the count goes to 1.
        idleFor(1000);
        assertEquals(1, manager.retryAttempt);
        // Listener waits 2 s, then loadAd waits 2 s more.
        idleFor(4000);
        assertEquals(2, manager.retryAttempt);
        AdLoader.QUEUE.add(ad);
        // At retryAttempt 2 both waits double to 4 s, so the queued ad arrives 8000 ms on and not
        // a millisecond earlier; success resets the count to 0.
        idleFor(4000 + 4000 - 1);
        assertFalse(manager.isAdReady());
        idleFor(1);
        assertTrue(manager.isAdReady());
        assertEquals(0, manager.retryAttempt);
    }

    @Test
    public void showOverlaysTheAdOnTheContent() {
        MainActivity activity = startLoaded();
        AdmobNativeAdManager manager = activity.nativeAdManager;
        manager.showAd();
        // With no targetContainer set, the ad's container goes into the activity's content view;
        // the rating row next to the headline holds 5 views.
        assertSame(activity.findViewById(android.R.id.content), manager.adContainer.getParent());
        assertEquals("Headline", ((TextView) manager.nativeAdView.getHeadlineView()).getText().toString());
        assertEquals("Body", ((TextView) manager.nativeAdView.getBodyView()).getText().toString());
        assertEquals("Install", ((Button) manager.nativeAdView.getCallToActionView()).getText().toString());
        assertTrue(manager.nativeAdView.isAttachedToWindow());
        ViewGroup rating = (ViewGroup) ((ViewGroup) manager.nativeAdView.getHeadlineView().getParent()).getChildAt(1);
        assertEquals(5, rating.getChildCount());
    }

    @Test
    public void showAddsTheAdToTheTargetContainer() {
        MainActivity activity = startLoaded();
        AdmobNativeAdManager manager = activity.nativeAdManager;
        FrameLayout target = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(target);
        manager.targetContainer = target;
        manager.showAd();
        assertSame(target, manager.adContainer.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, manager.adContainer.getLayoutParams().width);
    }

    @Test
    public void buttonAtBottomPlacesTheNextAdsButton() {
        AdLoader.QUEUE.add(ad);
        AdmobNativeAdManager manager = start().nativeAdManager;
        // The flag is set before the load goes out; the ad view and its button are built when the
        // ad loads, since showAd is never called here.
        manager.buttonAtBottom = true;
        idleFor(1000);
        View button = manager.nativeAdView.getCallToActionView();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
    }

    @Test
    public void showWithoutAnAdStartsALoad() {
        AdmobNativeAdManager manager = start().nativeAdManager;
        idleFor(1000);
        // The ad is queued only after the first load failed at 1000 ms, so it must be taken by the
        // retry or by the load that showAd starts.
        AdLoader.QUEUE.add(ad);
        manager.showAd();
        assertNull(manager.adContainer.getParent());
        // The retry chain would take 4 s; the load that showAd started goes out after 2 s.
        idleFor(2000);
        assertTrue(manager.isAdReady());
    }

    @Test
    public void impressionLogsAnalyticsEvent() {
        AdmobNativeAdManager manager = startLoaded().nativeAdManager;
        manager.showAd();
        String logged = "";
        // Keeps the last message under the FirebaseAnalytics tag, which should be the impression
        // event fired when the ad view attached; if none came, logged stays empty and the
        // assertion prints it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged = item.msg;
        }
        assertTrue(logged, logged.startsWith("AD_IMPRESSION_NATIVE"));
        assertTrue(logged, logged.contains("ad_platform=Admob"));
        assertTrue(logged, logged.contains("ad_unit_name=" + manager.adUnitId));
    }

    @Test
    public void hideThenShowReattachesTheSameAdWithoutALoad() {
        AdmobNativeAdManager manager = startLoaded().nativeAdManager;
        manager.showAd();
        manager.hideAd();
        assertNull(manager.adContainer.getParent());
        AdLoader.QUEUE.add(new NativeAd("Other", "Other", "Other", null));
        manager.showAd();
        // 64 s is the longest retry wait, long enough for any load to go out; the other ad still
        // sitting in the queue shows that the second show reused the kept ad.
        idleFor(64000);
        assertTrue(manager.adContainer.getParent() != null);
        assertSame(ad, manager.nativeAd);
        assertEquals(1, AdLoader.QUEUE.size());
    }

    @Test
    public void coloursChangeTheShownAdAndABadOneIsLeftOut() {
        AdmobNativeAdManager manager = startLoaded().nativeAdManager;
        manager.showAd();
        manager.setBackgroundColor("#112233");
        manager.setButtonColor("#445566");
        // The unparsable colour neither throws out of the call nor replaces the #112233 set before
        // it.
        manager.setBackgroundColor("not a colour");
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) manager.nativeAdView.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.parseColor("#445566"), ((ColorDrawable) manager.nativeAdView.getCallToActionView().getBackground()).getColor());
    }

    @Test
    public void setAdPositionSizesAndPlacesTheShownAd() {
        AdmobNativeAdManager manager = startLoaded().nativeAdManager;
        manager.showAd();
        manager.setAdPosition(10, 20);
        idleFor(100);
        // Width is 80% of screenWidth and height is 1.5 times that, truncated: a 1000 px screen
        // gives 800 by 1200. The 100 ms idle lets layout place the container at 10, 20.
        int width = (int) (manager.screenWidth * 0.8);
        assertEquals(width, manager.adContainer.getWidth());
        assertEquals((int) (width * 1.5), manager.adContainer.getHeight());
        assertEquals(10, manager.adContainer.getLeft());
        assertEquals(20, manager.adContainer.getTop());
    }
}
