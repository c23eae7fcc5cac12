package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK entry point. */
public class MobileAds {
    public static String getVersion() {
        return "stand-in";
    }
}
