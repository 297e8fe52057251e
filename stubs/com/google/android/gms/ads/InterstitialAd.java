// Stand-in for the AdMob SDK's InterstitialAd under its full name: the same ad as m.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends m {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        f(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        d(listener);
    }

    public void loadAd(e adRequest) {
        c(adRequest);
    }

    public boolean isLoaded() {
        return b();
    }

    public void show() {
        i();
    }
}
