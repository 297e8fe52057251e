// Stand-in for the ad-consent library's ConsentInformation, under the short names that the app
// calls. The status is stored in this stand-in's own preferences, UNKNOWN at first. No consent
// server is here: an update answers with the stored status, and the location counts as unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("com.google.ads.consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation e(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public ConsentStatus b() {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /**
     * Package-private here, unlike the library's public setConsentStatus.
     */
    void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS, consentStatus.name()).apply();
    }

    public void m(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Answers before m returns; the library answers later, after a network request.
        listener.b(b());
    }

    public boolean h() {
        return true;
    }
}
