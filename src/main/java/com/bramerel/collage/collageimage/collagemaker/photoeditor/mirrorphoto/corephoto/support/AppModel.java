package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

/**
 * One promoted app: its name, a line about it, the icon file name in the external cache and its
 * store package.
 */
public class AppModel {
    private String name;
    private String description;
    private String iconName;
    private String packageName;

    public AppModel(String name, String description, String iconName, String packageName) {
        this.name = name;
        this.description = description;
        this.iconName = iconName;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPackageName() {
        return packageName;
    }
}
