/*
 * Watches a StartApp interstitial load and logs success. On failure it sends a fixed message to
 * onFailed. Dismissals are reported by the display listener in StartAppInterManager, not here.
 */
package app.ads.listener

import app.ads.InterstitialListener
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import timber.log.Timber

class StartAppInterListener(private val callback: InterstitialListener) : AdEventListener {

    override fun onReceiveAd(ad: Ad) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp inter received")
        }
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp inter not received")
        }
        callback.onFailed("startapp inter not received")
    }

}
