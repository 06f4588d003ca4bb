/*
 * Callback that receives the truncated star count whenever a rating opens the store page.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

public interface ReviewListener {

    void onRated(int stars);

}
