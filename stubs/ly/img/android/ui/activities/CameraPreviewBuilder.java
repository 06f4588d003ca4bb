package ly.img.android.ui.activities;

import android.app.Activity;

import ly.img.android.sdk.models.state.manager.SettingsList;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): the camera start. There
 * is no camera part, so it opens the same stand-in editor screen, which without an image to load
 * returns RESULT_CANCELED.
 */
public class CameraPreviewBuilder extends PhotoEditorBuilder {
    public CameraPreviewBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public CameraPreviewBuilder setSettingsList(SettingsList settingsList) {
        super.setSettingsList(settingsList);
        return this;
    }
}
