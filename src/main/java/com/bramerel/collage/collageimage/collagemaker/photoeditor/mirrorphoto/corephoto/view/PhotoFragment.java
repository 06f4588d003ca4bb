/*
 * Fragment that shows one image file in a zoomable ImageViewTouch, fitted to the screen.
 * newInstance stores the File in the arguments, onCreate reads it back, and onCreateView finds the
 * view and loads the image.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class PhotoFragment extends Fragment {
    protected File file;
    protected ImageViewTouch imageView;

    public static Fragment newInstance(File file) {
        Fragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate.
        bundle.putSerializable("INTENT_FILE", file);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Depends on imageView, which onCreateView sets, so an earlier call meets a null view; with no
     * file it does nothing.
     */
    public void showImage() {
        if (this.file != null) {
            this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            MyImageLoader.loadFile(this.file, this.imageView);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.build();
        // Assumes the fragment came from newInstance; without arguments getArguments is null and
        // this line throws.
        this.file = (File) getArguments().getSerializable("INTENT_FILE");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo, container, false);
        this.imageView = rootView.findViewById(R.id.photo_iv);
        showImage();
        return rootView;
    }
}
