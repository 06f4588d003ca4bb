package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import butterknife.OnClick;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MainActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class DialogRateFragment extends BottomSheetDialogFragment {

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_rate:
                // The fragment may already be detached when a click arrives; getActivity() is then
                // null and the click is dropped. The host must be a MainActivity.
                if(getActivity()!=null) {
                    ((MainActivity)getActivity()).onNoRate();
                }
                break;
            case R.id.tv_rate_us:
                if(getActivity()!=null){
                    ((MainActivity)getActivity()).openRateScreen();
                }

                break;
        }
    }
}
