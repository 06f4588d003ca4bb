/*
 * Reads the "referrer" extra from an incoming broadcast, saves it under "referral_id" and logs a
 * tracking event.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class ReferralReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        MyUtils.logWarning("ReferralReceiver", "onReceive: BroadCastReceviced");
        // Any exception is printed and swallowed, so a malformed intent cannot crash the receiver.
        try {
            String referralCode = intent.getStringExtra("referrer");
            // A missing or empty referrer is ignored, so a value saved earlier stays in place.
            if (referralCode != null && !referralCode.equals("")) {
                MyUtils.saveAppString(context, "referral_id", referralCode);
                MyUtils.trackEvent("ReferralReceiver", referralCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
