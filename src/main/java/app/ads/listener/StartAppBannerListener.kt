/*
 * Adapts StartApp banner events to an ErrorCallback. A failure sends a fixed message, a received
 * ad is only logged, and impressions and clicks are ignored.
 */
package app.ads.listener

import android.view.View
import app.ads.ErrorCallback
import com.startapp.sdk.ads.banner.BannerListener
import timber.log.Timber

class StartAppBannerListener(private val callback: ErrorCallback) : BannerListener {

    override fun onReceiveAd(view: View?) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp banner received")
        }
    }

    override fun onFailedToReceiveAd(view: View?) {
        if (Timber.treeCount > 0) {
            Timber.d("startapp banner failed to received")
        }
        // The view is not passed on, so the caller gets the same text on every failure.
        callback.onError("startapp banner failed")
    }

    override fun onImpression(view: View?) {
    }

    override fun onClick(view: View?) {
    }

}
