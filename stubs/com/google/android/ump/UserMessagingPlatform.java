// Stand-in for the User Messaging Platform SDK (not served by any registry): only the members this app calls;
// answers on the main looper; a test sets consentRequired = true to get a consent form (default: not required).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    /** The test switch: true makes consent REQUIRED, with a form to load and show. */
    public static boolean consentRequired = false;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        final ConsentInformation info = getConsentInformation(context);
        post(() -> {
            if (info.isConsentFormAvailable()) onSuccess.onConsentFormLoadSuccess(new ConsentForm(info));
            else onFailure.onConsentFormLoadFailure(new FormError(2, "No available form."));
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
