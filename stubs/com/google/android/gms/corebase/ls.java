package com.google.android.gms.corebase;

/**
 * Stand-in for the maker's config SDK (corebase, not published anywhere): the answer to a message
 * request made through logger.f.
 */
public interface ls {
    void onSuccessMessage();

    void onErrorMessage();
}
