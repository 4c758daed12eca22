package app.ads

/**
 * Retries the given ad action on the Unity network
 */
class UnityRetry(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {
        AdController.preloadAd(retryAd, "UNITY")
    }
}
