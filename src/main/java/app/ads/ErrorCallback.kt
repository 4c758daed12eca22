/*
 * Reports banner load failures, from AdMob or StartApp, as one message string.
 */
package app.ads

interface ErrorCallback {
    fun onError(msg: String)
}
