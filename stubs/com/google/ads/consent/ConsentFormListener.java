// Stand-in for the ad-consent library's ConsentFormListener, under the short names that the app
// overrides: a(status, prefersAdFree) closed, b(error) failed, c() loaded, d() opened.
package com.google.ads.consent;

/**
 * An interface here, unlike the library's class with empty default methods.
 */
public interface ConsentFormListener {
    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void b(String errorMessage);

    void c();

    void d();
}
