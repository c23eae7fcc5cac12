package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner, which is not rebuilt here: a plain grey strip that
 * layouts can hold. It fetches nothing.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0E0E0);
    }

    /**
     * Does nothing, unlike the library, which fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
