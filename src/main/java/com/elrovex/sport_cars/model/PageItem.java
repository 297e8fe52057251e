/*
 * Holds one walkthrough page's image URI, title and description; all three are fixed at
 * construction, only read afterwards, and never checked for null.
 */
package com.elrovex.sport_cars.model;

import android.net.Uri;

public class PageItem {
    private final Uri imageUri;
    private final String title;
    private final String description;

    public PageItem(Uri imageUri, String title, String description) {
        this.imageUri = imageUri;
        this.title = title;
        this.description = description;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
