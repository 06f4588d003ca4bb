package ly.img.android.sdk.models.state.manager;

import java.util.HashMap;

import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.Settings;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): the editor's config
 * and its settings models, one of each type.
 */
public class SettingsList {
    private final PESDKConfig config = new PESDKConfig();
    private final HashMap<Class<?>, Settings> models = new HashMap<>();

    @Deprecated
    public PESDKConfig getConfig() {
        return config;
    }

    public <T extends Settings> T getSettingsModel(Class<T> type) {
        Settings model = models.get(type);
        if (model == null) {
            try {
                model = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no settings model " + type.getName(), e);
            }
            model.attach(this);
            models.put(type, model);
        }
        return type.cast(model);
    }
}
