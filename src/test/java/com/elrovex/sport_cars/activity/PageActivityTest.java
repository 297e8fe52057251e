/*
 * Covers the walkthrough screen: the main button opens it, and Next steps through the page titles.
 * Next shows an ad on alternate presses and, after the last page, opens the download screen. The
 * toolbar arrow steps back and finally returns to main, and the banner is sized to the screen
 * width in dp. The title and back helpers read and drive the screen through its views.
 */
package com.elrovex.sport_cars.activity;

import static com.elrovex.sport_cars.Screens.click;
import static com.elrovex.sport_cars.Screens.nextStarted;
import static com.elrovex.sport_cars.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrovex.sport_cars.R;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.textTitle)).getText().toString();
    }

    private static void back(PageActivity page) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The arrow is found as the toolbar's ImageButton child rather than by id, and any such
        // child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }

    @Test
    public void mainButtonOpensWalkthrough() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnStart);
        assertEquals(PageActivity.class.getName(), nextStarted(main));
    }

    /**
     * Next shows the following page, with an ad on every second Next (StartApp, as no
     * interstitial loads), and after the last page opens the download screen.
     */
    @Test
    public void nextWalksThePagesWithAnAdEverySecondTime() {
        PageActivity page = start(PageActivity.class);
        String[] titles = page.getResources().getStringArray(R.array.page_titles);
        assertEquals(titles[0], title(page));
        // The first page's image URI must resolve to a drawable.
        assertNotNull(((ImageView) page.findViewById(R.id.imagePage)).getDrawable());
        int ads = StartAppAd.showAdRequests;

        click(page, R.id.btnNext);
        assertEquals(titles[1], title(page));
        // The first Next shows an ad, and StartApp is asked once because no interstitial loads.
        assertEquals(ads + 1, StartAppAd.showAdRequests);
        click(page, R.id.btnNext);
        assertEquals(titles[2], title(page));
        // The second Next shows no ad, so the count stays at ads + 1.
        assertEquals(ads + 1, StartAppAd.showAdRequests);
        click(page, R.id.btnNext);
        // The third Next, past the last page, opens the download screen and shows the second ad.
        assertEquals(DownloadActivity.class.getName(), nextStarted(page));
        assertEquals(ads + 2, StartAppAd.showAdRequests);
    }

    @Test
    public void toolbarArrowGoesBackThenToMain() {
        PageActivity page = start(PageActivity.class);
        String[] titles = page.getResources().getStringArray(R.array.page_titles);
        click(page, R.id.btnNext);
        // Two Nexts leave the cursor on the third page.
        click(page, R.id.btnNext);

        back(page);
        assertEquals(titles[1], title(page));
        back(page);
        assertEquals(titles[0], title(page));
        back(page);
        // Going back from the first page opens main instead.
        assertEquals(MainActivity.class.getName(), nextStarted(page));
    }

    /** The banner's width is the screen's width in dp, here at density 3. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerSpansTheScreenInDp() {
        PageActivity page = start(PageActivity.class);
        AdView banner = (AdView) ((FrameLayout) page.findViewById(R.id.ad_view_container)).getChildAt(0);
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();

        assertEquals(3f, metrics.density, 0f);
        // The width is pixel width over density, cut to an int: a 1080-pixel-wide screen at
        // density 3 would give 360.
        assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().width);
        // The banner's request must list this test device id.
        assertTrue(banner.getAdRequest().testDevices.contains("B3EEABB8EE11C2BE770B684D95219ECB"));
    }
}
