// Stand-in for the AdMob SDK's ad listener under the short name that the app calls:
// F(errorCode) when a load fails, N() when an ad is loaded.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void F(int errorCode) {
    }

    public void N() {
    }
}
