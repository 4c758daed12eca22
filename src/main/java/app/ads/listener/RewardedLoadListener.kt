package app.ads.listener

import app.ads.RewardedListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import r.a.a

class RewardedLoadListener(val adState: UnityAdState, val callback: RewardedListener) : IUnityAdsLoadListener {
    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        if(a.b() > 0) a.d_4.b(null, "unity rewarded failed to load")
        callback.onFailed(placementId.toString())
        adState.rewardedReady = false
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        if(a.b() > 0) a.d_4.b(null, "unity rewarded loaded")
        adState.rewardedReady = true
    }
}
