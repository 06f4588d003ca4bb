/*
 * Gson target for getConfig; its images list holds ConfigData entries.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import java.util.ArrayList;

public class ConfigResponse {
    public ArrayList<ConfigData> images;
}
