/*
 * Installation screen where one click starts the step matching the InstallStatus state, and task
 * callbacks drive the progress bar. State 5 copies the first asset folder with CopyAssetsTask when
 * content is in assets. State 6 copies it unconditionally, and any other state extracts archives
 * with ZipExtractTask. After a task finishes, the button is tagged "install" and the next click
 * opens RateActivity. An interstitial ad is shown as soon as it loads, with a StartApp ad when
 * loading fails.
 */
package com.elrovex.sport_cars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elrovex.sport_cars.CopyAssetsTask;
import com.elrovex.sport_cars.R;
import com.elrovex.sport_cars.SplashActivity;
import com.elrovex.sport_cars.Statistika;
import com.elrovex.sport_cars.TaskListener;
import com.elrovex.sport_cars.ZipExtractTask;
import com.elrovex.sport_cars.model.InstallStatus;
import com.startapp.sdk.adsbase.StartAppAd;

public class InstallationActivity extends AppCompatActivity implements View.OnClickListener, TaskListener {
    private ProgressBar progressBar;
    private TextView progressText;
    private Button installButton;
    private InterstitialAd interstitialAd;


    private void bindViews() {
        progressBar = findViewById(R.id.progressDownload);
        progressText = findViewById(R.id.progressText);
        installButton = findViewById(R.id.btnInstallation);
        installButton.setOnClickListener(this);
    }

    @Override
    public void onTaskStarted() {
        // Disabling the button stops a second task from starting until onTaskFinished re-enables
        // it.
        installButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText("0%");
    }

    @Override
    public void onTaskFinished() {
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        installButton.setTag("install");
        installButton.setText(R.string.install_end);
        installButton.setEnabled(true);
        // The success toast appears only in state 6; other states finish without it.
        if(new InstallStatus(this).getState() == 6){
            Toast.makeText(this, getResources().getString(R.string.successfully_installed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProgressChanged(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(percent+"%");
    }

    /**
     * Stage counts, such as ZipExtractTask's entry total, are not used on this screen.
     */
    @Override
    public void onStageChanged(int stage) {

    }

    @Override
    public void onClick(View v) {
        // This is a reference comparison with ==. It matches because onTaskFinished sets the same
        // interned string literal as the tag. The button has no tag before that, so the first
        // click falls through to the id check.
        if(v.getTag() == "install"){
            startActivity(new Intent(this, RateActivity.class));
        }else if (v.getId() == R.id.btnInstallation) {
                InstallStatus installStatus = new InstallStatus(this);
                if(installStatus.getState() == 5){
                    if(installStatus.isInAssets()) {
                        CopyAssetsTask task = new CopyAssetsTask(this);
                        // Only the first folder name is passed, even when InstallStatus lists
                        // several.
                        task.execute(installStatus.getFolderNames().get(0));
                    }
                    else
                        Toast.makeText(this, getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
                }else if(installStatus.getState() == 6){
                    CopyAssetsTask task = new CopyAssetsTask(this);
                    task.execute(installStatus.getFolderNames().get(0));
                }
                else {
                    // The task's constructor casts this activity to TaskListener. ZipExtractTask
                    // also opens RateActivity by itself when it finishes, right after calling
                    // onTaskFinished.
                    ZipExtractTask zipExtractTask = new ZipExtractTask(this);
                    zipExtractTask.execute();
                }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Statistika.interstitialAdUnitId);
        interstitialAd.loadAd(SplashActivity.buildAdRequestRespectingConsent(this));

        // The listener shows the ad the moment it loads, and a load failure falls back to
        // StartAppAd.showAd.
        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(InstallationActivity.this);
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
