/*
 * Sends the load settings' image uri and the save settings' export dir and prefix to
 * PhotoEditorActivity as extras, started from the method's activity argument.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;

import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): opens the stand-in
 * editor screen, PhotoEditorActivity, on the settings' image.
 */
public class PhotoEditorBuilder {
    protected final Activity activity;
    protected SettingsList settingsList = new SettingsList();

    public PhotoEditorBuilder(Activity activity) {
        this.activity = activity;
    }

    public PhotoEditorBuilder setSettingsList(SettingsList settingsList) {
        this.settingsList = settingsList;
        return this;
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        EditorSaveSettings save = settingsList.getSettingsModel(EditorSaveSettings.class);
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra(PhotoEditorActivity.EXTRA_SOURCE, settingsList.getSettingsModel(EditorLoadSettings.class).getImageSource());
        intent.putExtra(PhotoEditorActivity.EXTRA_EXPORT_DIR, save.getExportDir());
        intent.putExtra(PhotoEditorActivity.EXTRA_EXPORT_PREFIX, save.getExportPrefix());
        activity.startActivityForResult(intent, requestCode);
    }
}
