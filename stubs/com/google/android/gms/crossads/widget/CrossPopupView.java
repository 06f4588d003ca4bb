package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.crossads.CrossEntity;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the popup slot, showing
 * the CrossEntity it is given, with a close button that reports to its PopupListenner.
 */
public class CrossPopupView extends CrossEntityView {
    private PopupListenner popupListenner;

    public interface PopupListenner {
        void onClose();
    }

    public CrossPopupView(Context context) {
        this(context, null);
    }

    public CrossPopupView(Context context, AttributeSet attrs) {
        super(context, attrs, "CROSS_POPUP");
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupListenner != null) {
                    popupListenner.onClose();
                }
            }
        });
        addView(close);
    }

    public void initCrossPopup(CrossEntity entity) {
        bind(entity);
    }

    public void setPopupListenner(PopupListenner popupListenner) {
        this.popupListenner = popupListenner;
    }
}
