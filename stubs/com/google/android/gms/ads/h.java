// Stand-in for the AdMob SDK's banner view (BaseAdView) under the short name that the app calls.
// No ad server is here: a load keeps its request and size, and no ad fills the view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout {
    private f adSize;
    private e adRequest;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    public f getAdSize() {
        return adSize;
    }

    /**
     * Reports nothing to any ad listener, unlike the SDK.
     */
    public void b(e adRequest) {
        this.adRequest = adRequest;
    }

    public e getAdRequest() {
        return adRequest;
    }
}
