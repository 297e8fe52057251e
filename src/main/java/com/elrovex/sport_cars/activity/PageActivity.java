/*
 * Walks the user through the pages of a PageList, each an image, a title and a description. The
 * Next button advances and, past the last page, opens DownloadActivity. The toolbar arrow steps
 * back and, before the first page, opens MainActivity. Every second Next click shows an
 * interstitial: a Google Mobile Ads one when loaded, otherwise a StartApp ad while a new
 * interstitial is requested.
 */
package com.elrovex.sport_cars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elrovex.sport_cars.R;
import com.elrovex.sport_cars.SplashActivity;
import com.elrovex.sport_cars.Statistika;
import com.elrovex.sport_cars.model.PageItem;
import com.elrovex.sport_cars.model.PageList;
import com.startapp.sdk.adsbase.StartAppAd;

public class PageActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView titleText;
    private TextView descriptionText;
    private ImageView pageImage;
    private Button nextButton;
    private PageList pageList;
    private InterstitialAd interstitialAd;
    /**
     * Flips on each Next click. Because it starts true, clicks 1, 3, 5 and so on may show an ad,
     * while clicks 2, 4, 6 never do.
     */
    private boolean showAdsFlag= true;



    private void bindViews() {
        pageImage = findViewById(R.id.imagePage);
        titleText = findViewById(R.id.textTitle);
        descriptionText = findViewById(R.id.textDescription);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        // Fills the views from the first page. With an empty list they keep their layout defaults.
        if(pageList.size() > 0) {
            pageImage.setImageURI(pageList.getPages().get(0).getImageUri());
            titleText.setText(pageList.getPages().get(0).getTitle());
            descriptionText.setText(pageList.getPages().get(0).getDescription());
        }
    }

    /**
     * Shows the loaded interstitial, or else a StartApp ad while requesting a new interstitial for
     * next time. Either way, the flag flips.
     */
    public void showAdIfNeeded() {
        if(showAdsFlag){
            if(interstitialAd.isLoaded())
                interstitialAd.show();
            else {
                StartAppAd.showAd(this);
                interstitialAd.loadAd(SplashActivity.buildAdRequestRespectingConsent(this));
            }
        }
        showAdsFlag = !showAdsFlag;
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.btnNext){

            // hasNext and next move the list's own cursor, which the toolbar arrow moves back with
            // previous.
            if(pageList.hasNext()){
                PageItem pageit = pageList.next();
                pageImage.setImageURI(pageit.getImageUri());
                titleText.setText(pageit.getTitle());
                descriptionText.setText(pageit.getDescription());

            } else {
                Intent intent = new Intent(this, DownloadActivity.class);
                startActivity(intent);
            }

        }
        // Runs for every click, including the one that leaves for DownloadActivity.
        showAdIfNeeded();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back navigation steps through pages rather than finishing the activity. Before the first
        // page it starts MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pageList.hasPrevious()){
                    PageItem pageit = pageList.previous();
                    pageImage.setImageURI(pageit.getImageUri());
                    titleText.setText(pageit.getTitle());
                    descriptionText.setText(pageit.getDescription());
                } else {
                    Intent intent = new Intent(PageActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Built before bindViews, which reads it to show the first page.
        pageList = new PageList.PageListBuilder(this).build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Statistika.interstitialAdUnitId);
        interstitialAd.loadAd(SplashActivity.buildAdRequestRespectingConsent(this));

        // After an interstitial closes, another is requested so the next alternate click can show
        // it at once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //nahravajem dalsiu reklamu
                interstitialAd.loadAd(SplashActivity.buildAdRequestRespectingConsent(PageActivity.this));
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        bindViews();

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(Statistika.bannerAdUnitId);
        adContainerView.addView(adView);
        SplashActivity.setupBanner(adView, this);

    }
}
