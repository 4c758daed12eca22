package app.ads.listener

import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

// the consent form could not be loaded: the manager goes on without it
class ConsentLoadCallback(private val manager: InterstitialManager) :
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(error: FormError) {
        if (Timber.treeCount > 0) {
            Timber.d("consent form failed to load: ${error.message}")
        }
        manager.onConsentFailed(error)
    }

}
