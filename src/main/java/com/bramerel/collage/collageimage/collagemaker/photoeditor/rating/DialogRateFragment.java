/*
 * Shows a bottom sheet asking the user to rate the app and passes the user's choice to the hosting
 * home activity. onCreateView inflates the layout and binds it with ButterKnife, which routes
 * clicks on both buttons to onViewClicked.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyHomeActivity;

public class DialogRateFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        // ButterKnife.bind builds the matching generated binding, which attaches the click
        // listeners that call onViewClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_rate:
                // The fragment may already be detached when a click arrives; getActivity() is then
                // null and the click is dropped. The host must be a MyHomeActivity.
                if(getActivity()!=null) {
                    ((MyHomeActivity)getActivity()).onNoRate();
                }
                break;
            // Same null guard as the decline case; the cast again needs a MyHomeActivity host.
            case R.id.tv_rate_us:
                if(getActivity()!=null){
                    ((MyHomeActivity)getActivity()).openRateScreen();
                }

                break;
        }
    }
}
