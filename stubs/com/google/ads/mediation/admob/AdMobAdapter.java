package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (Play services ads are not served): only its class is
 * used, as the key of a request's network extras.
 */
public final class AdMobAdapter {
}
