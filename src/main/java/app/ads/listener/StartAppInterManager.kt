/*
 * Wraps StartApp for one context: banners placed into a layout, an interstitial loaded and later
 * shown, and native ads stored for reuse. loadAd must run before showAd, because it saves the
 * listener and the StartAppAd that showAd uses. Hiding the ad is reported as onDismissed, and a
 * failure to display goes to the caller's isNotLoaded.
 */
package app.ads.listener

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.ads.InterstitialListener
import app.common.ext.show
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import timber.log.Timber

class StartAppInterManager(val context: Context) {

    var startAppAd: StartAppAd? = null
    var listener: InterstitialListener? = null
    var nativeAds: ArrayList<NativeAdDetails>? = null
    /**
     * StartAppSecondaryNativeListener writes this list when its load succeeds.
     */
    var secondaryNativeAds: ArrayList<NativeAdDetails>? = null

    fun loadBanner(adLayout: LinearLayoutCompat, callback: ErrorCallback) {
        val banner = Banner(context, StartAppBannerListener(callback))
        // Unlike the AdMob banner, this banner is added and the layout shown before loading, so
        // the space is visible even if the load fails.
        adLayout.removeAllViews()
        adLayout.addView(banner)
        adLayout.show()
        banner.loadAd()
    }

    fun loadAd(callback: InterstitialListener) {
        listener = callback
        val ad = StartAppAd(context)
        startAppAd = ad
        // Each call replaces startAppAd and listener, so showAd works with the most recent load.
        ad.loadAd(StartAppInterListener(callback))
    }

    fun loadNative(failureCallback: (String) -> Unit) {
        val nativeAd = StartAppNativeAd(context)
        // This requests one ad, and on success the listener copies nativeAd's list into this
        // manager.
        nativeAd.loadAd(
            NativeAdPreferences().setAdsNumber(1),
            StartAppNativeListener(this, nativeAd, failureCallback)
        )
    }

    fun showAd(isNotLoaded: () -> Unit) {
        startAppAd?.let { stAd ->
            stAd.showAd(object: AdDisplayListener {
                override fun adHidden(ad: Ad?) {
                    if (Timber.treeCount > 0) {
                        Timber.d("startapp inter hidden")
                    }
                    listener?.onDismissed()
                }

                override fun adDisplayed(ad: Ad?) {
                    if (Timber.treeCount > 0) {
                        Timber.d("startapp inter displayed")
                    }
                }

                override fun adClicked(ad: Ad?) {
                    if (Timber.treeCount > 0) {
                        Timber.d("startapp inter clicked")
                    }
                }

                override fun adNotDisplayed(ad: Ad?) {
                    if (Timber.treeCount > 0) {
                        Timber.d("startapp inter not displayed")
                    }
                    // A failure to display reuses the not-loaded callback, so the caller handles
                    // both cases the same way.
                    isNotLoaded()
                }

            })
        }
        // The callback runs here only when no ad was loaded; the let block above handles the other
        // case.
        startAppAd ?: isNotLoaded()
    }

}
