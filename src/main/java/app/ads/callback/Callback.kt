/*
 * Declares a contravariant IT and covariant SL type pair around one parameterless execute call.
 */
package app.ads.callback

interface Callback<in IT, out SL> {
    fun execute()
}
