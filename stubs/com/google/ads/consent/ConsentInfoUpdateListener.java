// Stand-in for the ad-consent library's ConsentInfoUpdateListener, under the short names that the
// app overrides: a(error) the update failed, b(status) the update answered.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a(String errorDescription);

    void b(ConsentStatus consentStatus);
}
