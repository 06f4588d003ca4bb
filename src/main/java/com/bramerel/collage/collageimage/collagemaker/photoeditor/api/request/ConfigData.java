/*
 * One config image entry: id, image link and name, all kept as strings.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

public class ConfigData {

    public String id;
    public String linkimage;
    public String name;

}
