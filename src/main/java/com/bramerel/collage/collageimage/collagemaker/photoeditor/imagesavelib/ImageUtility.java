package com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Sharing a saved picture to Twitter, and the check that an app is installed.
 */
public class ImageUtility {

    public static boolean isAppInstalled(String packageName, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * uri is a content uri the Twitter app may read.
     */
    public static void shareOnTwitter(Context context, String message, String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.twitter.android");
        context.startActivity(intent);
    }

    /**
     * uri is the saved picture's uri; a file uri is shared through the app's FileProvider.
     */
    public static void shareOnTwitterWithUri(Context context, String message, String uri) {
        Uri imageUri = Uri.parse(uri);
        if ("file".equals(imageUri.getScheme())) {
            imageUri = FileProvider.getUriForFile(context, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", new File(imageUri.getPath()));
        }
        shareOnTwitter(context, message, imageUri.toString());
    }
}
