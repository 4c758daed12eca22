/*
 * Load failures go to onFailed; dismissals and failures to show both go to onDismissed.
 */
package app.ads

interface InterstitialListener {
    fun onFailed(msg: String)

    fun onDismissed()
}
