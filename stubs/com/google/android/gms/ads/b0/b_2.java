// Stand-in for the AdMob SDK's InitializationStatus under the short name that the app calls.
package com.google.android.gms.ads.b0;

public class b_2 {
}
