// Stand-in for the User Messaging Platform SDK (not served by any registry): only the members this app calls;
// show() is answered on the main looper as the user's dismissal (consent OBTAINED); a form shows once.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;
    private boolean shown;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        final boolean again = shown;
        shown = true;
        UserMessagingPlatform.post(() -> {
            if (again) {
                listener.onConsentFormDismissed(new FormError(3, "The consent form has already been shown."));
            } else {
                information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
