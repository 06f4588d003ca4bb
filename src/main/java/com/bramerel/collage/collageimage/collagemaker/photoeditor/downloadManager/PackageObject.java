/*
 * Holds one downloaded package row: its id, its source url and its local download location.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

public class PackageObject {
    private String url, downloadLocation;
    /**
     * Stays 0 for objects built with the two-argument constructor; the insert turns 0 into NULL so
     * that the database assigns the id.
     */
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public PackageObject() {
    }

    public String getUrl() {
        return url;
    }

    public PackageObject(String url, String downloadLocation) {
        this.url = url;
        this.downloadLocation = downloadLocation;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadLocation(String downloadLocation) {
        this.downloadLocation = downloadLocation;
    }
}
