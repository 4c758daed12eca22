/*
 * Declares a single callback that receives an error message as text.
 */
package app.ads

interface AdNativeListener {
    fun onError(msg: String)
}
