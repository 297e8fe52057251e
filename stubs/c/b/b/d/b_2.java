// Stand-in for material's attribute ids under the short name that the app calls: app:theme
// (from appcompat's resources) and materialThemeOverlay (res/values/attrs.xml).
package c.b.b.d;

import com.elrovex.sport_cars.R;

public class b_2 {
    public static final int theme = R.attr.theme;
    public static final int materialThemeOverlay = R.attr.materialThemeOverlay;
}
