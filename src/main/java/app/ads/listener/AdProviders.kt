package app.ads.listener

import android.app.Activity
import app.prefs.PrefsStore

class AdProviders(activity: Activity) {

    var interstitialManager = InterstitialManager(activity)
    var startAppInterstitial = StartAppInterManager(activity)

    var bannerManager = UnityAdState(activity)
    var nativeManager = PrefsStore(activity)

}
