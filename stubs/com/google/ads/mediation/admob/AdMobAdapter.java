// Stand-in for the AdMob adapter class, which the app names as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
