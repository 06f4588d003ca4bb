package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

import android.util.Log;
import android.widget.RatingBar;

class FiveStarsDialog$1 implements RatingBar.OnRatingBarChangeListener {
	FiveStarsDialog dialog;
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		Log.d(FiveStarsDialog.TAG, "Rating changed : " + rating);
		// This runs on each change, so every rating at or above minRating opens the store again.
		if (this.dialog.shouldPromptRating && rating >= (float) this.dialog.minRating) {

			this.dialog.openStorePage();

			if (this.dialog.reviewListener != null) {
				this.dialog.reviewListener.onRated((int) ratingBar.getRating());
			}
		}
	}
}
