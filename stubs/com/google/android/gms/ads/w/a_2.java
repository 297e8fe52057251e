// Stand-in for the AdMob SDK's AppOpenAd under the short name that the app calls. No ad server is
// here: a(...) loads nothing and reports a no-fill failure to its callback on the main thread after
// the call returns, so no ad of this class is ever made.
package com.google.android.gms.ads.w;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.n;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, e adRequest, int orientation, final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new n(m.ERROR_CODE_NO_FILL, "No fill"));
            }
        });
    }

    public abstract void b(Activity activity, l callback);

    public abstract static class a_3 {
        public abstract void b(n loadAdError);

        public abstract void c(a_2 ad);
    }
}
