/*
 * Holds the readiness of the Unity interstitial and rewarded ads for one Activity, and starts
 * their loads and the banner load. The load listeners write the ready flags, and showIfLoaded
 * reads them. Call loadInterstitial before showIfLoaded, because it installs the show listener
 * that the show call needs.
 */
package app.ads.listener

import android.app.Activity
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.ErrorCallback
import app.ads.InterstitialListener
import app.ads.RewardedListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.unity3d.services.core.properties.SdkProperties

class UnityAdState(val activity: Activity) {
    /**
     * Set by InterstitialLoadListener. Cleared on show, on show failure, on completion and on load
     * failure.
     */
    var interstitialReady = false
    var rewardedReady = false
    /**
     * Stays null until loadInterstitial runs after the SDK is initialized.
     */
    var showListener: IUnityAdsShowListener? = null
    /**
     * Shows the interstitial only when it is flagged ready, and otherwise hands control to
     * isNotLoaded.
     */
    fun showIfLoaded(isNotLoaded: () -> Unit) {
        if (interstitialReady) {
            UnityAds.show(activity, AdConfig.interstitialPlacement, UnityAdsShowOptions(), showListener)
            // Cleared at once, so a second call before a reload falls through to isNotLoaded.
            interstitialReady = false
        } else isNotLoaded()
    }

    fun loadBanner(adLayout: LinearLayoutCompat, callback: ErrorCallback) {
        // Uses a fixed 320 by 50 banner size.
        val bannerView = BannerView(activity, AdConfig.bannerPlacement, UnityBannerSize(320, 50))
        bannerView.listener = UnityBannerListener(adLayout, callback)
        // Clears the container first, so repeated calls leave only the newest banner in the
        // layout.
        adLayout.removeAllViews()
        adLayout.addView(bannerView)
        bannerView.load()
    }

    fun loadInterstitial(callback: InterstitialListener) {
        // Fails fast through the callback when the SDK has not started. In that case no listener
        // is installed.
        if (!SdkProperties.isInitialized()) {
            callback.onFailed("unity sdk not initialized")
            return
        }
        UnityAds.load(AdConfig.interstitialPlacement, InterstitialLoadListener(this, callback))
        // The show listener shares this callback, so show events reach the same caller as load
        // events.
        showListener = InterstitialShowListener(callback, this)
    }

    fun loadRewardedAd(callback: RewardedListener) {
        if (!SdkProperties.isInitialized()) {
            callback.onFailed("unity sdk not initialized")
            return
        }
        UnityAds.load(AdConfig.rewardedPlacement, RewardedLoadListener(this, callback))
    }
}
