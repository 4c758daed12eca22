// Stand-in for the Unity Ads SDK (not served by any registry): only the members this app calls;
// load answers on the main looper: failure before initialize or with no fill, else
// (UnityAds.fill) a blank banner of the given size.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

public class BannerView extends FrameLayout {

    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = UnityAds.fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = !SdkProperties.isInitialized() ? "not initialized" : !filled ? "no fill" : null;
            if (error == null) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (size.getWidth() * density));
                setMinimumHeight((int) (size.getHeight() * density));
            }
            if (listener == null) return;
            if (error == null) listener.onBannerLoaded(this);
            else listener.onBannerFailedToLoad(this, new BannerErrorInfo(error));
        });
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
