// Stand-in for the AdMob SDK's OnInitializationCompleteListener under the short name that the app
// calls.
package com.google.android.gms.ads.b0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
