package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads content ad view (play-services-ads is not served): keeps the
 * asset views it is given.
 */
public final class NativeContentAdView extends NativeAdView {
    private View headlineView, imageView, bodyView, callToActionView, logoView, advertiserView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The setters here only store the view. In the SDK, registered asset views also let it handle
     * clicks on the ad.
     */
    public void setHeadlineView(View view) { headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setImageView(View view) { imageView = view; }
    public View getImageView() { return imageView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setLogoView(View view) { logoView = view; }
    public View getLogoView() { return logoView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
}
