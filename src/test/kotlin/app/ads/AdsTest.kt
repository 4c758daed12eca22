/*
 * Drives HomeActivity's ad handling against stubbed ad SDKs. It covers banner choice, the
 * interstitial that gates click actions every third click, native ads appended to the photo grid,
 * and Unity placements. setUp nulls AdController's static manager and sets the network order,
 * StartApp id and frequency. tearDown restores those values, the SDK fill flags and Unity's
 * loaded-placement set, so every test starts from the same static state.
 */
package app.ads

import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.PhotoListFragment
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.startapp.sdk.ads.banner.Banner
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.presentation.main.HomeActivity
import testing.StubBackend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Count of actions run by showAdThenRun across a test.
     */
    private var runs = 0

    /**
     * Nulls the static manager field, so the next HomeActivity has to build its own.
     */
    private fun dropManager() = AdController::class.java.getDeclaredField("mAdManager").set(null, null)

    @Before fun setUp() {
        dropManager()
        StubBackend.point()
        AdConfig.networkOrder = listOf("ADMOB", "UNITY", "STARTAPP")
        AdConfig.startAppId = "startapp-id"
        AdConfig.interstitialFrequency = 3
    }

    @After fun tearDown() {
        stopKoin()
        MobileAds.fill = false
        UnityAds.fill = false
        SdkProperties.setInitialized(false)
        AdConfig.networkOrder = listOf("ADMOB", "UNITY")
        AdConfig.startAppId = ""
        AdConfig.interstitialFrequency = 5
        AdController.finishListener = null
        dropManager()
        (UnityAds::class.java.getDeclaredField("loaded").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    /**
     * Builds a resumed HomeActivity and waits until its ad layout holds a banner view.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .also { idleUntil { it.adLayout!!.childCount > 0 } }

    private fun click(a: HomeActivity): Int {
        val before = runs
        a.showAdThenRun { runs++ }
        // 1 means the action ran during the call; 0 means it is being held, for example behind a
        // showing interstitial.
        return runs - before
    }

    @Test fun noFillRunsEveryActionAndFallsThroughNetworks() {
        val a = home() // cold start, no splash before: the activity makes the ad manager itself
        // With no fill, the banner falls past AdMob and Unity to StartApp's Banner.
        idleUntil { a.adLayout!!.getChildAt(0) is Banner }
        // clicks 1, 4 and 7 try the interstitial chain ADMOB -> UNITY -> STARTAPP, which ends in the action
        assertEquals(List(7) { 1 }, List(7) { click(a) })
        // Every click is counted in preferences, not just interstitial turns.
        assertEquals(7, AdController.mAdManager.prefsStore.getInt("page_clicked_counted"))
    }

    @Test fun admobFillShowsBannerNativeAndInterstitial() {
        MobileAds.fill = true
        val a = home()
        assertTrue(a.adLayout!!.getChildAt(0) is AdView)
        val rv = a.findViewById<RecyclerView>(R.id.rvPhoto)
        idleUntil { rv.adapter!!.itemCount == 20 }
        AdController.loadAdmobNative()
        idleUntil { AdController.mAdManager.interstitialManager.nativeAds.isNotEmpty() }
        val f = a.supportFragmentManager.fragments.first() as PhotoListFragment
        f.showPhotos(f.pageOf(1))
        // The 24 photos of the page plus one native ad row after them.
        assertEquals(24 + 1, rv.adapter!!.itemCount)
        assertEquals(R.layout.item_row_native_ad, rv.adapter!!.getItemViewType(rv.adapter!!.itemCount - 1))

        val manager = AdController.mAdManager.interstitialManager
        AdController.loadAdmobInterstitial()
        idleUntil { manager.interstitialAd != null }
        val first = manager.interstitialAd
        // the interstitial holds the action until dismissed; the next one is loaded for the 4th click
        assertEquals(0, click(a))
        idleUntil { runs == 1 && manager.interstitialAd != null }
        // Clicks 2 and 3 are off-turn and run at once. Click 4 is a turn with the reloaded ad, so
        // it waits again.
        assertEquals(listOf(1, 1, 0), List(3) { click(a) })
        idleUntil { runs == 4 && manager.interstitialAd != null }
        // an ad that fails to show (shown before) lets the action run and is dropped
        manager.interstitialAd = first
        // Same pattern: clicks 5 and 6 run at once, while click 7 holds the action until the
        // reused ad fails to show.
        assertEquals(listOf(1, 1, 0), List(3) { click(a) })
        idleUntil { runs == 7 }
        assertNull(manager.interstitialAd)
    }

    @Test fun unityInitLoadsPlacementsAndCatchesAdmobMiss() {
        UnityAds.fill = true
        val a = home()
        // Initializing Unity loads both placements. With AdMob unfilled, the first click's
        // interstitial turn is served by Unity, which holds the action until it closes.
        UnityAds.initialize(a, AdConfig.appId, false, UnityInitListener())
        val unity = AdController.mAdManager.unityAdState
        idleUntil { unity.interstitialReady && unity.rewardedReady }
        assertEquals(0, click(a))
        idleUntil { runs == 1 }
    }
}
