// Stand-in for the AdMob SDK (not served by any registry): only the members this app calls;
// a blank ad has neither call to action nor icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {

    private final String callToAction;
    private final Image icon;

    public NativeAd(String callToAction, Image icon) {
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
