package app.ads

/**
 * Retries the given ad action on the StartApp network
 */
class StartAppRetry(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {
        AdController.preloadAd(retryAd, "STARTAPP")
    }
}
