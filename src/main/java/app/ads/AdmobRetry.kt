package app.ads

/**
 * Retries the given ad action on the AdMob network
 */
class AdmobRetry(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {
        AdController.preloadAd(retryAd, "ADMOB")
    }
}
