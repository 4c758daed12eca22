package app.ads

/**
 * Preloads the given ad action on the Unity network
 */
class UnityFallback(private val retryAd: AdAction) : () -> Unit {
    override fun invoke() {

        AdController.preloadAd(retryAd, "UNITY")
    }
}
