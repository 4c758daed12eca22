/*
 * Handles a native load the same way as StartAppNativeListener, but on success it stores the list
 * in the manager's secondaryNativeAds and leaves nativeAds untouched. A failure sends the same
 * fixed message to the failure callback.
 */
package app.ads.listener

import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import timber.log.Timber

class StartAppSecondaryNativeListener(
    private val manager: StartAppInterManager,
    private val nativeAd: StartAppNativeAd,
    private val failureCallback: (String) -> Unit
) : AdEventListener {

    override fun onReceiveAd(ad: Ad) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp native received")
        }
        manager.secondaryNativeAds = nativeAd.nativeAds
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp native failed to received")
        }
        failureCallback("startapp native failed to received")
    }

}
