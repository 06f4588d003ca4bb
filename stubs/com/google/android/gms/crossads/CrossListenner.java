package com.google.android.gms.crossads;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the answer to getConfig.
 */
public interface CrossListenner {
    void onSuccess(CrossRespose response);

    void onError(String error);
}
