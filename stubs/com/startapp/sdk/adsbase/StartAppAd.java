// Stand-in for the StartApp SDK's StartAppAd. No ad server is here: showAd counts the request and
// has no ad to show.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static boolean autoInterstitial = true;
    public static boolean splash = true;
    public static int showAdRequests;

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void disableSplash() {
        splash = false;
    }

    public static boolean showAd(Context context) {
        showAdRequests++;
        return false;
    }
}
