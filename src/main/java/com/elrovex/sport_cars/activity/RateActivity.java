/*
 * Final screen that asks for a star rating and offers a button to open or get the target app,
 * whose package name comes from a string resource. The button stays hidden until the rating
 * changes; what it says and does then depends on the InstallStatus state. In state 5, a rating
 * change also opens a chooser for the first file of the first asset folder, taken from external
 * storage. In other states, four stars or more open this app's store page. An interstitial ad is
 * shown once loaded, with a StartApp ad when loading fails.
 */
package com.elrovex.sport_cars.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elrovex.sport_cars.R;
import com.elrovex.sport_cars.SplashActivity;
import com.elrovex.sport_cars.Statistika;
import com.elrovex.sport_cars.model.InstallStatus;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.IOException;

public class RateActivity extends AppCompatActivity implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private RatingBar ratingBar;
    private Button actionButton;
    private String packageName;
    private InterstitialAd interstitialAd;



    private void bindViews() {
        actionButton = findViewById(R.id.btnOpenInstall);
        actionButton.setOnClickListener(this);
        ratingBar = findViewById(R.id.rating);
        ratingBar.setOnRatingBarChangeListener(this);
    }


    public void openAppOrStore(String packageName) {

        Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
        if (i == null) {  //open store
            i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(i);
        } else { //open app
            startActivity(i);
        }
    }



    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnOpenInstall){
            openAppOrStore(packageName);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Statistika.interstitialAdUnitId);
        interstitialAd.loadAd(SplashActivity.buildAdRequestRespectingConsent(this));

        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(RateActivity.this);
            }
        });
        bindViews();
        // Set in onCreate so both the button click and the label choice in onRatingChanged can use
        // it.
        packageName = getResources().getString(R.string.minecraft_package_name);
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(Statistika.bannerAdUnitId);
        adContainerView.addView(adView);
        SplashActivity.setupBanner(adView, this);

    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        InstallStatus installStatus = new InstallStatus(this);
        // State 5 turns the button into an open action and immediately offers a chooser for the
        // asset file.
        if(installStatus.getState() == 5){
            actionButton.setText(R.string.open);
            AssetManager assetManager = getAssets();
            String files[] = null;
            try {
                // The first name listed in the first asset folder picks the file. A listing
                // failure is only logged.
                files = assetManager.list(installStatus.getFolderNames().get(0));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The file is looked up at <external storage root>/<folder>/<name>, not under
            // games/com.mojang.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + installStatus.getFolderNames().get(0)+"/"+files[0]);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setType(".mcpack");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String uriString = uri.toString();
            // The MIME type follows the file's extension, and an extension MimeTypeMap does not
            // recognise falls back to text/plain.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if(type == null)
                type = "text/plain";

            intent.setDataAndType(uri, type);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.open_with)));

        }else{
            // The label reflects whether the package can be launched right now.
            if(getPackageManager().getLaunchIntentForPackage(packageName) == null)
                actionButton.setText(R.string.installapp);
            else
                actionButton.setText(R.string.open);
            }
        actionButton.setVisibility(View.VISIBLE);
        ratingBar.setRating(rating);
        int value = (int) rating;
        // The rating is truncated: 4.5 becomes 4 and opens the store page, while 3.9 becomes 3 and
        // does not. State 5 never opens it.
        if(value >=4&&installStatus.getState()!=5) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(i);
        }
    }
}
