/*
 * An abstract base activity that sets the subclass layout, creates a progress dialog and shows ads
 * through the shared AdController. onCreate must run before the dialog helpers, because
 * progressDialog is lateinit and assigned there. It loads a banner only when the layout contains
 * R.id.adLayout. showAdThenRun keeps a click counter in prefsStore. When the counter is a multiple
 * of AdConfig.interstitialFrequency, it gives the callback to the chosen network's fallback. On
 * any other count it runs the callback at once.
 */
package app.ads.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import quadanix.app.btssugafashion.R
import app.ads.AdAction
import app.ads.AdConfig
import app.ads.AdController
import app.ads.AdmobFallback
import app.ads.StartAppFallback
import app.ads.UnityFallback
import app.ads.listener.AdProviders
import app.data.prefs.ContextHelper
import org.koin.android.ext.android.inject

abstract class BaseAdActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    var adLayout: LinearLayoutCompat? = null
    lateinit var progressDialog: ProgressDialog

    // injected lazily by Koin
    private val contextHelper: ContextHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        progressDialog = ProgressDialog(this)
        // findViewById returns null when the subclass layout has no view with this id, so the
        // banner block below is skipped for such screens.
        adLayout = findViewById(R.id.adLayout)
        adLayout?.let { adLayout ->
            // banner ad
            if (!AdController.hasAdManager) AdController.mAdManager = AdProviders(this)
            AdController.mAdManager?.let {
                // Only the first entry of networkOrder picks the banner network. Any value other
                // than the three names below loads no banner.
                when(AdConfig.networkOrder[0]){
                    "ADMOB" -> {
                        AdController.loadAdmobBanner(adLayout)
                    }
                    "UNITY" -> {
                        AdController.loadUnityBanner(adLayout)
                    }
                    "STARTAPP" -> {
                        AdController.loadStartAppBanner(adLayout)
                    }
                }
            } ?: run {
                // Reached only if mAdManager is still null at this point; it assigns a manager but
                // loads no banner on this pass.
                AdController.mAdManager = AdProviders(this)
            }
        }
    }

    fun showProgressDialog(msg: String) {
        // Returning early keeps a second call from replacing the message of a dialog that is
        // already on screen.
        if (progressDialog.isShowing) return
        progressDialog.setMessage(msg)
        progressDialog.show()
    }

    fun dismissProgressDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    fun showAdThenRun(callback: () -> Unit){
        val listener = AdCloseListener(callback)
        // The listener is stored on AdController as well, replacing whatever listener an earlier
        // call left there.
        AdController.finishListener = listener
        AdController.mAdManager?.let { adManager ->
            if (adManager.prefsStore!!.getInt("page_clicked_counted") % AdConfig.interstitialFrequency == 0) {

                // The counter is raised before the ad is shown, so the next call is no longer on a
                // multiple. With frequency 3 and counter 0, this call shows an ad and sets 1.
                // Calls at 1 and 2 run the callback directly, and the call at 3 shows an ad again.
                adManager.prefsStore!!.setInt(
                    "page_clicked_counted",
                    adManager.prefsStore!!.getInt("page_clicked_counted") + 1
                )

                when(AdConfig.networkOrder[0]){
                    "ADMOB" -> {
                        adManager.interstitialManager!!.showInterstitial(AdmobFallback(
                            listener
                        ))
                    }
                    "UNITY" -> {
                        adManager.unityAdState!!.showIfLoaded(UnityFallback(
                            listener
                        ))
                    }
                    "STARTAPP" -> {
                        adManager.startAppInterstitial!!.showAd(StartAppFallback(
                            listener
                        ))
                    }
                }

            } else {
                // Here the callback runs first and the counter is raised after it.
                callback()

                adManager.prefsStore!!.setInt(
                    "page_clicked_counted",
                    adManager.prefsStore!!.getInt("page_clicked_counted") + 1
                )
            }

        } ?: run {
            // When no ad manager exists yet, this call only creates one and never invokes the
            // callback.
            AdController.mAdManager = AdProviders(this)
        }
    }

    /**
     * Adapts a plain Kotlin lambda to the AdAction interface so the network fallbacks can run it
     * through run().
     */
    internal class AdCloseListener(private val callback: () -> Unit) : AdAction {
        override fun run() {
            callback()
        }
    }

}
