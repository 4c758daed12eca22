// Stand-in for the StartApp SDK (not served by any registry): only the members this app calls;
// the base of StartAppAd and StartAppNativeAd: a load answers its listener on the main looper.
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {

    private boolean ready;

    protected boolean isReady() {
        return ready;
    }

    /** Loads: fills (then onFilled runs before the listener hears of it) or fails, on the main looper. */
    protected void load(AdEventListener listener, Runnable onFilled) {
        final boolean filled = StartAppSDK.willFill();
        post(() -> {
            ready = filled;
            if (filled) onFilled.run();
            if (listener == null) return;
            if (filled) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    protected void consume() {
        ready = false;
    }

    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
