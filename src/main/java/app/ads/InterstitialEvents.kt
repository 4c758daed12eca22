package app.ads

import timber.log.Timber

/* Shows a Unity interstitial when an interstitial fails */
class InterstitialEvents : InterstitialListener {
    override fun onDismissed() {
        AdController.finishListener?.run()
    }

    override fun onFailed(msg: String) {
        if (Timber.treeCount > 0) {
            Timber.e(msg)
        }
        AdController.showAd(AdType.INTER, provider = "UNITY")
    }
}
