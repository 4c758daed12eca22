// Stand-in for the AdMob SDK (not served by any registry): only the members this app calls;
// loadAd answers on the main looper: "no fill", or (MobileAds.fill) a blank banner of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        final boolean filled = MobileAds.fill;
        MobileAds.post(() -> {
            if (filled) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.getWidth() * density));
                setMinimumHeight((int) (adSize.getHeight() * density));
            }
            if (adListener == null) return;
            if (filled) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(MobileAds.noFill());
        });
    }
}
