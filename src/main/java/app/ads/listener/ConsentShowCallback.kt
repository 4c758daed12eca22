/*
 * Ends the showing of a consent form. A null error means the form was dismissed normally, and the
 * callback only logs that. Any other error is logged and passed to the manager together with the
 * activity the callback holds.
 */
package app.ads.listener

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import timber.log.Timber

// the consent form was dismissed: on an error the manager loads a new form
class ConsentShowCallback(
    private val manager: InterstitialManager,
    private val activity: Activity
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        // A null error is the normal dismissal: nothing beyond the log happens.
        if (error == null) {
            if (Timber.treeCount > 0) {
                Timber.d("consent form dismissed")
            }
            return
        }
        if (Timber.treeCount > 0) {
            Timber.d("consent form failed to show: ${error.message}")
        }
        manager.reloadConsentForm(activity, error)
    }

}
