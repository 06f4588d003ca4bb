/*
 * Bean for one content item that can be shown as a DisplayableItem and passed as Serializable.
 * Every field is set and read through a plain setter or getter, and nothing is checked; the item's
 * content stays as a raw Gson JsonObject.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import com.google.gson.JsonObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;

import java.io.Serializable;

public class ApiData  implements DisplayableItem, Serializable {


    private String eventName;
    private JsonObject content;
    private String urlRoot;
    private String urlZip;
    private String urlThumb;
    private String urlHomePreview;
    private boolean isPro;

    public void setContent(JsonObject content) {
        this.content = content;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Writes the Id field declared at the end of the class, which stays 0 until this is called.
     */
    public void setId(int id) {
        Id = id;
    }

    /**
     * isPro defaults to false, so an item counts as free unless this is set.
     */
    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setUrlHomePreview(String urlHomePreview) {
        this.urlHomePreview = urlHomePreview;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    public void setUrlZip(String urlZip) {
        this.urlZip = urlZip;
    }

    /**
     * Returned as the same JsonObject that was set, so changes by the caller show up here.
     */
    public JsonObject getContent() {
        return content;
    }

    public String getEventName() {
        return eventName;
    }

    public int getId() {
        return Id;
    }

    public boolean isPro() {
        return isPro;
    }

    public String getUrlHomePreview() {
        return urlHomePreview;
    }

    public String getUrlRoot() {
        return urlRoot;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public String getUrlZip() {
        return urlZip;
    }

    private int Id;


}
