/*
 * Reacts to the outcome of Unity Ads initialization. On success, for each non-empty placement in
 * AdConfig, it requests an interstitial and a rewarded load through listeners built around the
 * shared unityAdState. If SdkProperties reports the SDK as not initialized, the matching events
 * object gets onFailed instead of a load. On failure it only logs.
 */
package app.ads

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties

import app.ads.listener.InterstitialLoadListener
import app.ads.listener.InterstitialShowListener
import app.ads.listener.RewardedLoadListener

import timber.log.Timber

/**
 * Unity initialization listener; once Unity Ads has initialized it loads the configured
 * interstitial and rewarded placements.
 */
class UnityInitListener : IUnityAdsInitializationListener {

    override fun onInitializationComplete() {
        // Debug output is written only when at least one Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.d("unity onInitializationComplete")
        }

        val adConfig = AdConfig
        if (adConfig.interstitialPlacement.isNotEmpty()) {
            val adState = AdController.mAdManager.unityAdState!!
            val interstitialEvents = InterstitialEvents()
            // not initialized
            if (!SdkProperties.isInitialized()) {
                interstitialEvents.onFailed("unity sdk not initialized")
            } else {
                val loadListener = InterstitialLoadListener(adState, interstitialEvents)
                UnityAds.load(adConfig.interstitialPlacement, loadListener)
                // Only the interstitial path attaches a show listener to the shared state. It is
                // set right after the load request and shares the same events object.
                adState.showListener = InterstitialShowListener(interstitialEvents, adState)
            }
        }

        if (adConfig.rewardedPlacement.isNotEmpty()) {
            val adState = AdController.mAdManager.unityAdState!!
            val rewardedEvents = RewardedEvents()
            // not initialized
            if (!SdkProperties.isInitialized()) {
                rewardedEvents.onFailed("unity sdk not initialized")
            } else {
                val loadListener = RewardedLoadListener(adState, rewardedEvents)
                UnityAds.load(adConfig.rewardedPlacement, loadListener)
            }
        }
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        if (Timber.treeCount > 0) {
            Timber.d("unity onInitializationFailed $message - $error")
        }
    }

}
