// Stand-in for the AdMob SDK's LoadAdError under the short name that the app calls.
package com.google.android.gms.ads;

public class n extends a_2 {
    public n(int code, String message) {
        super(code, message);
    }
}
