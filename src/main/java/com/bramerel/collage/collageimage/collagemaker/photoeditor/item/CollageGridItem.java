package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * A layout icon in the collage panel, from the assets.
 */
public class CollageGridItem implements DisplayableItem {
    private String assetIcon;
    private boolean isSelect;

    public CollageGridItem(String assetIcon, boolean isSelect) {
        this.assetIcon = assetIcon;
        this.isSelect = isSelect;
    }

    public String getAssetIcon() {
        return assetIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
