/*
 * Checks AdmobRewarded under Robolectric. Each load takes the next ad from RewardedAd.QUEUE or
 * fails when the queue is empty, and show plays the ad at once, handing over the reward and then
 * closing. idleFor(0) runs only tasks posted without delay, which separates an immediate load from
 * a delayed retry.
 */
package com.midatix.defendorchard.fightcentipede;

import static com.midatix.defendorchard.fightcentipede.NativeAdTest.create;
import static com.midatix.defendorchard.fightcentipede.NativeAdTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    private final RewardedAd first = new RewardedAd("coins", 10);
    private final RewardedAd second = new RewardedAd("lives", 1);
    private final List<RewardItem> rewards = new ArrayList<>();

    @Before
    public void clearQueues() {
        AdLoader.QUEUE.clear();
        RewardedAd.QUEUE.clear();
    }

    @Test
    public void showHandsTheRewardToTheCallerAndLoadsTheNextAd() {
        RewardedAd.QUEUE.add(first);
        AdmobRewarded rewarded = create().rewarded;
        idleFor(0);
        assertSame(first, rewarded.rewardedAd);
        RewardedAd.QUEUE.add(second);
        // Called on the main thread, runOnUiThread runs at once, so the reward arrives and the
        // dismissal clears rewardedAd before showAd returns.
        rewarded.showAd(rewards::add);
        assertEquals(1, rewards.size());
        assertEquals("coins", rewards.get(0).getType());
        assertEquals(10, rewards.get(0).getAmount());
        assertNull(rewarded.rewardedAd);
        idleFor(0);
        assertSame(second, rewarded.rewardedAd);
    }

    @Test
    public void failedLoadRetriesWithBackoffUntilAnAdComes() {
        AdmobRewarded rewarded = create().rewarded;
        idleFor(0);
        assertEquals(1, rewarded.retryAttempt);
        RewardedAd.QUEUE.add(first);
        // retryAttempt 1 means a 2000 ms wait, so the queued ad lands at exactly 2000 ms and the
        // count returns to 0.
        idleFor(1999);
        assertNull(rewarded.rewardedAd);
        idleFor(1);
        assertSame(first, rewarded.rewardedAd);
        assertEquals(0, rewarded.retryAttempt);
    }

    @Test
    public void showWithNoAdLoadedStartsALoad() {
        AdmobRewarded rewarded = create().rewarded;
        idleFor(0);
        RewardedAd.QUEUE.add(first);
        rewarded.showAd(rewards::add);
        // The retry is still 2 s away, so an ad present after a zero idle came from the load that
        // showAd started, which stores the ad without showing it.
        idleFor(0);
        assertTrue(rewards.isEmpty());
        assertSame(first, rewarded.rewardedAd);
    }
}
