package app.ads.listener

import app.ads.InterstitialListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import r.a.a

class InterstitialLoadListener(val adState: UnityAdState, val callback: InterstitialListener) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        if(a.b() > 0) a.d_4.b(null, "unity inter loaded")
        adState.interstitialReady = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        if(a.b() > 0) a.d_4.b(null, "unity inter failed to load")
        callback.onFailed(placementId.toString())
        adState.interstitialReady = false
    }
}
