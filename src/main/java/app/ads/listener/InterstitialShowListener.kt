/*
 * Reacts to the end of an interstitial showing. Both a failed show and a completed show clear the
 * ready flag in the shared UnityAdState and report dismissal to the caller. Only a completed show
 * also requests the next interstitial.
 */
package app.ads.listener

import app.ads.AdConfig
import app.ads.InterstitialListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import timber.log.Timber

class InterstitialShowListener(val adCallback: InterstitialListener, val adState: UnityAdState) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        if(Timber.treeCount > 0) Timber.d("unity inter failure to show")
        // Failure is reported as a dismissal, so the caller goes on the same way whether or not
        // the ad appeared.
        adCallback.onDismissed()
        adState.interstitialReady = false
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        if(Timber.treeCount > 0) Timber.d("unity inter onUnityAdsShowStart")
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        if(Timber.treeCount > 0) Timber.d("unity inter onUnityAdsShowClick")
    }

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        if(Timber.treeCount > 0) Timber.d("unity inter onUnityAdsShowComplete")
        adState.interstitialReady = false
        // Starts the next load with the same state and callback, so the ready flag turns true
        // again once InterstitialLoadListener gets the loaded event.
        UnityAds.load(AdConfig.interstitialPlacement, InterstitialLoadListener(adState, adCallback))
        adCallback.onDismissed()
    }
}
