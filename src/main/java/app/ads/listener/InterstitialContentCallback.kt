/*
 * Handles the full-screen events of a loaded AdMob interstitial and keeps the manager's cached ad
 * current. The cache is cleared once the ad shows or fails to show. A dismissal notifies the
 * listener and then loads the next interstitial with the same request and listener.
 */
package app.ads.listener

import app.ads.AdConfig
import app.ads.InterstitialListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import timber.log.Timber

class InterstitialContentCallback(
    private val manager: InterstitialManager,
    private val listener: InterstitialListener,
    private val request: AdRequest
): FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        if (Timber.treeCount > 0) {
            Timber.d("interstitial ad onAdDismissedFullScreenContent")
        }
        listener.onDismissed()

        // load the next interstitial
        InterstitialAd.load(manager.activity, AdConfig.interstitialAdUnitId,
            request, InterstitialLoadCallback(manager, listener, request))
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (Timber.treeCount > 0) {
            Timber.d("interstitial ad onAdFailedToShowFullScreenContent")
        }
        // A failed show drops the ad and reports a dismissal but does not reload, so the manager
        // stays empty until loadInterstitial runs again.
        manager.interstitialAd = null
        listener.onDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        if (Timber.treeCount > 0) {
            Timber.d("interstitial ad onAdShowedFullScreenContent")
        }
        // Because the cache is cleared on show, a second showInterstitial call goes to its
        // not-showing callback until the reload started on dismissal succeeds.
        manager.interstitialAd = null
    }

}
