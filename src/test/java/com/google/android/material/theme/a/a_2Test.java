/*
 * Robolectric tests that feed hand-built attribute sets and the application context to a_2.c and
 * check what comes back: the theme resource kept by the d wrapper, whether the resolved theme is
 * light, and when the very same context object is returned. isLightTheme is the shared probe; it
 * resolves isLightTheme against a context's theme and reads any nonzero data as light.
 */
package com.google.android.material.theme.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elrovex.sport_cars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.a.n.d;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {
    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean isLightTheme(Context themed) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so data holds the boolean itself rather than a
        // reference id.
        themed.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    /** The overlay wraps the context, and the view's own theme (android:theme over app:theme) wins over it. */
    @Test
    public void overlayWrapsContextUnderTheViewsTheme() {
        AttributeSet overlayOnly = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context dark = a_2.c(context, overlayOnly, 0, 0);
        // The cast throws ClassCastException unless a d wrapper was returned.
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((d) dark).c());
        assertFalse(isLightTheme(dark));

        AttributeSet withViewTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
                .addAttribute(R.attr.theme, "@style/ThemeOverlay.AppCompat.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build();
        // app:theme names the same dark overlay, so only android:theme can make this result light.
        assertTrue(isLightTheme(a_2.c(context, withViewTheme, 0, 0)));
    }

    @Test
    public void noOverlayOrTheSameOneKeepsTheContext() {
        // With no overlay attribute the same object must come back, not a wrapper.
        assertSame(context, a_2.c(context, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context wrapped = a_2.c(context, overlay, 0, 0);
        // The same overlay on the already-wrapped context must return it as is, so repeated calls
        // don't stack wrappers.
        assertSame(wrapped, a_2.c(wrapped, overlay, 0, 0));
    }
}
