/*
 * Mirrors the interstitial load listener for the rewarded placement: it sets or clears
 * rewardedReady and forwards load failures to the RewardedListener.
 */
package app.ads.listener

import app.ads.RewardedListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import timber.log.Timber

class RewardedLoadListener(val adState: UnityAdState, val callback: RewardedListener) : IUnityAdsLoadListener {
    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        if(Timber.treeCount > 0) Timber.d("unity rewarded failed to load")
        // A null placementId is passed on as the text "null".
        callback.onFailed(placementId.toString())
        adState.rewardedReady = false
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        if(Timber.treeCount > 0) Timber.d("unity rewarded loaded")
        adState.rewardedReady = true
    }
}
