package app.ads

/* Shows a Unity rewarded ad when a rewarded ad fails */
class RewardedEvents : RewardedListener {
    override fun onFailed(msg: String) {
        AdController.showAd(AdType.REWARDED, provider = "UNITY")
    }

}
