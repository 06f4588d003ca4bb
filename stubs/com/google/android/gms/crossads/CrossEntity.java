package com.google.android.gms.crossads;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): one promoted app.
 * Callers read link and appId without a null check, so the texts start empty.
 */
public class CrossEntity {
    public int id;
    public String link = "";
    public String appId = "";
    public String appUrl = "";
    public String appName = "";
    public String iconUrl = "";
    public String iconUrlFull = "";
    public String storeUrl = "";
    public String shortDesc = "";
}
