package com.google.android.gms.crossads;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): events of the promo views,
 * named like "CROSS_EXIT_CLOSE_&lt;id&gt;".
 */
public interface CrossTrackingListenner {
    void onClickView(String clickId);

    void onCloseView(String closeId);

    void onDisplayView(String displayId);
}
