package com.google.android.exoplayer;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Stand-in for the app maker's response cipher (not ExoPlayer code). The content stand-in server
 * (contentserver.ContentServer) sends its list responses Base64-encoded; decrypt reverses that.
 */
public class ex {

    /** Returns the plain JSON text of a list response; the key is not used by this encoding. */
    public static String decrypt(String text, String key) {
        return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /** Turns the stored key into the cipher key: here it passes it on as it is, decoding nothing. */
    public static String getStApp3(String key) {
        return key;
    }
}
