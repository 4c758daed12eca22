// Stand-in for the StartApp SDK (not served by any registry): only the members this app calls;
// a loaded (blank) ad is displayed and hidden at once by showAd, once; else it is not displayed.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        load(listener, () -> { });
    }

    public void showAd(AdDisplayListener listener) {
        final boolean shown = isReady();
        consume();
        post(() -> {
            if (listener == null) return;
            if (shown) {
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
    }
}
