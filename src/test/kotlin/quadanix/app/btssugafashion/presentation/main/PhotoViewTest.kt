/*
 * Tests PhotoViewActivity. It covers the pager opened at a tapped photo, the offline snackbar, the
 * full-screen viewer and favourite toggling per page. It also covers saving under the storage
 * permission, sharing through a FileProvider URI, and the wallpaper flows: parallax crop, still
 * crop, GIF live wallpaper and crop errors. setUp downloads suga1 into Room and keeps the local
 * list, whose order gives the index each test opens. started steps the main looper until an
 * activity launch appears, and crop runs the launched UCrop screen and hands its result back.
 */
package quadanix.app.btssugafashion.presentation.main

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdController
import app.ads.listener.AdProviders
import app.config.AppConfig
import app.gallery.ui.PhotoViewFragment
import com.google.android.material.R as MR
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.domain.repository.PhotoRepository
import quadanix.app.btssugafashion.parallax.LiveWallpaperService
import quadanix.app.btssugafashion.service.MaterialLiveWallpaperService
import testing.StubBackend
import testing.idleUntil
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the Koin graph started for the current test.
     */
    private val repo get() = GlobalContext.get().get<PhotoRepository>()
    private lateinit var album: List<Photo>

    @Before
    fun setUp() {
        StubBackend.point()
        // Fetches and then reads back locally, so album matches what the activity pages through.
        repo.getPhoto(AppConfig.repositoryPath, "suga1", false).subscribeOn(Schedulers.io()).blockingGet()
        album = repo.getPhotoFromLocalSingle("suga").subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(photo: Photo): PhotoViewActivity {
        val intent = Intent(app, PhotoViewActivity::class.java).putExtra("photo", photo).putExtra("album", "suga")
        val controller = Robolectric.buildActivity(PhotoViewActivity::class.java, intent)
        AdController.mAdManager = AdProviders(controller.get())
        val activity = controller.setup().get()
        idleUntil { pager(activity).adapter != null }
        return activity
    }

    private fun pager(a: PhotoViewActivity) = a.findViewById<ViewPager2>(R.id.viewPager)
    private fun click(a: PhotoViewActivity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Favourite state is read from the button's drawable resource id.
     */
    private fun favIcon(a: PhotoViewActivity) = shadowOf(a.findViewById<ImageView>(R.id.btnFav).drawable).createdFromResId
    private fun favorites(photo: Photo) = repo.getFavorite(photo.photoId).subscribeOn(Schedulers.io()).blockingGet()
    /**
     * Maps a photo to its stub server file by the last segment of its URL, for byte comparisons.
     */
    private fun stubFile(photo: Photo) = File("stubs/server/data/albums/suga1/" + photo.path.substringAfterLast('/'))

    private fun started(a: PhotoViewActivity): Intent {
        idleUntil {
            // Advancing the clock lets delayed main-thread work run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(a).peekNextStartedActivity() != null
        }
        return shadowOf(a).nextStartedActivity
    }

    /** Waits for a new full-screen viewer dialog with the photo loaded into it. */
    private fun viewerShown(before: Dialog?): Dialog {
        idleUntil {
            val d = ShadowDialog.getLatestDialog()
            // Accepts only a newer, showing dialog whose image has a drawable.
            d != null && d !== before && d.isShowing &&
                (d.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView).drawable != null
        }
        return ShadowDialog.getLatestDialog()
    }

    /** Runs the crop screen the activity started and hands its result back. */
    private fun crop(a: PhotoViewActivity): Intent {
        val request = started(a)
        val screen = Robolectric.buildActivity(UCropActivity::class.java, request).setup().get()
        // Delivers the crop screen's result code and data to the photo activity, as if the screen
        // had returned.
        shadowOf(a).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return shadowOf(screen).resultIntent
    }

    @Test
    fun pagerOpensAtTappedPhotoAndFavouriteFollowsPage() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the no-internet snackbar shows, yet the page still opens.
        shadowOf(cm).setActiveNetworkInfo(null)
        val gif = album.indexOfFirst { it.path.endsWith(".gif") }
        val a = open(album[5])
        assertEquals(5, pager(a).currentItem)
        idleUntil { a.findViewById<TextView>(MR.id.snackbar_text)?.text == a.getString(R.string.no_internet) }
        val page = a.supportFragmentManager.fragments.filterIsInstance<PhotoViewFragment>().first { it.photo == album[5] }
        idleUntil { page.view?.findViewById<View>(R.id.spin_kit)?.visibility == View.GONE }
        click(a, R.id.btnFullscreen)
        val viewer = viewerShown(null)
        // Tapping the page image opens a second viewer, which differs from the first.
        page.requireView().findViewById<View>(R.id.cardImage).performClick()
        viewerShown(viewer)

        pager(a).setCurrentItem(gif, false)
        assertEquals(album[gif], a.currentPhoto)
        // The icon follows the current page. It is empty for the GIF photo, filled after a click,
        // and empty again on page 5.
        idleUntil { favIcon(a) == R.drawable.ic_favorite_border }
        click(a, R.id.btnFav)
        idleUntil { favIcon(a) == R.drawable.ic_favorite }
        assertEquals(listOf(album[gif]), favorites(album[gif]))
        pager(a).setCurrentItem(5, false)
        idleUntil { favIcon(a) == R.drawable.ic_favorite_border }
        pager(a).setCurrentItem(gif, false)
        idleUntil { favIcon(a) == R.drawable.ic_favorite }
        click(a, R.id.btnFav)
        idleUntil { favIcon(a) == R.drawable.ic_favorite_border }
        assertEquals(emptyList<Photo>(), favorites(album[gif]))
        click(a, R.id.btnBack)
        assertTrue(a.isFinishing)
    }

    @Test
    fun saveAsksPermissionThenWritesAndShareOffersContentUri() {
        val photo = album[3]
        val a = open(photo)
        val dir = File(Environment.getExternalStorageDirectory(), "Pictures/" + a.getString(R.string.app_name))
        val perm = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(a, R.id.btnSavePhoto)
        // Saving first requests WRITE_EXTERNAL_STORAGE.
        assertEquals(perm.toList(), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(a).clearNextStartedActivities()
        // 110 is the request code answered here. A denial writes nothing, even after two seconds.
        a.onRequestPermissionsResult(110, perm, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(dir.listFiles()?.firstOrNull())

        // the folder can't be made (a file stands there): the save ends and hides its progress
        shadowOf(a.application).grantPermissions(*perm)
        dir.parentFile!!.mkdirs()
        // A file standing at the folder's path stops the folder being made.
        dir.writeText("")
        a.onRequestPermissionsResult(110, perm, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The progress dialog shows when the save starts and hides when it ends in failure.
        assertTrue(a.progressDialog.isShowing)
        idleUntil { !a.progressDialog.isShowing }
        dir.delete()

        a.onRequestPermissionsResult(110, perm, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { dir.listFiles()?.size == 1 }
        // The saved file matches the stub image byte for byte.
        assertArrayEquals(stubFile(photo).readBytes(), dir.listFiles()!![0].readBytes())

        click(a, R.id.btnShare)
        val chooser = started(a)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("quadanix.app.btssugafashion.fileprovider", uri.authority)
        // Share copies the photo to filesDir/photo_temp.jpg and offers it through the app's
        // FileProvider authority.
        assertEquals("photo_temp.jpg", uri.lastPathSegment)
        assertArrayEquals(stubFile(photo).readBytes(), File(a.filesDir, "photo_temp.jpg").readBytes())
    }

    @Test
    fun wallpaperParallaxStillGifAndCropError() {
        val gif = album.indexOfFirst { it.path.endsWith(".gif") }
        val a = open(album[5])
        val wm = shadowOf(WallpaperManager.getInstance(a))

        click(a, R.id.btnParallax)
        // A parallax crop writes filesDir/custom_wallpaper and then launches the live wallpaper
        // picker for LiveWallpaperService.
        crop(a)
        var picker = started(a)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(ComponentName(a, LiveWallpaperService::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        assertTrue(File(a.filesDir, "custom_wallpaper").length() > 0)

        // the parallax crop is done, and a cancelled one is dropped: the next crop is a still wallpaper again
        click(a, R.id.btnParallax)
        // Cancelling that crop returns no data.
        shadowOf(a).receiveResult(started(a), Activity.RESULT_CANCELED, null)
        click(a, R.id.btnSetWallpaper)
        // cropped to the screen's shape (width:height)
        val cropped = BitmapFactory.decodeFile(UCrop.getOutput(crop(a))!!.path)
        val metrics = a.resources.displayMetrics
        // Width over height of the crop must match the screen's within 0.01.
        assertEquals(metrics.widthPixels / metrics.heightPixels.toFloat(), cropped.width / cropped.height.toFloat(), 0.01f)
        // Choosing the home screen sets a system bitmap at screen height and leaves the lock
        // screen unset.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSetHomeScreen).performClick()
        idleUntil { wm.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(metrics.heightPixels, wm.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.height)
        assertNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))

        pager(a).setCurrentItem(gif, false)
        // For a GIF, no crop screen opens. The file is copied, its path is saved under
        // "wallpaper_path", and the picker opens for the GIF service.
        click(a, R.id.btnSetWallpaper)
        picker = started(a)
        assertEquals(ComponentName(a, MaterialLiveWallpaperService::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        val saved = a.getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("wallpaper_path", null)
        assertArrayEquals(stubFile(album[gif]).readBytes(), File(saved!!).readBytes())

        // Cropping a file that doesn't exist ends in an error, and the activity toasts its
        // message.
        UCrop.of(Uri.fromFile(File(a.filesDir, "missing.jpg")), Uri.fromFile(File(a.filesDir, "out.jpg"))).start(a)
        val error = UCrop.getError(crop(a))
        assertEquals(error.message, ShadowToast.getTextOfLatestToast())
    }
}
