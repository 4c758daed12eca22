/*
 * Shows the splash logo, checks once for an immediate store update, then loads an ads config and
 * opens the home screen. Control runs from onResume to the update-info listeners, and then either
 * into the update flow, whose result returns through onActivityResult, or straight into
 * fetchAdsConfig. Every path ends in fetchAdsConfig. That method either starts the ad SDKs and
 * navigates after a delay when no config URL is set, or asks the main view model to load the
 * config. The view model's success or error state then triggers the same SDK setup and navigation.
 */
package quadanix.app.btssugafashion.presentation.main

import quadanix.app.btssugafashion.R
import app.config.AppConfig
import app.ads.base.BaseAdActivity
import app.ui.state.PhotoState
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdConfig
import app.ads.AdController
import app.ads.AdType
import app.ads.AdapterStatusLogger
import app.ads.UnityInitListener
import app.ads.listener.AdProviders
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds
import java.util.Locale
import org.jetbrains.anko.startActivity

class SplashActivity : BaseAdActivity() {

    /**
     * Resolved through Koin on first access, and observing its state in onCreate creates it there.
     */
    private val mainViewModel by lazy(SplashActivityMainViewModel(this, null, null))
    /**
     * Used only in onCreate when the launching intent carries is_update, so otherwise it is never
     * created.
     */
    private val photoViewModel by lazy(SplashActivityPhotoViewModel(this, null, null))
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to pick out the update
     * result.
     */
    private val updateRequestCode = 123
    private var updateChecked = false

    override fun getLayoutId() = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set on the shared AdController before any ad work, because initAdSdks later reads its
        // interstitialManager.
        AdController.mAdManager = AdProviders(this)

        // Hiệu ứng Logo
        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        findViewById<AppCompatImageView>(R.id.logo).startAnimation(anim)

        // With is_update set, each configured keyword is lowercased with the device locale before
        // its local photos load, so "Suga" becomes "suga".
        if (intent.getBooleanExtra("is_update", false)) {
            AppConfig.keywords.forEach { k ->
                val keyword = k.toLowerCase(Locale.getDefault())
                photoViewModel.loadLocalPhotos(keyword)
            }
        }

        // Observation follows this activity's lifecycle, and a success or error state ends the
        // splash.
        mainViewModel.stateLiveData.observe(this) { state ->
            handleSplashState(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // checked once: a cancelled update or a second resume must not start it or the config fetch again
        if (updateChecked) return
        updateChecked = true

        // Update availability is fetched asynchronously, and both listeners run on the main thread
        // so they can start the update flow or continue startup.
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask: Task<AppUpdateInfo> =
            appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD
        ) { appUpdateInfo ->
            onAppUpdateInfo(appUpdateManager, appUpdateInfo)
        }

        appUpdateInfoTask.addOnFailureListener(
            TaskExecutors.MAIN_THREAD
        ) { exception ->
            onUpdateInfoFailure(exception)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the update request, OK or not, continues to the config fetch, and a
        // non-OK result also shows a toast.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(
                    this,
                    "Failed to update application",
                    Toast.LENGTH_SHORT
                ).show()
            }
            fetchAdsConfig()
        }
    }

    // Cập nhật ngay khi có bản mới, nếu không thì tiếp tục tải cấu hình quảng cáo
    private fun onAppUpdateInfo(appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        // Only UPDATE_AVAILABLE starts the immediate flow, and every other availability value goes
        // on to the config fetch.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                updateRequestCode
            )
        } else {
            fetchAdsConfig()
        }
    }

    /**
     * A failed update check does not stop startup: the exception is dropped and the config fetch
     * runs.
     */
    private fun onUpdateInfoFailure(ex: Exception) = fetchAdsConfig()

    // ------------------------------------------------------------------
    //  Obtain Ad sdk and update configs
    // ------------------------------------------------------------------

    private fun fetchAdsConfig() {
        // The URL comes from a JVM system property and falls back to the built-in address when the
        // property is unset.
        val adsJsonUrl = System.getProperty("ads.json.url", "https://config.example/ads/ads_wallpaper.json")
        // A blank URL skips the network load, so the SDKs start at once and home opens 1500 ms
        // later.
        if (adsJsonUrl.isBlank()) {
            initAdSdks()
            // If the current thread has no Looper, the method returns here without navigating.
            Handler(Looper.myLooper() ?: return).postDelayed({
                navigateToHome()
            }, 1500) // Giữ màn hình 1.5 giây
            return
        }
        // The result arrives later through stateLiveData and handleSplashState.
        mainViewModel.getAdsJson(adsJsonUrl)
    }

    private fun handleSplashState(state: PhotoState<Any?>) {
        // LoadingState does nothing, and success and error are handled alike, so a failed config
        // load still reaches home.
        when (state) {
            is PhotoState.LoadingState -> {
            }

            is PhotoState.SuccessState, is PhotoState.ErrorState -> {
                // Khi tải cấu hình kết thúc, mới gọi Ad init và cho vào Màn Chính
                initAdSdks()
                navigateToHome()
            }
        }
    }

    private fun initAdSdks() {
        // Consent is requested before any ad SDK is initialized.
        AdController.mAdManager.interstitialManager.requestConsent(this)
        // Each network starts only if networkOrder lists it, and StartApp and Unity also need a
        // non-empty id.
        if (AdConfig.networkOrder.contains("ADMOB")) {
            MobileAds.initialize(this) { AdapterStatusLogger.logAdapterStatuses(it) }
        }

        if (AdConfig.startAppId.isNotEmpty() && AdConfig.networkOrder.contains("STARTAPP")) {
            StartAppSDK.init(this, AdConfig.startAppId, false)
        }

        // Unity starts with AdConfig.appId. The preloads below look only at the first entry of
        // networkOrder, and Unity gets no interstitial preload.
        if (AdConfig.appId.isNotEmpty() && AdConfig.networkOrder.contains("UNITY")) {
            UnityAds.initialize(this, AdConfig.appId, false, UnityInitListener())
        }

        // Preload first native based on highest priority network
        when (AdConfig.networkOrder[0]) {
            "ADMOB" -> if (AdConfig.nativeAdUnitId.isNotEmpty()) AdController.loadAdmobNative()
            "STARTAPP" -> if (AdConfig.startAppId.isNotEmpty()) AdController.loadStartAppNative()
            "UNITY" -> AdController.showAd(AdType.NATIVE, "UNITY")
        }

        // Preload Interstitial
        when (AdConfig.networkOrder[0]) {
            "ADMOB" -> if (AdConfig.interstitialAdUnitId.isNotEmpty()) AdController.loadAdmobInterstitial()
            "STARTAPP" -> if (AdConfig.startAppId.isNotEmpty()) AdController.loadStartAppInterstitial()
        }
    }

    // ------------------------------------------------------------------
    //  Finish execution and navigate
    // ------------------------------------------------------------------

    private fun navigateToHome() {
        // finish removes the splash from the back stack, so Back from home does not return here.
        startActivity<HomeActivity>()
        finish()
    }
}
