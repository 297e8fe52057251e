/*
 * Download screen whose single button moves from a download step to an install step, tracked by
 * the button's view tag. A click first checks write access to external storage. It then picks a
 * task from the InstallStatus state and whether content is packaged in assets: a ProgressTask for
 * asset content, otherwise a DownloadTask fed with download URLs. The task reports back through
 * the TaskListener callbacks, which drive the progress bar and, on finish, retag the button so the
 * next click opens InstallationActivity.
 */
package com.elrovex.sport_cars.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.elrovex.sport_cars.DownloadTask;
import com.elrovex.sport_cars.ProgressTask;
import com.elrovex.sport_cars.R;
import com.elrovex.sport_cars.SplashActivity;
import com.elrovex.sport_cars.Statistika;
import com.elrovex.sport_cars.TaskListener;
import com.elrovex.sport_cars.model.InstallStatus;

public class DownloadActivity extends AppCompatActivity implements View.OnClickListener, TaskListener {
    private ProgressBar progressBar;
    private TextView progressText;
    private Button downloadButton;
    private InstallStatus installStatus;

    // request storage permissions
    private static String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Checks only the write permission. The read permission is requested alongside it but never
     * checked on its own.
     */
    private int hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * Requests both permissions, with request code 1, only when write access is missing.
     */
    private void requestStoragePermissions() {
        int writePermission = hasStoragePermissions();
        if (writePermission != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, perms, 1);
    }


    private void bindViews() {
        progressBar = findViewById(R.id.progressDownload);
        progressText = findViewById(R.id.progressText);
        downloadButton = findViewById(R.id.btnDownload);
        // The tag, not the text, selects the action in onClick. It starts as "download", and
        // onTaskFinished switches it to "install".
        downloadButton.setTag("download");
        downloadButton.setOnClickListener(this);
    }

//zobrazit download okno
    @Override
    public void onTaskStarted() {
        // Disabling the button keeps a second task from starting while one runs.
        downloadButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText("0%");
    }

//zmena tlacitka na install po stazeni
    @Override
    public void onTaskFinished() {
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        downloadButton.setTag("install");
        downloadButton.setText(R.string.install);
        downloadButton.setEnabled(true);
    }

//progress bar pro download stazeni
    @Override
    public void onProgressChanged(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(percent+"%");
    }

    /**
     * Stage counts from the tasks are ignored on this screen.
     */
    @Override
    public void onStageChanged(int stage) {

    }
//akce po stisknu download
    @Override
    public void onClick(View v) {
        // The permission request is asynchronous, so on the first tap without access the check
        // below still fails and the click is dropped. The user must tap again after granting
        // access.
        requestStoragePermissions();
        //kontrola na pristup do memoryCard
        if(hasStoragePermissions() != PackageManager.PERMISSION_GRANTED) {
            return;
        }
//        zobrazuje info o stahovani textBox a progress bar
        switch (v.getId()) {
            case R.id.btnDownload:
                switch ((String) v.getTag()) {
                    case "download":
                        // State 6 works only from assets. Without them the user just sees the
                        // file-not-found toast.
                        if(installStatus.getState() == 6){
                            if(installStatus.isInAssets()) {
                                new ProgressTask(this).execute();
                            }else{
                                Toast.makeText(this, getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
                            }
                        }else if(installStatus.getState() == 4){
                            if(installStatus.isInAssets()) {
                                new ProgressTask(this).execute();
                            }else{
                                if (!installStatus.getDownloadUrls().isEmpty())
                                    new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, installStatus.getDownloadUrls().get(0), installStatus.getDownloadUrls().get(1));

                                else
                                    Toast.makeText(this, getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if(installStatus.isInAssets()) {
                                new ProgressTask(this).execute();
                            }else{
                                // For any other state only the first URL is downloaded, on the
                                // default serial executor.
                                if (!installStatus.getDownloadUrls().isEmpty())
                                        new DownloadTask(this).execute(installStatus.getDownloadUrls().get(0));
                                else
                                    Toast.makeText(this, getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "install":
                        // Reached only after onTaskFinished has retagged the button.
                        startActivity(new Intent(this, InstallationActivity.class));
                        break;
                }
                break;
        }
    }

    //background layout celkova normalna obrazovka
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created before bindViews, so it exists before any click can reach onClick.
        installStatus = new InstallStatus(this);
        bindViews();

        // The banner is built in code, inserted into the layout container and handed to
        // SplashActivity.setupBanner.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(Statistika.bannerAdUnitId);
        adContainerView.addView(adView);
        SplashActivity.setupBanner(adView, this);
    }
}
