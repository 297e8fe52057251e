// Stand-in for the AdMob SDK's FullScreenContentCallback under the short name that the app calls:
// a() dismissed, b(error) failed to show, c() shown.
package com.google.android.gms.ads;

public interface l {
    void a();

    void b(a_2 adError);

    void c();
}
