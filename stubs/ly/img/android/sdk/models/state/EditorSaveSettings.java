package ly.img.android.sdk.models.state;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): where and how the
 * editor writes its result.
 */
public class EditorSaveSettings extends Settings {
    public enum SavePolicy {
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY,
        RETURN_ALWAYS_ONLY_OUTPUT
    }

    private String exportDir;
    private String exportPrefix = "";
    private SavePolicy savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;

    public EditorSaveSettings setExportDir(String exportDir) {
        this.exportDir = exportDir;
        return this;
    }

    public EditorSaveSettings setExportPrefix(String exportPrefix) {
        this.exportPrefix = exportPrefix;
        return this;
    }

    public EditorSaveSettings setSavePolicy(SavePolicy savePolicy) {
        this.savePolicy = savePolicy;
        return this;
    }

    public String getExportDir() {
        return exportDir;
    }

    public String getExportPrefix() {
        return exportPrefix;
    }
}
