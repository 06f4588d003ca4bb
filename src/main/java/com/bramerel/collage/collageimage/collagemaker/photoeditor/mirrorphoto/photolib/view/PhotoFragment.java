/*
 * Shows one image file filling its view. newInstance stores the file in the fragment arguments,
 * and onCreateView inflates the layout, configures the zoomable image view and then hands off to
 * the inherited showImage.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class PhotoFragment extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view.PhotoFragment {

    public static Fragment newInstance(File file) {
        Fragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        // A File is Serializable, so it goes into the Bundle with putSerializable under the
        // INTENT_FILE key.
        args.putSerializable("INTENT_FILE", file);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);

        imageView = view.findViewById(R.id.photo_iv);
        // CENTER_CROP fills the whole view and trims whatever overflows, instead of fitting the
        // image inside it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // single taps are ignored
            }
        });
        // Runs only after imageView has been assigned above, because the inherited showImage is
        // called on a view that now exists.
        showImage();

        return view;
    }

}
