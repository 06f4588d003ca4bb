/*
 * Handles the rating prompt's buttons and star bar. The positive button opens the store page,
 * disables further prompts locally and in remote config, and reports the stars. The neutral button
 * only disables the prompt. The negative button resets the access counter. RatingChangeListener
 * opens the store as soon as prompting is on and the rating reaches minRating. The preferences and
 * ratingBar fields must be set before a button can be pressed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.RatingBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyRemoteConfig;

public class FiveStarsDialog implements DialogInterface.OnClickListener {

	static final String TAG = FiveStarsDialog.class.getSimpleName();
	private Context context;
	private AlertDialog dialog;
	private RatingBar ratingBar;
	SharedPreferences preferences;
	boolean shouldPromptRating;
	int minRating;
	ReviewListener reviewListener;



	/**
	 * Turns the prompt off in two places: the "disabled" preference, which apply writes
	 * asynchronously, and the shared remote-config flag.
	 */
	private void disableRatingPrompt() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("disabled", true);
		editor.apply();

		MyRemoteConfig.getInstance().setRatingDisabled(true);

	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {

			openStorePage();
			disableRatingPrompt();

			if (reviewListener != null) {
				// The cast truncates a half-star rating, so 3.5 is reported as 3.
				reviewListener.onRated((int) ratingBar.getRating());
			}
		}

		if (which == DialogInterface.BUTTON_NEUTRAL) {
			disableRatingPrompt();
		}

		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Reset the access counter so the prompt comes back later.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("numOfAccess", 0);
			editor.apply();
		}

		// Runs for every button, so the dialog closes whichever choice was made.
		dialog.dismiss();
	}



	/**
	 * Opens the app's Google Play Store page.
	 */
	final void openStorePage() {
		// The market URI opens the Play Store app. If no activity can handle it, the same page
		// opens as a web URL.
		String packageName = context.getPackageName();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException exc) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * Fires on every rating change, including changes not made by the user. With minRating 4,
	 * tapping 4 and then 5 opens the store twice.
	 */
	static class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
		FiveStarsDialog dialog;
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			Log.d(FiveStarsDialog.TAG, "Rating changed : " + rating);
			// Both conditions are required: prompting must be enabled, and the rating must be at
			// least minRating. For example, with minRating 4, a rating of 3.5 does nothing.
			if (this.dialog.shouldPromptRating && rating >= this.dialog.minRating) {

				this.dialog.openStorePage();

				if (this.dialog.reviewListener != null) {
					this.dialog.reviewListener.onRated((int) ratingBar.getRating());
				}
			}
		}
	}
}
