/*
 * Drives AdMob for one activity: consent through the User Messaging Platform, loading banners,
 * interstitials and native ads, and showing the cached interstitial. Consent runs in the order
 * requestConsent, checkConsentAndLoad, loadConsentForm, showConsentForm. A failed update or a form
 * reload calls onNotShowing. The load and content callbacks write interstitialAd, and
 * showInterstitial reads it.
 */
package app.ads.listener

import android.app.Activity
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.AdConfig
import app.ads.AdNativeListener
import app.ads.ErrorCallback
import app.ads.InterstitialListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

class InterstitialManager(val activity: Activity) {

    /**
     * This is null until a load succeeds, and it is cleared again when the ad shows, fails to load
     * or fails to show.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * requestConsent sets this, and it must run before checkConsentAndLoad or showConsentForm read
     * it with !!.
     */
    var consentInformation: ConsentInformation? = null
    /**
     * This is invoked when the consent info update fails, or after a form reload that was
     * triggered by an error.
     */
    var onNotShowing: (() -> Unit)? = null
    /**
     * addNativeAd appends one entry here for each native ad the loader delivers.
     */
    var nativeAds = mutableListOf<NativeAd>()

    // asks for the consent status, then loads and shows the consent form when one is needed
    fun requestConsent(activity: Activity) {
        val info = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation = info
        info.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { checkConsentAndLoad(activity) },
            { onConsentFailed(it) }
        )
    }

    fun checkConsentAndLoad(activity: Activity) {
        // A form is loaded only when the platform reports one is available; otherwise the consent
        // flow stops here.
        if (consentInformation?.isConsentFormAvailable!!) {
            loadConsentForm(activity)
        }
    }

    fun addNativeAd(ad: NativeAd) {
        if (Timber.treeCount > 0) {
            Timber.d("native ad loaded")
        }
        nativeAds.add(ad)
    }

    fun loadConsentForm(activity: Activity) {
        val cb = UserMessagingPlatform.OnConsentFormLoadSuccessListener { showConsentForm(activity, it) }
        val onFailure = ConsentLoadCallback(this)
        UserMessagingPlatform.loadConsentForm(
            activity,
            cb,
            onFailure
        )
    }

    // the form is only shown while consent is still required
    fun showConsentForm(activity: Activity, consentForm: ConsentForm) {
        if (consentInformation!!.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            val cb = ConsentShowCallback(this, activity)
            consentForm.show(
                activity,
                cb
            )
        }
    }

    /**
     * This starts another form load, then calls onNotShowing so the caller can go on while the
     * form is retried.
     */
    fun reloadConsentForm(activity: Activity, error: FormError) {
        loadConsentForm(activity)
        onNotShowing?.invoke()
    }

    fun onConsentFailed(error: FormError) {
        onNotShowing?.invoke()
    }

    fun loadBanner(adLayout: LinearLayoutCompat, callback: ErrorCallback) {
        // Each call builds a new AdView, and BannerAdListener places it into adLayout only after
        // it loads.
        val adView = AdView(activity)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = AdConfig.bannerAdUnitId
        adView.adListener = BannerAdListener(adLayout, adView, callback)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitial(listener: InterstitialListener) {
        // The request is passed on so the dismissal handler can reuse it for the next load.
        val request = AdRequest.Builder().build()
        InterstitialAd.load(activity, AdConfig.interstitialAdUnitId, request,
            InterstitialLoadCallback(this, listener, request))
    }

    fun loadNative(listener: AdNativeListener) {
        // Each native ad received is stored through addNativeAd, and load errors reach the
        // listener through NativeAdListener.
        val adLoader = AdLoader.Builder(activity, AdConfig.nativeAdUnitId)
            .forNativeAd { addNativeAd(it) }
            .withAdListener(NativeAdListener(listener))
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun showInterstitial(interstitialNotShowingCallback: () -> Unit) {
        // This shows the cached ad if one exists. Otherwise the callback runs instead, for example
        // right after the previous ad was shown.
        interstitialAd?.let {
            ad -> ad.show(activity)
        } ?: interstitialNotShowingCallback()
    }

}
