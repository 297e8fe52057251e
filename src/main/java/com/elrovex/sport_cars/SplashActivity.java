/*
 * Runs the startup screen. onCreate shows an age prompt and initializes the StartApp SDK, and the
 * prompt's OK button starts the consent check. checkConsentStatus requests an update only when the
 * stored status is UNKNOWN. A known personalized or non-personalized answer goes to the StartApp
 * SDK; otherwise a consent form opens, and its result is saved in default shared preferences.
 * Status errors, known statuses and the form's result and error callbacks all end in
 * proceedToMain, which opens MainActivity and closes this screen. Static helpers size banners to
 * the screen width and build ad requests that follow the stored consent status.
 */
package com.elrovex.sport_cars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.EditText;
import android.widget.Toast;

import com.elrovex.sport_cars.activity.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.m;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends androidx.fragment.app.d{

    private ConsentForm consentForm = null;

    public SplashActivity() {
        new m(this);
    }

    public static f createBannerSize(Context context) {
        // context must be an Activity, since the cast is needed to reach its WindowManager.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in density-independent pixels: 1080 px at density 2.625 gives 411.43, truncated to
        // 411.
        int adWidth = (int) (widthPixels / density);
        return f.a(context, adWidth);
    }

    /**
     * Builds a request, sizes the banner with createBannerSize before loading it, and returns the
     * same banner instance for chaining.
     */
    public static h setupBanner(final h banner, final Context context){

        com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2();
        builder.c("B3EEABB8EE11C2BE770B684D95219ECB");
        com.google.android.gms.ads.e adRequest = builder.d();
        banner.setAdSize(createBannerSize(context));
        banner.b(adRequest);

        return banner;

    }



    public static com.google.android.gms.ads.e buildAdRequestRespectingConsent(Context context){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        com.google.android.gms.ads.e adRequest;
        // Only a NON_PERSONALIZED status attaches the extras bundle with "npa" = "1" for the
        // AdMobAdapter. PERSONALIZED and UNKNOWN both get a plain request.
        if (ConsentInformation.e(context).b().equals(ConsentStatus.NON_PERSONALIZED)) {
            com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2();
            builder.b(AdMobAdapter.class,extras);
            adRequest = builder.d();
        }
        else {
            adRequest = new com.google.android.gms.ads.e.a_2().d();
        }
        return adRequest;

    }







    public void savePersonalConsent(boolean consent){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes asynchronously. hasPersonalConsent reads the same key and returns false
        // when the key was never stored.
        prefs.edit().putBoolean("pref consent pers", consent).apply();
    }

    public boolean hasPersonalConsent(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("pref consent pers", false);

    }





    private void showConsentForm(String consent_form_url) {
        // With personal consent already saved, no form is built and consentForm keeps its previous
        // value.
        if(!hasPersonalConsent()) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL(consent_form_url);
            } catch (MalformedURLException e) {
                Log.e("MainActivity", e.getLocalizedMessage());
            }
            ConsentForm.Builder builderConsent = new ConsentForm.Builder(SplashActivity.this, privacyUrl);
            consentForm = builderConsent.h(new ConsentFormListener() {
                @Override
                public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                    // Any status other than PERSONALIZED is saved as false.
                    if (consentStatus == ConsentStatus.PERSONALIZED)
                        savePersonalConsent(true);
                    else
                        savePersonalConsent(false);

                    proceedToMain(0);
                }

                @Override
                public void b(String errorMessage) {
                    Toast.makeText(SplashActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    proceedToMain(0);
                }

                @Override
                public void c() {
                    // The null check is needed because consentForm is assigned only after the
                    // whole builder chain returns.
                    if (consentForm != null) {
                        consentForm.n();
                    }
                }

                @Override
                public void d() {

                }
            })
                    .j()
                    .i()
                    .g();

        }
    }


    public void checkConsentStatus() {

        // Any stored status other than UNKNOWN skips the update request and goes straight to
        // MainActivity.
        if(ConsentInformation.e(this).b().equals(ConsentStatus.UNKNOWN)){

            ConsentInformation consentInformation = ConsentInformation.e(SplashActivity.this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.m(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void a(String errorDescription) {
                    Log.e("FormActivity", errorDescription);
                    proceedToMain(0);
                }

                @Override
                public void b(ConsentStatus consentStatus) {
                    // If h() returns false, no consent is passed on and the flow goes straight to
                    // MainActivity.
                    if (consentInformation.h()){
                        switch (consentStatus){
                            case PERSONALIZED:
                                // The boolean passed to setUserConsent follows the status: true
                                // for PERSONALIZED, false for NON_PERSONALIZED.
                                StartAppSDK.setUserConsent(getApplicationContext(), "pas",  System.currentTimeMillis(),true);
                                Log.e("[FormActivity]",consentStatus.toString());
                                proceedToMain(0);
                                break;
                            case NON_PERSONALIZED:
                                StartAppSDK.setUserConsent(getApplicationContext(), "pas",  System.currentTimeMillis(),false);
                                Log.e("[FormActivity]",consentStatus.toString());
                                proceedToMain(0);
                                break;
                            default:
                                Log.e("[FormActivity]","Init form");
                                showConsentForm("https://www.google.com/about/company/user-consent-policy.html");
                                // showConsentForm() builds no form once personal consent is
                                // stored; then the flow goes straight on.
                                if(consentForm!=null)
                                    consentForm.m();
                                else
                                    proceedToMain(0);

                                break;
                        }
                    }else
                        proceedToMain(0);
                }
            });
        }else{
            proceedToMain(0);
        }
    }



    private void proceedToMain(int f){
        // Calling finish() after startActivity removes the splash from the back stack, so Back
        // from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Your age");
        alert.setMessage("Input your age");
        final EditText age = new EditText(this);

        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(age);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                checkConsentStatus();
            }
        });
        // show() does not block, so the SDK setup below runs at once, before the user answers the
        // prompt.
        alert.show();


        // Auto interstitials and the SDK's own splash are turned off right after init.
        StartAppSDK.init(this, getResources().getString(R.string.adv_id), true);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

    }
}
