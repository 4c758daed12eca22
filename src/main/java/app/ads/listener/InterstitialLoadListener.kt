/*
 * Records whether a Unity interstitial finished loading by setting the shared UnityAdState flag,
 * and reports load failures to the caller's InterstitialListener.
 */
package app.ads.listener

import app.ads.InterstitialListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import timber.log.Timber

class InterstitialLoadListener(val adState: UnityAdState, val callback: InterstitialListener) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        if(Timber.treeCount > 0) Timber.d("unity inter loaded")
        adState.interstitialReady = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        if(Timber.treeCount > 0) Timber.d("unity inter failed to load")
        // A null placementId turns into the text "null" here. The callback runs before the ready
        // flag is cleared.
        callback.onFailed(placementId.toString())
        adState.interstitialReady = false
    }
}
