/*
 * Connects the rate dialog's two buttons to the fragment's onViewClicked through debounced
 * listeners. It keeps both views so that unbind can remove the listeners. The constructor has to
 * run before unbind, and unbind clears both fields.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class DialogRateFragment_ViewBinding implements Unbinder {
    private View viewNoRate;

    private View viewRateUs;

    @UiThread
    public DialogRateFragment_ViewBinding(final DialogRateFragment target, View source) {
        View view;
        // findRequiredView throws if the layout lacks this id; the text names the binding that
        // needed it in that error.
        view = Utils.findRequiredView(source, R.id.tv_no_rate, "method 'onViewClicked'");
        viewNoRate = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap cannot trigger two
        // calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate_us, "method 'onViewClicked'");
        viewRateUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Removing the listeners drops their references to the fragment.
        viewNoRate.setOnClickListener(null);
        viewNoRate = null;
        viewRateUs.setOnClickListener(null);
        viewRateUs = null;
    }
}
