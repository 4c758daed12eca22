/*
 * Global mutable ad settings: network order, AdMob unit ids, interstitial frequency, category
 * strings and Unity placements. Managers read them at each load, so an edit affects later loads
 * only.
 */
package app.ads

object AdConfig {
    /** Sequence of Ad Networks **/
    var networkOrder = listOf(
        "ADMOB",
        "UNITY"
    )
    var startAppId: String = ""

    // Admob
    var bannerAdUnitId: String = "<ADMOB_BANNER_AD_UNIT_ID>"
    /**
     * This is also read again after each dismissal, when the next interstitial is loaded.
     */
    var interstitialAdUnitId: String = "<ADMOB_INTERSTITIAL_AD_UNIT_ID>"
    var nativeAdUnitId: String = "<ADMOB_NATIVE_AD_UNIT_ID>"
    var placeholderTwo: String = ""

    var interstitialFrequency: Int = 5

    var categoryCar = "car"
    var categoryFashion = "fashion"
    var categoryInsurance = "insurance"
    var categorySport = "sport"
    var categoryHealth = "health"

    // Unity
    var appId: String = "<UNITY_GAME_ID>"

    var bannerPlacement: String = "Banner_Android"
    var interstitialPlacement: String = "Interstitial_Android"
    var rewardedPlacement: String = "Rewarded_Android"
}
