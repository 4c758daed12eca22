/*
 * Fetches an ad and config JSON from a URL through the repository and subscribes with the
 * schedulers from LocalStore's io() and ui(). A loaded response is copied field by field into the
 * global AppConfig and AdsConfig objects, and a success state is posted only after that. A failure
 * is logged and posted as an error state. The subscription is added to the inherited disposables.
 */
package app.ui.ads

import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse
import quadanix.app.btssugafashion.domain.repository.AdsJsonRepository
import app.ads.AdConfig as AdsConfig
import app.config.AppConfig
import app.util.store.LocalStore
import app.ads.base.BaseViewModel
import app.ui.state.PhotoState
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class AdsViewModel(
    private val adsJsonRepository: AdsJsonRepository,
    private val schedulerProvider: LocalStore
) : BaseViewModel() {

    /**
     * Created on first access. Observers get either a SuccessState holding the raw response or an
     * ErrorState holding the throwable.
     */
    val stateLiveData by lazy { MutableLiveData<PhotoState<AdsJsonResponse>>() }

    fun getAdsJson(url: String) {
        disposables.add(adsJsonRepository.getAdsJson(url)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ onAdsLoaded(it) }, { onAdsError(it) }))
    }

    fun onAdsLoaded(result: AdsJsonResponse) {

        AppConfig.enabled = result.sectionMode
        // sectionMode selects the path source. When it is true, newUsername is used; otherwise
        // username is used.
        val rp = if (result.sectionMode) result.newUsername else result.username
        AppConfig.repositoryPath = rp

        AppConfig.keywords = result.album

        AdsConfig.bannerAdUnitId = result.admobBannerId
        AdsConfig.interstitialAdUnitId = result.admobInterstitialId
        AdsConfig.nativeAdUnitId = result.admobNativeId
        AdsConfig.categoryCar = result.admobHpk1
        AdsConfig.categoryFashion = result.admobHpk2
        AdsConfig.categoryInsurance = result.admobHpk3
        AdsConfig.categorySport = result.admobHpk4
        AdsConfig.categoryHealth = result.admobHpk5
        AdsConfig.startAppId = result.startappAppId
        AdsConfig.interstitialFrequency = result.interstitialInverval
        AdsConfig.networkOrder = result.listAds
        AdsConfig.appId = result.unityId
        AdsConfig.bannerPlacement = result.unityBanner
        AdsConfig.interstitialPlacement = result.unityInterstitial
        // A zero count keeps the current AppConfig.limit instead of overwriting it.
        if(result.initJumlahPhoto != 0) AppConfig.limit = result.initJumlahPhoto

        // Posted last, so observers that react to success already see the updated global config.
        // postValue can be called from any thread.
        stateLiveData.postValue(PhotoState.SuccessState(result))
    }

    fun onAdsError(throwable: Throwable) {
        Timber.e(throwable)

        stateLiveData.postValue(PhotoState.ErrorState(throwable))
    }
}
