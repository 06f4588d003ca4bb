/*
 * Maps a platform seek bar's integer positions onto a float range with a fixed step, and reports
 * each change as a rounded float value. The range setters keep the bar's integer maximum equal to
 * (max - min) / step. The float setProgress converts a value back the other way.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MySeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    float maxVal = 100f;
    float minVal = 0f;
    float steps = 1f;
    OnMySeekChange listener;

    public MySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxVal(100);
        // This is a SeekBar.OnSeekBarChangeListener, not an OnMySeekChange, so the call resolves
        // to the platform setter and the bar becomes its own listener. The OnMySeekChange overload
        // only stores the outside listener.
        setOnSeekBarChangeListener(this);
    }

    private float roundValue(float value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
        return bigDecimal.floatValue();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.listener != null) {
            // Example: min 0, step 0.5 and progress 37 give 18.5, and the int passed with it is
            // the truncated 18. This also fires for programmatic changes, since fromUser is not
            // checked.
            float tempVal = roundValue(this.minVal + ((float) progress * this.steps));
            this.listener.onValueChanged((int) tempVal, tempVal);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setMaxVal(float maxVal) {
        this.maxVal = maxVal;
        setMax((int) ((this.maxVal - this.minVal) / this.steps));
    }

    public void setMinVal(float minVal) {
        this.minVal = minVal;
        setMax((int) ((this.maxVal - minVal) / this.steps));
    }

    public void setOnSeekBarChangeListener(OnMySeekChange onSeekBarChangeListener) {
        this.listener = onSeekBarChangeListener;
    }

    public void setProgress(float progress) {
        super.setProgress((int) ((progress - this.minVal) / this.steps));
    }

    public void setSteps(float steps) {
        this.steps = steps;
        setMax((int) ((this.maxVal - this.minVal) / steps));
    }

    public interface OnMySeekChange {
        void onValueChanged(int progress, float val);
    }
}
