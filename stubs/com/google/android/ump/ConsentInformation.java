// Stand-in for the User Messaging Platform SDK (not served by any registry): only the members this app calls;
// requestConsentInfoUpdate answers on the main looper: consent REQUIRED with a form when
// UserMessagingPlatform.consentRequired is set, else NOT_REQUIRED without one; a dismissed form makes it OBTAINED.
// The state lives in the app's shared preferences, as consent outlives the process.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return prefs.getInt("status", ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return prefs.getBoolean("form_available", false);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        final boolean required = UserMessagingPlatform.consentRequired;
        UserMessagingPlatform.post(() -> {
            int status = getConsentStatus();
            if (!required) status = ConsentStatus.NOT_REQUIRED;
            else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
            prefs.edit().putBoolean("form_available", required).putInt("status", status).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }
}
