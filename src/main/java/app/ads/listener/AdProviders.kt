/*
 * Creates an AdMob manager, a StartApp manager, Unity state and preferences, all from the same
 * activity, for callers to share.
 */
package app.ads.listener

import android.app.Activity
import app.prefs.PrefsStore

class AdProviders(activity: Activity) {

    var interstitialManager = InterstitialManager(activity)
    var startAppInterstitial = StartAppInterManager(activity)

    var unityAdState = UnityAdState(activity)
    var prefsStore = PrefsStore(activity)

}
