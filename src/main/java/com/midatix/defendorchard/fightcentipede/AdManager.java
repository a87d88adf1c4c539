package com.midatix.defendorchard.fightcentipede;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds what the ad classes share: the analytics instance, created on first use.
 */
public final class AdManager {
    public static FirebaseAnalytics mFirebaseAnalytics;
}
