package com.elrovex.sport_cars;

import android.app.Application;

import com.google.android.gms.ads.p;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class Statistika extends Application {

    /**
     * Used by Opener's fallback interstitial when the app-open ad fails to load.
     */
    public static String interstitialAdUnitId ="ca-app-pub-0000000000000000/1111111111";
    public static String appOpenAdUnitId = "ca-app-pub-0000000000000000/2222222222";
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/3333333333";

    @Override
    public void onCreate() {
        super.onCreate();

        // Creating an extended library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.stat_id)).build();

        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);

        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);

        p.a(this, new com.google.android.gms.ads.b0.c_2() {
            @Override
            public void a(com.google.android.gms.ads.b0.b_2 initializationStatus) {   }
        });

        // Opener registers itself for callbacks in its constructor, so no reference is kept.
        new Opener(this);



    }
}
