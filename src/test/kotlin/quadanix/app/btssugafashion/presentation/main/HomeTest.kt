/*
 * UI tests for HomeActivity and FavoriteActivity against the stub backend. They cover grid paging
 * from 20 to 24 photos, taps that open PhotoViewActivity under the interstitial rule, the spinner
 * on a fetch error, the "new" label on notification photos, and opening a saved favourite. start
 * installs a fresh AdProviders for the activity being built, before setup runs. tearDown restores
 * the time zone, keywords, ad fill and interstitial frequency that the tests change, and clicks
 * reads the click counter kept in the "my_app" preferences.
 */
package quadanix.app.btssugafashion.presentation.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdConfig
import app.ads.AdController
import app.ads.listener.AdProviders
import app.config.AppConfig
import app.data.dao.PhotoDao
import app.data.entity.PhotoEntity
import app.gallery.ui.PhotoListFragment
import com.google.android.gms.ads.MobileAds
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.domain.repository.PhotoRepository
import testing.StubBackend
import testing.idleUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        StubBackend.point()
        // The "Suga" keyword makes home load album "suga", whose photos are stored as suga1.
        AppConfig.keywords = listOf("Suga")
    }

    private val timeZone = TimeZone.getDefault()

    @After
    fun tearDown() {
        stopKoin()
        TimeZone.setDefault(timeZone)
        AppConfig.keywords = listOf("Suga")
        MobileAds.fill = false
        AdConfig.interstitialFrequency = 5
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent)
        // Built from the not yet created activity, so the ad manager exists before onCreate runs.
        AdController.mAdManager = AdProviders(controller.get())
        return controller.setup().get()
    }

    private fun grid(home: HomeActivity, count: Int): RecyclerView {
        // Polls until the grid holds at least count items; its adapter may not exist at first.
        idleUntil { (home.findViewById<RecyclerView>(R.id.rvPhoto)?.adapter?.itemCount ?: 0) >= count }
        return home.findViewById(R.id.rvPhoto)
    }

    /** Taps the grid item at [position]; returns the photo view intent it started. */
    private fun tap(activity: Activity, rv: RecyclerView, position: Int): Intent {
        // Scrolls first so that a view holder exists at that position to click.
        rv.scrollToPosition(position)
        idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, intent.component!!.className)
        return intent
    }

    private fun clicks(activity: Activity) =
        activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).getInt("page_clicked_counted", 0)

    @Test
    fun gridPagesAndTapOpensPhotoAfterInterstitialRule() {
        val home = start(HomeActivity::class.java)
        val rv = grid(home, 20)
        assertEquals(20, rv.adapter!!.itemCount)
        assertEquals(View.GONE, home.findViewById<View>(R.id.spin_kit).visibility)
        // The first scroll to the end loads the second page, giving 20 + 4 = 24. The second scroll
        // finds nothing more, so the count stays 24.
        rv.scrollBy(0, 100_000)
        idleUntil { rv.adapter!!.itemCount == 24 }
        rv.scrollBy(0, 100_000)
        shadowOf(home.mainLooper).idle()
        assertEquals(24, rv.adapter!!.itemCount)

        // click 0: interstitial turn, no ad fills, the fallback chain ends in opening the photo
        val photos = (home.supportFragmentManager.fragments.filterIsInstance<PhotoListFragment>().single()).photos
        var intent = tap(home, rv, 20)
        assertEquals(photos[20], intent.getParcelableExtra<Photo>("photo"))
        assertEquals("suga", intent.getStringExtra("album"))
        assertEquals(1, clicks(home))

        // every 2nd click shows a (filled) interstitial, which is used up and reloaded
        AdConfig.interstitialFrequency = 2
        MobileAds.fill = true
        // Loads a filled AdMob interstitial before the next two taps.
        AdController.loadAdmobInterstitial()
        idleUntil { AdController.mAdManager.interstitialManager.interstitialAd != null }
        val ad = AdController.mAdManager.interstitialManager.interstitialAd
        intent = tap(home, rv, 3)
        assertEquals(photos[3], intent.getParcelableExtra<Photo>("photo"))
        // The second click is not a turn, so the same ad object stays loaded. The third click is a
        // turn, so it shows that ad and a new one loads in its place.
        assertSame(ad, AdController.mAdManager.interstitialManager.interstitialAd)
        intent = tap(home, rv, 5)
        assertEquals(photos[5], intent.getParcelableExtra<Photo>("photo"))
        idleUntil { AdController.mAdManager.interstitialManager.interstitialAd != null }
        assertNotSame(ad, AdController.mAdManager.interstitialManager.interstitialAd)
        assertEquals(3, clicks(home))

        // the page's view is made again: the new grid shows page 0 once
        val page = home.supportFragmentManager.fragments.filterIsInstance<PhotoListFragment>().single()
        // Detaching and attaching recreate the fragment's view while keeping the fragment.
        home.supportFragmentManager.beginTransaction().detach(page).commitNow()
        home.supportFragmentManager.beginTransaction().attach(page).commitNow()
        idleUntil { page.requireView().findViewById<RecyclerView>(R.id.rvPhoto).adapter!!.itemCount > 0 }
        shadowOf(home.mainLooper).idle()
        // Idling the looper after the first items arrive shows page 0 is not added twice, which
        // would give 40.
        assertEquals(20, page.requireView().findViewById<RecyclerView>(R.id.rvPhoto).adapter!!.itemCount)
    }

    @Test
    fun albumFetchErrorHidesSpinner() {
        AppConfig.keywords = listOf("Missing")
        val home = start(HomeActivity::class.java)
        idleUntil { home.findViewById<View>(R.id.spin_kit)?.visibility == View.GONE }
        assertEquals(0, home.findViewById<RecyclerView>(R.id.rvPhoto).adapter!!.itemCount)
    }

    @Test
    fun newLabelOnlyForNotificationPhotosUnderADayOld() {
        // local clock at 01:mm, so the photo of 13 hours ago reads 12:mm in the API's 24-hour time
        val now = System.currentTimeMillis()
        // Picks a GMT offset in -11..12 that puts the local hour at 01. With the UTC hour at 20,
        // (25 - 20) % 24 = 5 gives GMT+05. With the UTC hour at 10, 15 is over 12, so it becomes
        // -9 and 10 - 9 = 01.
        val offset = ((25 - now / 3_600_000 % 24) % 24).toInt().let { if (it > 12) it - 24 else it }
        // %+03d writes the sign and two digits, for example "GMT+05:00" or "GMT-09:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        // Made after the default zone is set, so the created times use that local zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        fun created(hoursAgo: Int) = format.format(Date(now - hoursAgo * 3_600_000L))
        // Rows are written on the io scheduler before the activity starts, so home reads them on
        // its first load.
        Completable.fromAction {
            GlobalContext.get().get<PhotoDao>().insertAll(listOf(
                PhotoEntity("fresh", "suga1", created(13), "", "", true),
                PhotoEntity("old", "suga1", created(48), "", "", true),
                PhotoEntity("plain", "suga1", created(14), "", "", false)))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val home = start(HomeActivity::class.java)
        val rv = grid(home, 3)
        idleUntil { rv.findViewHolderForAdapterPosition(2) != null }
        val labels = (0..2).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.labelNew).visibility
        }
        // Only the 13-hour notification photo gets the label: the 48-hour one is too old, and the
        // 14-hour one is not from a notification.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), labels)
    }

    @Test
    fun favouritesFromHomeListSavedPhotoAndTapOpensIt() {
        val photo = Photo("suga1-photo02.jpg", "suga1", "2024-01-02 10:00", "${StubBackend.base}/images/suga1/photo02.jpg", "")
        // The favourite is stored before home starts.
        GlobalContext.get().get<PhotoRepository>().addFavorite(photo).subscribeOn(Schedulers.io()).blockingAwait()
        val home = start(HomeActivity::class.java)
        home.findViewById<View>(R.id.btnFavorite).performClick()
        // Starts FavoriteActivity from the intent the favourites button launched.
        val favorites = start(FavoriteActivity::class.java, shadowOf(home).nextStartedActivity)
        idleUntil { favorites.findViewById<RecyclerView>(R.id.rvFavorite).adapter != null }
        val rv = favorites.findViewById<RecyclerView>(R.id.rvFavorite)
        assertEquals(1, rv.adapter!!.itemCount)
        val intent = tap(favorites, rv, 0)
        assertEquals(photo, intent.getParcelableExtra<Photo>("photo"))
        // Here the album extra is the photo's own "suga1", while the home grid passes "suga".
        assertEquals("suga1", intent.getStringExtra("album"))
    }
}
