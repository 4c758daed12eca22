/*
 * Picks which ad network serves each request by walking `AdConfig.networkOrder`, where the network
 * after a given provider is the next one tried. Callers pass the provider they are moving on from
 * to `showAd` or `preloadAd`, and the network that follows it does the load or show. Each failure
 * callback calls `showAd` again with its own network name, so failures cascade down the order
 * until the list ends or an entry is empty. `mAdManager` must be assigned before any load, and
 * `finishListener` is run whenever an interstitial is dismissed.
 */
package app.ads

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.listener.AdProviders
import timber.log.Timber

object AdController {

    /**
     * Reading this before assignment throws, and each loader also dereferences its sub-manager
     * with `!!`, so that sub-manager must be non-null for the network in use.
     */
    lateinit var mAdManager: AdProviders
    /**
     * Lets callers check `mAdManager` first instead of hitting the lateinit exception.
     */
    val hasAdManager get() = ::mAdManager.isInitialized
    /**
     * One listener is shared by both interstitial callbacks, so setting it replaces any earlier
     * one.
     */
    var finishListener: AdAction? = null

    /**
     * Shows the ad of the network that follows [provider] in the network order,
     * or runs [action] when no further network is configured.
     */
    fun preloadAd(action: AdAction, provider: String? = null) {
        // Example: with order ["ADMOB","UNITY"], provider "ADMOB" matches at index 0 and shows
        // Unity wrapped in `UnityRetry`, while provider "UNITY" matches at the last index and runs
        // `action` directly. If `provider` matches no entry, nothing runs.
        AdConfig.networkOrder.forEachIndexed { i, name ->
            if (name == provider) {
                if (i + 1 < AdConfig.networkOrder.size && AdConfig.networkOrder[i + 1].isNotEmpty()) {
                    when (AdConfig.networkOrder[i + 1]) {
                        "ADMOB" -> mAdManager.interstitialManager!!.showInterstitial(
                            AdmobRetry(action)
                        )
                        "UNITY" -> mAdManager.unityAdState!!.showIfLoaded(
                            UnityRetry(action)
                        )
                        "STARTAPP" -> mAdManager.startAppInterstitial!!.showAd(
                            StartAppRetry(action)
                        )
                    }
                    // Stops the loop so `action` is left to the retry wrapper and not also run
                    // here.
                    return
                } else {
                    action.run()
                }
            }
        }
    }

    /**
     * @param type - ad type
     * @param adLayout - ad container layout for banner & native ads load
     * @param provider ad provider
     */
    fun showAd(
        type: AdType,
        provider: String,
        adLayout: LinearLayoutCompat? = null,
        context: Context? = null
    ) {
        // Example: with order ["ADMOB","STARTAPP",""], `showAd(BANNER, "ADMOB", layout)` loads a
        // StartApp banner. If that fails, its callback calls `showAd(BANNER, "STARTAPP", layout)`,
        // whose next entry is empty, so the chain stops.
        AdConfig.networkOrder.forEachIndexed { i, name ->
            if (name == provider && i + 1 < AdConfig.networkOrder.size && AdConfig.networkOrder[i + 1].isNotEmpty()) {
                when (AdConfig.networkOrder[i + 1]) {
                    "ADMOB" -> {
                        when (type) {
                            // Banners need a container, and a null `adLayout` throws here.
                            AdType.BANNER -> loadAdmobBanner(adLayout!!)
                            AdType.INTER -> loadAdmobInterstitial()
                            AdType.NATIVE -> loadAdmobNative()
                            else -> {
                            }
                        }
                    }
                    "UNITY" -> {
                        when (type) {
                            AdType.BANNER -> loadUnityBanner(adLayout!!)
                            AdType.INTER -> loadUnityInterstitial()
                            AdType.REWARDED -> loadUnityRewarded()
                            // Unity has no native loader here, so this skips straight to the
                            // network after Unity.
                            AdType.NATIVE -> showAd(AdType.NATIVE, "UNITY")
                            else -> {
                            }
                        }
                    }
                    "STARTAPP" -> {
                        when (type) {
                            AdType.BANNER -> loadStartAppBanner(adLayout!!)
                            AdType.INTER -> loadStartAppInterstitial()
                            AdType.NATIVE -> loadStartAppNative()
                            // StartApp has no rewarded loader here, so this passes the request to
                            // the next network.
                            AdType.REWARDED -> showAd(AdType.REWARDED, "STARTAPP")
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
                return
            }
        }
    }

    fun loadAdmobBanner(adLayout: LinearLayoutCompat) {
        // An empty unit id returns without trying the next network.
        if (AdConfig.bannerAdUnitId.isEmpty()) return

        mAdManager.interstitialManager!!.loadBanner(adLayout, AdmobBannerCallback(adLayout))
    }

    fun loadStartAppBanner(adLayout: LinearLayoutCompat) {
        if (AdConfig.startAppId.isEmpty()) return

        mAdManager.startAppInterstitial!!.loadBanner(adLayout, StartAppBannerCallback(adLayout))
    }

    fun loadUnityBanner(adLayout: LinearLayoutCompat) {
        if (AdConfig.bannerPlacement.isEmpty()) return

        mAdManager.unityAdState!!.loadBanner(adLayout, UnityBannerCallback(adLayout))
    }

    fun loadAdmobInterstitial() {
        mAdManager.interstitialManager!!.loadInterstitial(AdmobInterstitialCallback())
    }

    fun loadStartAppInterstitial() {
        mAdManager.startAppInterstitial!!.loadAd(StartAppInterstitialCallback())
    }

    private fun loadUnityInterstitial() {
        mAdManager.unityAdState!!.loadInterstitial(InterstitialEvents())
    }

    private fun loadUnityRewarded() {
        mAdManager.unityAdState!!.loadRewardedAd(RewardedEvents())
    }

    fun loadAdmobNative() {
        mAdManager.interstitialManager!!.loadNative(AdmobNativeCallback())
    }

    fun loadStartAppNative() {
        // When the block passed in is invoked, it hands native ads to the network after StartApp.
        mAdManager.startAppInterstitial!!.loadNative { showAd(AdType.NATIVE, "STARTAPP") }
    }

    class AdmobBannerCallback(private val adLayout: LinearLayoutCompat) : ErrorCallback {
        override fun onError(msg: String) {
            // Logs only when a Timber tree is planted, then retries the banner on the next network
            // with the same container.
            if(Timber.treeCount > 0) Timber.e(msg)
            showAd(AdType.BANNER, "ADMOB", adLayout)
        }
    }

    class StartAppBannerCallback(private val adLayout: LinearLayoutCompat) : ErrorCallback {
        override fun onError(msg: String) {
            if(Timber.treeCount > 0) Timber.e(msg)
            showAd(AdType.BANNER, "STARTAPP", adLayout)
        }
    }

    class UnityBannerCallback(private val adLayout: LinearLayoutCompat) : ErrorCallback {
        override fun onError(msg: String) {
            if(Timber.treeCount > 0) Timber.e(msg)
            showAd(AdType.BANNER, "UNITY", adLayout)
        }
    }

    /**
     * A failure moves the interstitial on to the next network, and a dismissal runs the shared
     * `finishListener`.
     */
    class AdmobInterstitialCallback : InterstitialListener {
        override fun onFailed(msg: String) {
            if(Timber.treeCount > 0) Timber.e(msg)
            showAd(AdType.INTER, "ADMOB")
        }

        override fun onDismissed() {
            finishListener?.run()
        }
    }

    class StartAppInterstitialCallback : InterstitialListener {
        override fun onFailed(msg: String) {
            if(Timber.treeCount > 0) Timber.e(msg)
            showAd(AdType.INTER, "STARTAPP")
        }

        override fun onDismissed() {
            finishListener?.run()
        }
    }

    class AdmobNativeCallback : AdNativeListener {
        /**
         * Native errors are not logged and go straight to the network after AdMob.
         */
        override fun onError(message: String) {
            showAd(AdType.NATIVE, "ADMOB")
        }
    }

}
