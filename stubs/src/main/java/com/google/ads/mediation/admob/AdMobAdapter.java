package com.google.ads.mediation.admob;

/** Stands in for the AdMob mediation adapter: the app uses only its class, as the key of its network extras. */
public final class AdMobAdapter {
}
