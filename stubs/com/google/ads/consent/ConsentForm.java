// Stand-in for the ad-consent library's ConsentForm, under the short names that the app calls.
// m() loads at once; n() asks the user in a plain dialog with one button for each offered option,
// stores the choice as the consent status and reports it to the listener as the form's close.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void m() {
        listener.c();
    }

    /**
     * Shows even if m() was never called, whereas the library reports an error when the form is
     * not loaded.
     */
    public void n() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage("May ads be personalized for you?")
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.d();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus consentStatus) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ConsentInformation.e(context).setConsentStatus(consentStatus);
                // userPrefersAdFree is always false here, since this stub offers no ad-free
                // option.
                listener.a(consentStatus, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        /**
         * The privacy policy URL is ignored here; the library's form links to it.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder h(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder j() {
            personalizedOption = true;
            return this;
        }

        public Builder i() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm g() {
            return new ConsentForm(this);
        }
    }
}
