// Stand-in for appcompat's ContextThemeWrapper under the short name that the app calls; c() gives
// the theme it was built with.
package b.a.n;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class d extends ContextThemeWrapper {
    private final int themeResId;

    public d(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int c() {
        return themeResId;
    }
}
