/*
 * Shows an app-open ad whenever onStart runs. The activity callbacks keep currentActivity pointing
 * at the most recently started or resumed activity, which showAd hands to the ad. showAd either
 * shows a cached ad that is under four hours old, or sets showWhenLoaded and calls loadAd.
 * loadAd's success callback caches the ad, stamps lastLoadTime and shows the ad if that flag is
 * set. A failed load falls back to an interstitial, and several callbacks start MainActivity in a
 * new, cleared task.
 */
package com.elrovex.sport_cars;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.h;
import androidx.lifecycle.q;
import androidx.lifecycle.r;

import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.n;
import com.elrovex.sport_cars.activity.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Date;

/**
 * Listens to both activity callbacks and the process lifecycle: it tracks the current activity and
 * tries to show an app-open ad each time ON_START reaches it.
 */
public class Opener implements Application.ActivityLifecycleCallbacks, h {

    public Opener(Statistika application){

        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        r.k().a().a(this);
    }
    private final Statistika application;

    private long lastLoadTime = 0;

    private com.google.android.gms.ads.w.a_2 appOpenAd = null;

    /**
     * The field is static, so it is shared by all Opener instances. While it is true, showAd only
     * sets showWhenLoaded and tries loadAd.
     */
    private static boolean showingAd = false;

    /**
     * Set when showAd() has to load first, so the loaded ad is shown; a preload after a dismissal
     * only keeps it.
     */
    private boolean showWhenLoaded = false;



    private com.google.android.gms.ads.e buildAdRequest(){
        return new com.google.android.gms.ads.e.a_2().d();
    }

    private boolean isLoadedWithin(long n_hours){
        // Age test in milliseconds: 4 hours is 14,400,000 ms, so an ad loaded 3 h 59 min ago still
        // counts and one loaded 4 h ago does not. While lastLoadTime is still 0, the test is
        // false.
        return new Date().getTime() - lastLoadTime < n_hours * 3600000;
    }

    private Activity currentActivity;

    private com.google.android.gms.ads.w.a_2.a_3 loadCallback;

    public void loadAd(){
        // A cached, fresh ad is kept. A new request is made only when no ad is cached or the
        // cached one has aged out.
        if (isAdAvailable())
            return;


        loadCallback = new com.google.android.gms.ads.w.a_2.a_3(){
            // If the app-open ad fails to load, an interstitial is requested instead. Both of its
            // callbacks restart MainActivity in a new, cleared task. N() also calls i() when b()
            // is true.
            @Override
            public void b(n loadAdError) {
                m interstialAd = new m(application.getApplicationContext());
                interstialAd.d(new com.google.android.gms.ads.c_2() {
                    @Override
                    public void F(int errorCode) {

                        Intent intent = new Intent(application, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        application.startActivity(intent);
                        StartAppAd.showAd(application);
                    }

                    @Override
                    public void N() {

                        Intent intent = new Intent(application, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        application.startActivity(intent);
                        if(interstialAd.b())
                            interstialAd.i();
                    }
                });
                interstialAd.f(Statistika.interstitialAdUnitId);
                interstialAd.c(SplashActivity.buildAdRequestRespectingConsent(application));
            }

            @Override
            public void c(com.google.android.gms.ads.w.a_2 appOpenAd) {
                // The stamp is taken when the ad arrives, so the four-hour window counts from
                // load, not from show.
                lastLoadTime = new Date().getTime();
                Opener.this.appOpenAd = appOpenAd;
                if (showWhenLoaded)
                    showAd();
            }
        };

        com.google.android.gms.ads.w.a_2.a(application,
                "ca-app-pub-0000000000000000/0000000000",
                buildAdRequest(),
                1,
                loadCallback);
    }

    public boolean isAdAvailable(){
        return appOpenAd != null && isLoadedWithin(4);
    }

    public void showAd(){
        // A display already in progress also takes this branch. loadAd then returns at once if the
        // cached ad is still fresh, leaving only the flag set.
        if (showingAd || !isAdAvailable()){
            Log.d("log", "Can not show ad.");
            showWhenLoaded = true;
            loadAd();
            return;
        }

        Log.d("log", "Will show ad.");

        l fullScreenContentCallback = new l() {
            @Override
            public void b(com.google.android.gms.ads.a_2 adError) {
                Intent intent = new Intent(application, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                application.startActivity(intent);
            }

            @Override
            public void c() {
                // Setting showingAd here blocks a second display until a() clears it.
                showingAd = true;
            }

            @Override
            public void a() {
                // appOpenAd must be cleared before loadAd. With the old ad still cached and fresh,
                // isAdAvailable would be true and loadAd would return without preloading.
                appOpenAd = null;
                showingAd = false;
                showWhenLoaded = false;
                loadAd();

                Intent intent = new Intent(application, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                application.startActivity(intent);
            }
        };

        // currentActivity is null once the activity in front is destroyed, until another activity
        // starts or resumes.
        appOpenAd.b(currentActivity, fullScreenContentCallback);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update currentActivity, so it follows the activity most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference; destroying any other activity leaves it
        // set.
        if (currentActivity == activity)
            currentActivity = null;
    }


    @q(androidx.lifecycle.e.a_2.ON_START)
    public void onStart() {
        // Every ON_START tries to show an ad. When no fresh ad is cached, this becomes a load that
        // shows the ad on arrival.
        showAd();
        Log.d("log", "onStart");
    }

}
