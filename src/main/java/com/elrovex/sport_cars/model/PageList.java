/*
 * PageListBuilder reads the page resources and is the only way to create a PageList, whose private
 * constructor takes the finished list. The cursor starts at index 0. Callers check hasNext or
 * hasPrevious before calling next or previous, because those move the cursor first and then read,
 * and an out-of-range index throws.
 */
package com.elrovex.sport_cars.model;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;

import com.elrovex.sport_cars.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The walkthrough's pages with a cursor that starts on the first page; next() and previous() move
 * it one page and return that page.
 */
public class PageList {
    private final List<PageItem> pages;
    private int current = 0;

    private PageList(List<PageItem> pages) {
        this.pages = pages;
    }

    public int size() {
        return pages.size();
    }

    public List<PageItem> getPages() {
        return pages;
    }

    public boolean hasNext() {
        // With three pages, hasNext is true at 0 and 1 and false at 2; an empty list gives 0 < -1,
        // so it is false.
        return current < pages.size() - 1;
    }

    public PageItem next() {
        // The cursor is incremented before the read: from 0 this sets current to 1 and returns the
        // second page.
        return pages.get(++current);
    }

    public boolean hasPrevious() {
        return current > 0;
    }

    public PageItem previous() {
        return pages.get(--current);
    }

    /**
     * Reads the pages from res/values/pack.xml: titles, descriptions and the drawables, given as
     * android.resource URIs.
     */
    public static class PageListBuilder {
        private final Context context;

        public PageListBuilder(Context context) {
            this.context = context;
        }

        public PageList build() {
            Resources resources = context.getResources();
            String[] titles = resources.getStringArray(R.array.page_titles);
            String[] descriptions = resources.getStringArray(R.array.page_descriptions);
            TypedArray images = resources.obtainTypedArray(R.array.page_images);
            List<PageItem> pages = new ArrayList<>();
            // The loop runs over titles, so page_descriptions and page_images need at least as
            // many entries; getResourceId falls back to 0 for an entry that is not a resource
            // reference.
            for (int i = 0; i < titles.length; i++) {
                Uri imageUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + images.getResourceId(i, 0));
                pages.add(new PageItem(imageUri, titles[i], descriptions[i]));
            }
            // recycle releases the TypedArray, so it must come after the last getResourceId read.
            images.recycle();
            return new PageList(pages);
        }
    }
}
