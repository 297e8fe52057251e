/*
 * Wraps a Context in a theme wrapper for the material theme overlay resolved from a view's
 * attributes and default style. It then reapplies the view's own android:theme or app:theme on top
 * of the overlay. The input Context comes back unchanged when no overlay is set, or when it is
 * already a d whose c() equals the overlay id. That second case avoids stacking the same wrapper
 * twice.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.a.n.d;

import c.b.b.d.b_2;

public class a_2 {

  private static final int[] themeAttrs = {android.R.attr.theme, b_2.theme};
  private static final int[] materialThemeOverlayAttrs = {b_2.materialThemeOverlay};

  // Theme set on the view: android:theme wins over app:theme.
  private static int obtainThemeId(
      Context context, AttributeSet attrs) {
    TypedArray themeAttributes = context.obtainStyledAttributes(attrs, themeAttrs);
    // Indexes follow the themeAttrs order: 0 is android:theme, 1 is app:theme, and a value of 0
    // means unset.
    int androidThemeId = themeAttributes.getResourceId(0, 0);
    int appThemeId = themeAttributes.getResourceId(1, 0);
    themeAttributes.recycle();
    return androidThemeId == 0 ? appThemeId : androidThemeId;
  }

  private static int obtainMaterialThemeOverlayId(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    TypedArray themeAttributes =
        context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
    int materialThemeOverlayId = themeAttributes.getResourceId(0, 0);
    themeAttributes.recycle();
    return materialThemeOverlayId;
  }

  public static Context c(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    int materialThemeOverlayId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
    boolean alreadyWrapped =
        context instanceof d
            && ((d) context).c() == materialThemeOverlayId;
    if (materialThemeOverlayId == 0 || alreadyWrapped) {
      return context;
    }

    d contextThemeWrapper =
        new d(context, materialThemeOverlayId);

    int themeOverlayId = obtainThemeId(context, attrs);
    if (themeOverlayId != 0) {
      // force = true lets the view's theme override attributes the overlay already set. The step
      // is skipped when neither theme attribute is given.
      contextThemeWrapper.getTheme().applyStyle(themeOverlayId, true);
    }

    return contextThemeWrapper;
  }

}
