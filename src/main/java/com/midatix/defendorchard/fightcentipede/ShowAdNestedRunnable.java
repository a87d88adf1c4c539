package com.midatix.defendorchard.fightcentipede;

/**
 * When run, goes through loadCallback to its owner and calls loadAd.
 */
public final class ShowAdNestedRunnable implements Runnable {
    public final RewardedFullScreenCallback holder;
    public ShowAdNestedRunnable(RewardedFullScreenCallback h) {
        holder = h;
    }
    @Override public void run() {
        holder.loadCallback.owner.loadAd();
    }
}
