package com.google.android.gms.crossads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the ad server's answer,
 * the promoted apps and the ids placed in each slot.
 */
public class CrossRespose {
    public ArrayList<CrossEntity> adsdata;
    public int homeNative;
    public int homeBanner;
    public int homePopup;
    public int otherBanner;
    public int otherNative;
    public List<Integer> homeList;
    public List<Integer> homeExit;
    public List<Integer> otherList;
}
