package app.ads.listener

import android.app.Activity
import app.ads.AdConfig
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

class UnityAdState(val activity: Activity) {
    var interstitialReady = false
    var rewardedReady = false
    var showListener: IUnityAdsShowListener? = null
    fun showIfLoaded(isNotLoaded: () -> Unit) {
        if (interstitialReady) {
            UnityAds.show(activity, AdConfig.interstitialPlacement, UnityAdsShowOptions(), showListener)
            interstitialReady = false
        } else isNotLoaded()
    }
}
