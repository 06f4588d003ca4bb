/*
 * Each link is started as an implicit intent, and open retries with a web address only when no app
 * handles that intent and a web address was given. The app name from AppUtils is used as subject
 * or search text, and the app's own package id builds the store links.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The home menu's links: write to the developer, share the app, more apps and rate it, each
 * through the store app when there is one, else the browser.
 */
public class HomeUtils {

    public static void contactUs(Activity activity) {
        // A bare "mailto:" leaves the recipient to the user; there is no web address, so without a
        // mail app nothing opens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity));
        open(activity, intent, null);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapped in a chooser and given no web address.
        open(activity, Intent.createChooser(intent, AppUtils.getAppName(activity)), null);
    }

    public static void openMoreApps(Activity activity) {
        // Encoded so spaces and symbols in the name survive in both query strings.
        String query = Uri.encode(AppUtils.getAppName(activity));
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)),
                "https://play.google.com/store/search?q=" + query + "&c=apps");
    }

    public static void rateApp(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())),
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    private static void open(Activity activity, Intent intent, String webFallback) {
        // Only ActivityNotFoundException is caught; with a null web address the request is
        // dropped.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (webFallback != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webFallback)));
            }
        }
    }
}
