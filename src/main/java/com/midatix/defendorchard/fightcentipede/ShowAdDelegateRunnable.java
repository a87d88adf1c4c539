package com.midatix.defendorchard.fightcentipede;

/**
 * When run, calls loadAd on the callback's owner.
 */
public final class ShowAdDelegateRunnable implements Runnable {
    public final RewardedLoadCallback holder;
    public ShowAdDelegateRunnable(RewardedLoadCallback h) {
        holder = h;
    }
    @Override public void run() {
        holder.owner.loadAd();
    }
}
