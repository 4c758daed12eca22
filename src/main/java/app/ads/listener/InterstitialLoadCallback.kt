/*
 * Receives the result of an AdMob interstitial load. Success caches the ad in the manager and
 * attaches a content callback that shares the same listener and request. Failure empties the cache
 * and passes the error message to onFailed.
 */
package app.ads.listener

import app.ads.InterstitialListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import timber.log.Timber

class InterstitialLoadCallback(
    private val manager: InterstitialManager,
    private val listener: InterstitialListener,
    private val request: AdRequest
): InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (Timber.treeCount > 0) {
            Timber.e("interstitial ad failed to load : ${adError.message}")
        }
        manager.interstitialAd = null
        listener.onFailed(
            adError.message
        )
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        if (Timber.treeCount > 0) {
            Timber.d("interstitial ad loaded")
        }
        manager.interstitialAd = ad
        // The content callback reuses this request to load the next ad after a dismissal.
        ad.fullScreenContentCallback = InterstitialContentCallback(manager, listener, request)
    }

}
