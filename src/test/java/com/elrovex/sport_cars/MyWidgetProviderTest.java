/*
 * Checks the app-widget wiring end to end. The manifest must register MyWidgetProvider as the
 * package's receiver for widget updates, and its provider metadata must name R.layout.widget as
 * initialLayout. A widget that Robolectric creates from that layout must then show the app name.
 */
package com.elrovex.sport_cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

    /** The manifest registers the widget with its provider info; a widget made from it shows its initial layout. */
    @Test
    public void registeredWidgetShowsItsInitialLayout() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageManager packageManager = application.getPackageManager();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(application.getPackageName());
        // GET_META_DATA is needed so that loadXmlMetaData below can find the provider info; the
        // first matching receiver must be the provider.
        ActivityInfo receiver = packageManager.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(MyWidgetProvider.class.getName(), receiver.name);

        XmlResourceParser info = receiver.loadXmlMetaData(packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips ahead to the first start tag, which is the root element whose attributes hold the
        // widget settings.
        while (info.next() != XmlPullParser.START_TAG) {
        }
        // A missing attribute yields the default 0, which fails the next assertion.
        int initialLayout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        assertEquals(R.layout.widget, initialLayout);

        AppWidgetManager widgets = AppWidgetManager.getInstance(application);
        int widgetId = shadowOf(widgets).createWidget(MyWidgetProvider.class, initialLayout);
        // The initial layout's root must be a TextView, or this cast throws.
        TextView shown = (TextView) shadowOf(widgets).getViewFor(widgetId);
        assertEquals(application.getString(R.string.app_name), shown.getText().toString());
    }
}
