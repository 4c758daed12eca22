package app.ads

/**
 * Preloads the given ad action on the AdMob network
 */
class AdmobFallback(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {
        AdController.preloadAd(retryAd, "ADMOB")
    }
}
