/*
 * Static helpers for the legacy android.hardware.Camera API: open a camera by id, choose the
 * supported size nearest a target, release the camera, and read the platform version and screen
 * width. openCamera returns null on failure, and releaseCamera accepts null, so callers can pass
 * the result of one straight to the other.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class CameraUtils {

    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getWidth gives the current display width in pixels, which changes with rotation.
        return display.getWidth();
    }

    /**
     * Any exception from Camera.open, such as the camera being in use or a bad id, is printed and
     * turns into a null return.
     */
    public static Camera openCamera(final int cameraID) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Picks the size with the smallest squared distance to the target, and on ties the earlier one
     * wins. For example, with a target of 1280x768, 640x480 scores 492544 and 1280x720 scores
     * 2304, so 1280x720 is chosen. An empty list makes get(0) throw.
     */
    public static Camera.Size findClosestSize(List<Camera.Size> resolutionList, int widthThreshold, int heightThreshold) {
        int index = 0;
        int minSquareDistance = Integer.MAX_VALUE;
        int closestIndex = index;
        for (Camera.Size pr : resolutionList) {
            final int widthDistance = pr.width - widthThreshold;
            final int heightDistance = pr.height - heightThreshold;
            final int squareDistance = widthDistance * widthDistance + heightDistance * heightDistance;
            if (squareDistance < minSquareDistance) {
                minSquareDistance = squareDistance;
                closestIndex = index;
            }
            ++index;
        }
        return resolutionList.get(closestIndex);
    }

    public static void releaseCamera(Camera mCamera) {
        if (mCamera != null) {
            // Preview is stopped before release, and a null camera is ignored.
            mCamera.stopPreview();
            mCamera.release();
        }
    }
}
