package com.renreto.callbreak.standin;

import android.util.Log;

/**
 * Stand-in for the ad network, which cannot be had here. Banners and interstitials are only
 * logged; a rewarded video is always available and completes at once as watched.
 */
public class Ads {

    private static final String TAG = "Ads";

    public interface VideoListener {
        void completed();
    }

    public static boolean isVideoAvailable() {
        return true;
    }

    public static void showVideo(VideoListener listener) {
        Log.i(TAG, "rewarded video watched");
        listener.completed();
    }

    public static void showInterstitial() {
        Log.i(TAG, "interstitial");
    }

    public static void setBannerPosition(String screen) {
        Log.i(TAG, "banner for " + screen);
    }

    public static void remove() {
        Log.i(TAG, "ads removed");
    }
}
