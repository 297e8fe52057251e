// Stand-in for the AdMob SDK's AdView: the banner view of h with its ad unit.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends h {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
