package app.ads.listener

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

class InterstitialManager(val activity: Activity) {

    var interstitialAd: InterstitialAd? = null
    var consentInformation: ConsentInformation? = null
    var onNotShowing: (() -> Unit)? = null
    var nativeAds = mutableListOf<NativeAd>()

    fun checkConsentAndLoad(activity: Activity) {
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

    fun reloadConsentForm(activity: Activity, error: FormError) {
        loadConsentForm(activity)
        val notShowingCallback = onNotShowing
    }

    fun onConsentFailed(error: FormError) {
        val notShowingCallback = onNotShowing
    }

    fun showInterstitial(interstitialNotShowingCallback: () -> Unit) {
        interstitialAd?.let {
            ad -> ad.show(activity)
        } ?: interstitialNotShowingCallback()
    }

}
