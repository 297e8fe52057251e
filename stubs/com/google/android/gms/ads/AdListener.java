// Stand-in for the AdMob SDK's AdListener, under the names that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener extends c_2 {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void F(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    @Override
    public void N() {
        onAdLoaded();
    }
}
