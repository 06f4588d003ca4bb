package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad type (the served SDK needs Play services and ExoPlayer).
 */
public interface Ad {
}
