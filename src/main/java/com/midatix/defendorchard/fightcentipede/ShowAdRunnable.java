/*
 * A Runnable that calls loadAd on the held AdmobRewarded when it is run.
 */
package com.midatix.defendorchard.fightcentipede;

public final class ShowAdRunnable implements Runnable {
    public final AdmobRewarded presenter;
    public ShowAdRunnable(AdmobRewarded presenter) {
        this.presenter = presenter;
    }
    @Override public void run() {
        presenter.loadAd();
    }
}
