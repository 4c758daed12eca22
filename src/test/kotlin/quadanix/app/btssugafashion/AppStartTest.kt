/*
 * Starts SplashActivity against the stub backend. It checks that the fetched remote config lands
 * in AppConfig and AdConfig, and that HomeActivity opens exactly once, even when the config fetch
 * fails. It also checks that an update intent downloads the stored album again. statics snapshots
 * every non-final static field of the three holders when the test instance is made, and tearDown
 * writes them back, so values set by the splash don't leak into other tests.
 */
package quadanix.app.btssugafashion

import android.content.Intent
import app.ads.AdConfig
import app.ads.AdController
import app.config.AppConfig
import app.data.dao.PhotoDao
import app.data.entity.PhotoEntity
import app.ui.ads.AdsViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse
import quadanix.app.btssugafashion.presentation.main.HomeActivity
import quadanix.app.btssugafashion.presentation.main.SplashActivity
import testing.StubBackend
import testing.idleUntil
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val statics = listOf(AppConfig::class.java, AdConfig::class.java, AdController::class.java)
        .flatMap { it.declaredFields.filter { f -> Modifier.isStatic(f.modifiers) && !Modifier.isFinal(f.modifiers) } }
        .onEach { it.isAccessible = true }.associateWith { it.get(null) }

    @Before fun setUp() = StubBackend.point()

    @After fun tearDown() {
        statics.forEach { (f, v) -> f.set(null, v) }
        stopKoin()
    }

    private fun startSplash(intent: Intent? = null) {
        // resumed a second time while loading: still one update check, one config fetch, one home
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().pause().resume().get()
        // Waits for the home start, then idles about half a second more to show no second start
        // follows.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        repeat(10) { Thread.sleep(50); shadowOf(splash.mainLooper).idle() }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test fun splashAppliesConfigAndOpensHome() {
        // Preset values that the splash has to overwrite.
        AppConfig.keywords = listOf("x"); AppConfig.enabled = true; AdConfig.interstitialFrequency = 9
        startSplash()
        assertEquals(listOf("Suga"), AppConfig.keywords)
        assertEquals("sampleowner/stb" to false, AppConfig.repositoryPath to AppConfig.enabled)
        assertEquals(listOf("ADMOB", "UNITY", "STARTAPP"), AdConfig.networkOrder)
        assertEquals(3, AdConfig.interstitialFrequency)
        assertEquals("test-admob-interstitial" to "test-startapp-app", AdConfig.interstitialAdUnitId to AdConfig.startAppId)
        assertEquals("test-unity-game" to "test-unity-banner", AdConfig.appId to AdConfig.bannerPlacement)
        // Limit 250 comes from the stub config.
        assertEquals(250, AppConfig.limit)

        val vm = AdsViewModel(GlobalContext.get().get(), GlobalContext.get().get())
        // Calling onAdsLoaded directly applies the second path and enabled flag, and limit 40
        // replaces 250.
        vm.onAdsLoaded(AdsJsonResponse(true, "a/b", "c/d", listOf("K"), "", "", "", "", "", "", "", "", "", 2,
            listOf("UNITY"), "", "", "", 40))
        assertEquals(Triple("c/d", true, 40), Triple(AppConfig.repositoryPath, AppConfig.enabled, AppConfig.limit))
    }

    @Test fun splashOpensHomeWhenConfigFails() {
        // Points the config URL at a file the stub server lacks; startSplash still expects one
        // home start.
        System.setProperty("ads.json.url", "${StubBackend.base}/missing.json")
        startSplash()
    }

    @Test fun splashWithUpdateExtraRefetchesStoredAlbum() {
        val dao = GlobalContext.get().get<PhotoDao>()
        fun notified() = Single.fromCallable { dao.getByAlbum("suga1").blockingGet().count { it.isFromNotif } }
            .subscribeOn(Schedulers.io()).blockingGet()
        // A stored, non-notification photo in suga1 makes that album the one fetched again.
        Single.fromCallable { dao.insert(PhotoEntity("old", "suga1", "2000-01-01 00:00", "u", "t", false)) }
            .subscribeOn(Schedulers.io()).blockingGet()
        startSplash(Intent().putExtra("is_update", true))
        // All 24 fetched photos are stored with the notification flag set.
        idleUntil { notified() == 24 }
    }
}
