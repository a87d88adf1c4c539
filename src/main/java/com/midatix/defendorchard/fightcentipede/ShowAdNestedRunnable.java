/*
 * A Runnable whose run reaches through the full-screen callback's load callback to its owner and
 * starts an ad load.
 */
package com.midatix.defendorchard.fightcentipede;

public final class ShowAdNestedRunnable implements Runnable {
    public final RewardedFullScreenCallback holder;
    public ShowAdNestedRunnable(RewardedFullScreenCallback holder) {
        this.holder = holder;
    }
    @Override public void run() {
        holder.loadCallback.owner.loadAd();
    }
}
