// Stand-in for the StartApp SDK (not served by any registry): only the members this app calls;
// loadAd answers its listener on the main looper: no fill, or (StartAppSDK.fill) a blank 320x50 dp banner.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppSDK;

public class Banner extends FrameLayout {

    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = StartAppSDK.willFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (320 * density));
                setMinimumHeight((int) (50 * density));
            }
            if (listener == null) return;
            if (filled) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }
}
