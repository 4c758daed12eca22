/*
 * Listens to a Unity banner. On load, the banner's container is centred and made visible. On
 * failure, the error message is passed to the error callback. Clicks and leaving the application
 * are ignored.
 */
package app.ads.listener

import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.common.ext.show
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import timber.log.Timber

class UnityBannerListener(val container: LinearLayoutCompat, val callback: ErrorCallback) : BannerView.IListener {
    override fun onBannerLoaded(bannerView: BannerView?) {
        // Logging happens only when a Timber tree is planted, so the message is not built
        // otherwise.
        if(Timber.treeCount > 0) Timber.d("unity banner loaded")
        container.gravity = Gravity.CENTER_HORIZONTAL
        container.show()
    }

    override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
        if(Timber.treeCount > 0) Timber.d("unity banner failed to load ${errorInfo?.errorMessage}")
        // A missing error info or message is reported as an empty string, so the callback never
        // receives null.
        callback.onError(errorInfo?.errorMessage ?: "")
    }

    override fun onBannerClick(bannerView: BannerView?) { }

    override fun onBannerLeftApplication(bannerView: BannerView?) { }
}
