package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads content native ad (play-services-ads is not served).
 */
public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract List<NativeAd.Image> getImages();

    public abstract NativeAd.Image getLogo();
}
