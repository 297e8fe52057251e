// Stand-in for the AdMob SDK's InterstitialAd under the short name that the app calls. No ad
// server is here: every load fails with no fill, reported on the main thread after the call
// returns to the listener set by then; nothing is ever loaded, so there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m {
    public static final int ERROR_CODE_NO_FILL = 3;

    private c_2 listener;
    private String adUnitId;

    public m(Context context) {
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(e adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.F(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
