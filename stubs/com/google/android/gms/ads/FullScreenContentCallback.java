package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads full-screen callback: each event does nothing by default. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
