package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.SettingsList;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): a settings model that
 * belongs to a SettingsList and reaches its siblings through it.
 */
public abstract class Settings {
    private SettingsList settingsList;

    public void attach(SettingsList settingsList) {
        this.settingsList = settingsList;
    }

    public <T extends Settings> T getSettingsModel(Class<T> type) {
        return settingsList.getSettingsModel(type);
    }
}
