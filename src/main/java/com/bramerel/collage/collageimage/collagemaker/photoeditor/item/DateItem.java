package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * Date header of the package manager list; count is the number of packages listed under it.
 */
public class DateItem implements DisplayableItem {
    private String date;
    private int count;

    public DateItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
