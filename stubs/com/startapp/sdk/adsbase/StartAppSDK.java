// Stand-in for the StartApp SDK's StartAppSDK: it keeps what it is given.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Only stores the init and consent arguments in static fields, whereas StartApp's real init starts
 * up the SDK.
 */
public class StartAppSDK {
    public static String appId;
    public static boolean returnAds;
    public static String consentType;
    public static long consentTimestamp;
    public static boolean consentAccepted;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAds;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean accepted) {
        StartAppSDK.consentType = consentType;
        StartAppSDK.consentTimestamp = timestamp;
        StartAppSDK.consentAccepted = accepted;
    }
}
