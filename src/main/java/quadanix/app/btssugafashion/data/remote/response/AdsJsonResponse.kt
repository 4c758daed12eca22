/*
 * Remote configuration loaded through getAdsJson: ad network ids, albums, usernames and counters.
 * No field carries SerializedName, so each field name stands as the JSON key.
 */
package quadanix.app.btssugafashion.data.remote.response

data class AdsJsonResponse(
    val sectionMode: Boolean,
    val username: String,
    val newUsername: String,
    val album: List<String>,
    val admobBannerId: String,
    val admobInterstitialId: String,
    val admobNativeId: String,
    val admobHpk1: String,
    val admobHpk2: String,
    val admobHpk3: String,
    val admobHpk4: String,
    val admobHpk5: String,
    val startappAppId: String,
    val interstitialInverval: Int,
    val listAds: List<String>,
    val unityId: String,
    val unityBanner: String,
    val unityInterstitial: String,
    val initJumlahPhoto: Int
)
