/*
 * Reacts to an AdMob banner's load result. On success it reveals the container and places the
 * AdView in it, filling both dimensions. On failure it logs the error and forwards the code and
 * message to the ErrorCallback. Open, click and close events are only logged, and only when a
 * Timber tree is planted.
 */
package app.ads.listener

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import app.common.ext.show
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class BannerAdListener(
    private val container: LinearLayoutCompat,
    private val adView: AdView,
    private val callback: ErrorCallback
) : AdListener() {

    override fun onAdLoaded() { // show the container and fill it with the banner
        if (Timber.treeCount > 0) {
            Timber.d("banner ad loaded")
        }
        container.show()
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Clearing first leaves this AdView as the container's only child, even if the container
        // held earlier views.
        container.removeAllViews()
        container.addView(adView, layoutParams)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (Timber.treeCount > 0) {
            Timber.e("banner ad failed to load: ${adError.message}")
        }
        // The code and the text are joined with a space, so code 3 with message X becomes "3 X".
        callback.onError("${adError.code} ${adError.message}")
    }

    override fun onAdOpened() {
        if (Timber.treeCount > 0) {
            Timber.d("banner ad opened")
        }
    }

    override fun onAdClicked() {
        if (Timber.treeCount > 0) {
            Timber.d("banner ad clicked")
        }
    }

    override fun onAdClosed() {
        if (Timber.treeCount > 0) {
            Timber.d("banner ad closed")
        }
    }

}
