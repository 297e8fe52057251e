// Stand-in for the AdMob SDK's MobileAds under the short name that the app calls: initialisation
// has no adapters to start, so it completes at once and reports its status.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.b0.b_2;
import com.google.android.gms.ads.b0.c_2;

public class p {
    public static void a(Context context, c_2 listener) {
        // Called before a returns, unlike the SDK's later callback.
        listener.a(new b_2());
    }
}
