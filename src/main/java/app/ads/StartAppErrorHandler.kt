package app.ads

/**
 * Shows a StartApp native ad whenever an error message is reported
 */
object StartAppErrorHandler : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        AdController.showAd(AdType.NATIVE, "STARTAPP")
    }
}
