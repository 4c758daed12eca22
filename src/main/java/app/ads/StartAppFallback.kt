package app.ads

/**
 * Preloads the given ad action on the StartApp network
 */
class StartAppFallback(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {
        AdController.preloadAd(retryAd, "STARTAPP")
    }
}
