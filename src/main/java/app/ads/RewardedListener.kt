/*
 * The single failure hook for rewarded ads, which receives the error message.
 */
package app.ads

interface RewardedListener {
    fun onFailed(msg: String)
}
