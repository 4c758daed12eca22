/*
 * Forwards AdMob native load failures to the AdNativeListener as the error message. Successful ads
 * arrive through the loader's forNativeAd callback instead.
 */
package app.ads.listener

import app.ads.AdNativeListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class NativeAdListener(private val callback: AdNativeListener) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (Timber.treeCount > 0) {
            Timber.d("native ad failed to load: ${adError.message}")
        }
        callback.onError(adError.message)
    }
}
