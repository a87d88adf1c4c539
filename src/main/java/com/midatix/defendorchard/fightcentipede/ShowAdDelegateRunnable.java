/*
 * A Runnable whose run asks the owner, reached through the held load callback, to load an ad.
 */
package com.midatix.defendorchard.fightcentipede;

public final class ShowAdDelegateRunnable implements Runnable {
    public final RewardedLoadCallback holder;
    public ShowAdDelegateRunnable(RewardedLoadCallback holder) {
        this.holder = holder;
    }
    @Override public void run() {
        holder.owner.loadAd();
    }
}
