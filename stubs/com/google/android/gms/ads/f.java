// Stand-in for the AdMob SDK's AdSize under the short name that the app calls: an adaptive banner
// size of the given width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class f {
    public final int width;

    private f(int width) {
        this.width = width;
    }

    /**
     * Keeps no height, unlike the SDK's adaptive size.
     */
    public static f a(Context context, int width) {
        return new f(width);
    }
}
