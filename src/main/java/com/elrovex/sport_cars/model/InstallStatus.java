/*
 * Reads the pack's install settings from the app resources on every call, with no caching, so each
 * getter reflects the current configuration. The list getters wrap the resource arrays in new
 * ArrayLists, so callers get mutable copies they can change without affecting the resources.
 */
package com.elrovex.sport_cars.model;

import android.content.Context;
import android.content.res.Resources;

import com.elrovex.sport_cars.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pack's settings, from res/values/pack.xml: how it is installed (state), whether it ships in
 * the assets, its games/com.mojang folders and its download URLs.
 */
public class InstallStatus {
    private final Resources resources;

    public InstallStatus(Context context) {
        resources = context.getResources();
    }

    public int getState() {
        return resources.getInteger(R.integer.install_state);
    }

    public boolean isInAssets() {
        return resources.getBoolean(R.bool.in_assets);
    }

    public ArrayList<String> getFolderNames() {
        return new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.folder_names)));
    }

    /**
     * A download is saved in the folder of the same index, so the names are the folder names.
     */
    public ArrayList<String> getFileNames() {
        // This also returns a fresh list, because getFolderNames builds a new one on each call.
        return getFolderNames();
    }

    public ArrayList<String> getDownloadUrls() {
        return new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.download_urls)));
    }
}
