/*
 * Shows an album's photos in a swipeable pager that opens at the photo passed in the intent, with
 * actions to save, share, view fullscreen, toggle a favorite, and set a static or live wallpaper.
 * Most actions first have Glide fetch the current photo as a local File, then do the file work in
 * an RxJava Single on the io scheduler; every subscription goes into one CompositeDisposable that
 * onDestroy disposes. Static and parallax wallpapers both copy the photo to
 * filesDir/photo_temp.jpg and open UCrop, and onActivityResult uses isWallpaperCropPending to pick
 * the branch. The photo list and favorite state arrive through PhotoViewModel LiveData observed in
 * onCreate.
 */
package quadanix.app.btssugafashion.presentation.main

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.parallax.LiveWallpaperService
import quadanix.app.btssugafashion.service.MaterialLiveWallpaperService
import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.prefs.ContextHelper
import app.wallpaper.core.extension.view.getPhoneHeight
import app.wallpaper.core.extension.view.getPhoneWidth
import app.ads.base.BaseAdActivity
import app.photo.view.PhotoPageChangeListener
import app.photo.view.SharePhotoTarget
import app.gallery.ui.PhotoViewFragment
import app.ui.state.PhotoState
import app.ui.ads.PhotoViewModel
import app.wallpaper.core.util.WallpaperHelper
import app.wallpaper.core.util.WallpaperType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.stfalcon.imageviewer.StfalconImageViewer
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_photo_view.*
import kotlinx.android.synthetic.main.dialog_set_wallpaper.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

/**
 * Implements EasyPermissions.PermissionCallbacks so that a granted storage request can resume the
 * save that asked for it.
 */
class PhotoViewActivity : BaseAdActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * The extras are read first because the album load and the favorite lookup below both depend
     * on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent extras
        currentPhoto = intent.getParcelableExtra("photo")
        albumName = intent.getStringExtra("album")

        // Listeners UI
        btnBack.setOnClickListener { onBackClick(it) }
        btnSavePhoto.setOnClickListener { onSaveClick(it) }
        btnSetWallpaper.setOnClickListener { onSetWallpaperClick(it) }
        btnParallax.setOnClickListener { onParallaxClick(it) }
        btnShare.setOnClickListener { onShareClick(it) }
        btnFullscreen.setOnClickListener { onFullscreenClick(it) }

        // Observers
        vm.photoState.observe(this, Observer { onPhotosLoaded(it) })
        vm.loadAlbum(albumName!!)

        // A null activeNetworkInfo means there is no default network. Being offline only shows a
        // snackbar; the album load and the buttons still go ahead.
        val isConnected = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null
        if (!isConnected) {
            Snackbar.make(viewPager, getString(R.string.no_internet), Snackbar.LENGTH_LONG).show()
        }

        vm.favoriteState.observe(this, Observer { onFavoriteStateChanged(it) })
        // The favorite lookup runs only when a photo extra was present. Without one the icon keeps
        // its layout default, and onFavoriteClick returns early.
        currentPhoto?.let { loadFavoriteStatus(it.photoId) }
        btnFav.setOnClickListener { onFavoriteClick(it) }
    }

    override fun onDestroy() {
        // Disposing before super stops pending copy, save and wallpaper Singles from delivering
        // callbacks to views that are being torn down.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * EasyPermissions calls this after the request made in onSaveClick is granted. requestCode is
     * not checked because permissionRequestCode is the only request this activity makes.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = savePhoto()

    /**
     * On denial nothing runs, so the save tap has no visible result.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) { }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the raw result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun loadFavoriteStatus(photoId: String) {
        vm.loadFavoriteState(photoId)
    }

    private fun onFavoriteStateChanged(state: PhotoState<List<Photo>>) {
        // Loading and error states are ignored, so the flag and icon keep their last value. A
        // non-empty list means the photo is stored as a favorite.
        if (state !is PhotoState.SuccessState) return
        if (state.data.isNotEmpty()) {
            isFavorite = true
            btnFav.setImageResource(R.drawable.ic_favorite)
        } else {
            isFavorite = false
            btnFav.setImageResource(R.drawable.ic_favorite_border)
        }
    }

    private fun onPhotosLoaded(state: PhotoState<List<Photo>>) {
        // Only a success state builds the pager, because PhotoPagerAdapter takes its page count
        // and pages from photos.
        if (state !is PhotoState.SuccessState) return
        photos.addAll(state.data)
        viewPager.adapter = PhotoPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(PhotoPageChangeListener(this))
        // Jumps without animation to the first album photo whose path matches the intent photo's
        // path.
        viewPager.setCurrentItem(photos.indexOfFirst { it.path == currentPhoto?.path }, false)
    }

    private fun onBackClick(view: View) = onBackPressed()

    private fun onSaveClick(view: View) {
        // If storage access is already held, the save runs now. Otherwise the request shows the
        // rationale string, and onPermissionsGranted later calls savePhoto.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhoto()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_storage),
                permissionRequestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun onFavoriteClick(view: View) {
        // The isFavorite flag decides between remove and add. The flag, icon and snackbar change
        // only when the view model runs the callback passed to it.
        val photo = currentPhoto ?: return
        if (isFavorite) {
            vm.removeFavorite(photo) {
                isFavorite = false
                btnFav.setImageResource(R.drawable.ic_favorite_border)
                Snackbar.make(viewPager, getString(R.string.delete_favorite_message), Snackbar.LENGTH_SHORT).show()
            }
        } else {
            vm.addFavorite(photo) {
                isFavorite = true
                btnFav.setImageResource(R.drawable.ic_favorite)
                Snackbar.make(viewPager, getString(R.string.save_favorite_message), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun onSetWallpaperClick(view: View) {
        // For a static wallpaper Glide downloads or caches the photo as a File, copyToTemp copies
        // it on the io scheduler, and onPhotoCopied decides between the live GIF path and
        // cropping.
        Glide.with(this)
            .asFile()
            .load(currentPhoto!!.path)
            .into(object : CustomTarget<File>() {

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    disposables.add(
                        Single.fromCallable {
                            copyToTemp(resource)
                        }
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                            { onPhotoCopied(it) },
                            { logError(it) }
                        )
                    )
                }

                // Nothing is kept from the File after onResourceReady, so there is nothing to
                // release when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) { }

            })
    }

    private fun onParallaxClick(view: View) {
        // The parallax flow runs only through showAdThenRun, which is given wallpaperThroughCrop
        // as its block.
        showAdThenRun { wallpaperThroughCrop() }
    }

    private fun onShareClick(view: View) {
        // The progress dialog is shown before Glide starts, and SharePhotoTarget receives the
        // downloaded File.
        showProgressDialog(getString(R.string.please_wait))
        Glide.with(this)
            .asFile()
            .load(currentPhoto!!.path)
            .into(SharePhotoTarget(this))
    }

    private fun onFullscreenClick(view: View) {
        showAdThenRun {
            // The viewer gets a one-item list holding the current photo's path, and Glide loads
            // that path into the viewer's ImageView.
            StfalconImageViewer.Builder<String?>(this, listOf(currentPhoto?.path)) { imageView, image ->
                Glide.with(this).load(image).into(imageView)
            }.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UCrop.REQUEST_CROP && resultCode != Activity.RESULT_OK) isWallpaperCropPending = false
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // Static and parallax crops both return with UCrop.REQUEST_CROP, so this flag is
                // the only thing telling them apart. wallpaperThroughCrop sets it when it starts the
                // crop; the else branch, or a cancelled or failed crop, clears it.
                if (!isWallpaperCropPending) {
                    val resultUri = UCrop.getOutput(data)
                    if (resultUri != null) {
                        // Before Android N (API 24) WallpaperManager has no home or lock flags, so
                        // the crop goes straight to HOME. On N and later a dialog lets the user
                        // choose the home screen, the lock screen or both.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            setWallpaper(WallpaperType.HOME, resultUri)
                        } else {
                            val dialog = MaterialDialog(this).apply {
                                customView(R.layout.dialog_set_wallpaper, scrollable = false, noVerticalPadding = true)
                            }
                            val dialogView = dialog.getCustomView()
                            // Each button applies the same cropped Uri with its own WallpaperType
                            // and then dismisses the dialog.
                            dialogView.btnSetHomeScreen.setOnClickListener { setHomeWallpaper(resultUri, dialog, it) }
                            dialogView.btnSetLockScreen.setOnClickListener { setLockWallpaper(resultUri, dialog, it) }
                            dialogView.btnBoth.setOnClickListener { setBothWallpaper(resultUri, dialog, it) }

                            dialog.show()
                        }
                    }
                } else {
                    // Cleared before any other step, so the next crop takes the static branch
                    // unless wallpaperThroughCrop sets the flag again.
                    isWallpaperCropPending = false
                    val manager = WallpaperManager.getInstance(applicationContext)
                    try {
                        // Clears the current wallpaper before the live wallpaper is offered. An
                        // IOException is only printed, and the flow continues.
                        manager.clear()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val resultUri = UCrop.getOutput(data)
                    // The crop output is copied to filesDir/custom_wallpaper on the io scheduler.
                    // Results come back on the main thread, where launchLiveWallpaper starts the
                    // live wallpaper activity.
                    disposables.add(
                        Single.fromCallable {
                            saveCustomWallpaper(resultUri)
                        }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                            { launchLiveWallpaper(it) },
                            { logError(it) }
                    )
                    )
                }
            }
        }

        else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            // This branch checks only resultCode and data. It shows UCrop's error message, or a
            // fixed text when UCrop gives no error.
            val cropError = UCrop.getError(data)
            if (cropError != null) {
                Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Something wrong when cropped an image.", Toast.LENGTH_SHORT).show()
            }
        }

        // Called last so the base class still sees every result after the crop handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setWallpaper(wallpaperType: WallpaperType, uri: Uri) {
        // The progress dialog is dismissed on both paths: by onWallpaperSet on success and by the
        // error lambda on failure.
        showProgressDialog(getString(R.string.setting_wallpaper))
        disposables.add(
            Single.fromCallable {
                applyWallpaper(uri, wallpaperType)
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ onWallpaperSet(it) }, { dismissProgressDialog(); logError(it) }))
    }

    private fun onWallpaperSet(it: Any) {
        // Runs on the main thread through observeOn. showAdThenRun gets an empty block, so nothing
        // follows it here.
        Snackbar.make(viewPager, getString(R.string.set_wallpaper_success), Snackbar.LENGTH_LONG).show()
        dismissProgressDialog()
        showAdThenRun { }
    }

    /**
     * Failures are shown here, then passed on to setWallpaper's error handler, which logs them.
     */
    private fun applyWallpaper(uri: Uri, wallpaperType: WallpaperType): Any =
        try {
            // Decodes the whole crop output from its file Uri into a Bitmap. This runs on the io
            // scheduler, called from setWallpaper.
            val wallPaperBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            val manager = WallpaperManager.getInstance(this)
            // Before N the unscaled bitmap is set with the one-argument call. On N and later the
            // bitmap is scaled by WallpaperHelper first, and a null crop hint means the whole
            // bitmap is used, with backup allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                manager.setBitmap(wallPaperBitmap)
            } else {
                when(wallpaperType){
                    WallpaperType.HOME ->
                        manager.setBitmap(
                        WallpaperHelper.scaleBitmap(this, wallPaperBitmap), null, true, WallpaperManager.FLAG_SYSTEM)
                    WallpaperType.LOCK ->
                        manager.setBitmap(
                        WallpaperHelper.scaleBitmap(this, wallPaperBitmap), null, true, WallpaperManager.FLAG_LOCK)
                    // The one-argument setBitmap sets both the home and lock wallpapers, which is
                    // why BOTH needs no flag.
                    WallpaperType.BOTH ->
                        manager.setBitmap(WallpaperHelper.scaleBitmap(this, wallPaperBitmap))
                }
            }
        } catch (e: Exception) {
            // The Toast must be posted to the UI thread because this code runs on the io thread.
            // Rethrowing turns the failure into the Single's error.
            runOnUiThread { Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).apply { show() } }
            throw e
        }

    private fun setHomeWallpaper(uri: Uri, dialog: MaterialDialog, it: View) {
        setWallpaper(WallpaperType.HOME, uri)
        // The dialog closes right after the work is subscribed. Progress is then shown by
        // setWallpaper's own progress dialog.
        dialog.dismiss()
    }

    private fun setLockWallpaper(uri: Uri, dialog: MaterialDialog, it: View) {
        setWallpaper(WallpaperType.LOCK, uri)
        dialog.dismiss()
    }

    private fun setBothWallpaper(uri: Uri, dialog: MaterialDialog, it: View) {
        setWallpaper(WallpaperType.BOTH, uri)
        dialog.dismiss()
    }

    private fun onPhotoCopied(path: String) {
        // The test uses the extension of the original photo path, not the copied file, which is
        // always photo_temp.jpg. So a photo ending in .gif takes the live branch even though its
        // copy has a .jpg name.
        if (currentPhoto!!.path.endsWith(".gif")) {
            // The copied file's path is saved under "wallpaper_path", and then the system live
            // wallpaper preview opens for MaterialLiveWallpaperService.
            preferenceStore.save("wallpaper_path", path)
            val manager = WallpaperManager.getInstance(applicationContext)
            try {
                manager.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this@PhotoViewActivity, MaterialLiveWallpaperService::class.java)
            )
            startActivity(intent)
        } else {
            // path is an absolute filesystem path, so the file scheme is added to give
            // UCrop a file Uri.
            val uri = Uri.parse("file://$path")
            startCrop(uri)
        }
    }

    private fun copyToTemp(resource: File): String {
        // The file name is fixed, so each copy overwrites the last one, and startCrop writes its
        // output to this same file. The string form of copyFile's result is used by callers as a
        // filesystem path.
        val destinationPath = filesDir
        val path = WallpaperHelper.copyFile(
            resource,
            destinationPath,
            "photo_temp.jpg"
        ).toString()

        return path
    }

    private fun saveCustomWallpaper(uri: Uri?): String {
        // androidx toFile accepts only file-scheme Uris. The crop output qualifies because
        // startCrop builds it with Uri.fromFile. A null uri gives a null file.
        val file = uri?.toFile()
        val destinationPath = filesDir
        return WallpaperHelper.copyFile(
            file,
            destinationPath,
            "custom_wallpaper"
        ).toString()
    }

    private fun launchLiveWallpaper(it: String) {
        // First tries to open the preview for LiveWallpaperService directly. These action and
        // extra strings are the values behind WallpaperManager's constants, and
        // FLAG_ACTIVITY_NEW_TASK is added to both intents.
        try {
            startActivity(Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                .putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(this, LiveWallpaperService::class.java)
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            try {
                // Falls back to the general live wallpaper chooser when nothing handles the direct
                // preview. If the chooser is missing too, a toast is shown.
                startActivity(Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e : ActivityNotFoundException) {
                Toast.makeText(this, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun startCrop(uri: Uri) {
        // The output path is the same filesDir/photo_temp.jpg that copyToTemp copied the source
        // into, so the crop result overwrites its own input.
        val destUri = Uri.fromFile(File(filesDir, "photo_temp.jpg"))
        val options = UCrop.Options()
        // The screen size builds the "ORIGINAL" ratio, so the default crop frame matches the
        // display.
        val phoneHeight = DisplayMetrics().getPhoneHeight(this)
        val phoneWidth = DisplayMetrics().getPhoneWidth(this)

        with(options) {
            // Index 2 makes the screen-shaped "ORIGINAL" entry the selected default. Every entry
            // is width:height, so a 1080x2400 screen gives 1080:2400.
            setAspectRatioOptions(2,
                AspectRatio("1:1", 1f, 1f),
                AspectRatio("1:2", 1f, 2f),
                AspectRatio("ORIGINAL", phoneWidth.toFloat(), phoneHeight.toFloat()),
                AspectRatio("3:4", 3f, 4f),
                AspectRatio("9:16", 9f, 16f))
        }

        val uCropActivity = UCrop.of(uri, destUri)
            .withOptions(options)
        // Starts UCropActivity for a result with UCrop.REQUEST_CROP. The result comes back to
        // onActivityResult, which routes it by isWallpaperCropPending.
        uCropActivity.start(this)
    }

    /**
     * Every Rx error handler in this activity ends here, so failures are logged through Timber.
     */
    private fun logError(throwable: Throwable) = Timber.e(throwable)

    companion object {
        @JvmStatic
        fun rethrowError(throwable: Throwable): Nothing = throw IllegalArgumentException(throwable)
    }

    // Copies the photo to internal storage and opens the cropper for the parallax wallpaper
    private fun wallpaperThroughCrop() {
        Glide.with(this)
            .asFile()
            .load(currentPhoto!!.path)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                    disposables.add(
                        Single.fromCallable {
                            // This is the same copyToTemp as in the static flow, so both flows
                            // share filesDir/photo_temp.jpg.
                            copyToTemp(resource)

                        }
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                            // Set as the crop starts so its result is routed to the live wallpaper path.
                            { isWallpaperCropPending = true; startCrop(Uri.parse("file://$it")) },
                            { logError(it) }))
                }

                override fun onLoadCleared(placeholder: Drawable?) { }

            })
    }

    fun savePhoto() {
        // The progress dialog stays up until shareFile dismisses it, or until the error lambda
        // below dismisses it.
        showProgressDialog(getString(R.string.saving_photo))
        Glide.with(this)
            .asFile()
            .load(currentPhoto!!.path)
            .into(
                object : CustomTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        disposables.add(
                            Single.fromCallable {
                                // Copies the photo to public storage on the io scheduler. Results
                                // return on the main thread, where scheduleScan gets the saved
                                // path.
                                writePhoto(resource) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                { scheduleScan(it) },
                                { dismissProgressDialog(); logError(it) } ))
                    }

                override fun onLoadCleared(placeholder: Drawable?) { }
            })
    }

    @Throws(IOException::class)
    private fun writePhoto(file : File) : String {
        // Saves into a folder named after app_name, under Pictures in external storage. mkdirs
        // creates any missing parent directories.
        val dir = File(Environment.getExternalStorageDirectory().path + "/Pictures/" + getString(R.string.app_name))

        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name is app_name followed directly by a yyyy_MM_dd_HH_mm_ss timestamp and .jpg. Two
        // saves within the same second get the same name, and the second one overwrites the first.
        val fileName = getString(R.string.app_name) +
                DateFormat.format("yyyy_MM_dd_HH_mm_ss", Date()).toString() + ".jpg"

        val destinationFile = File(dir, fileName)
        val inputStream = FileInputStream(file)

        with(inputStream) {
            try {
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    // Copies in 1 KB chunks until read returns -1 at end of file. use closes the
                    // output stream even if a write fails.
                    while (inputStream.read(buffer).also { read = it } > 0) {
                        outputStream.write(buffer, 0, read)
                    }
                }
                close()
                destinationFile.absolutePath
            } catch (e: Throwable) {
                close()
                // Any failure is wrapped in an IllegalArgumentException, so the Single's error
                // handler receives it.
                throw IllegalArgumentException(e)
            }
        }
        return destinationFile.path
    }

    private fun scheduleScan(pathSaved: String) {
        // This runs on the main thread, so myLooper is the main looper. shareFile then runs about
        // 1000 ms after the save completes.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                shareFile(pathSaved)
            }, 1000) }
    }

    private fun shareFile(pathSaved: String) {
        // Dismisses the saving dialog, then broadcasts a media scan for the new file's file Uri so
        // that gallery apps index it.
        dismissProgressDialog()
        sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://$pathSaved"))
        )

        Snackbar.make(viewPager,
            "Photo saved in " + getString(R.string.app_name) + " Folder",
            Snackbar.LENGTH_LONG).show()
        // showAdThenRun gets an empty block, so nothing follows it here.
        showAdThenRun { }
    }

    override fun getLayoutId() = R.layout.activity_photo_view

    /**
     * Declared as an inner class because it reads the activity's photos list for both its page
     * count and its pages.
     */
    inner class PhotoPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = photos.size
        override fun createFragment(position: Int): Fragment {
            val photo = photos[position]
            return PhotoViewFragment().apply {
                // Each page is a new PhotoViewFragment that receives its photo under the "photo"
                // argument key.
                arguments = Bundle().apply { putParcelable("photo", photo) }
            }
        }
    }

    /**
     * Save, share, fullscreen, favorite and every wallpaper action all act on this photo. It is
     * set from the intent extra and is public, so any code that reassigns it changes their target.
     */
    var currentPhoto: Photo? = null
    var albumName: String? = null

    /**
     * Tracks the state shown by the favorite icon. It is set by onFavoriteStateChanged and by the
     * toggle callbacks, and it decides whether a tap adds or removes.
     */
    var isFavorite = false

    var isWallpaperCropPending = false

    private val vm: PhotoViewModel by viewModel()

    private val preferenceStore: ContextHelper by inject()

    /**
     * Holds every Rx subscription started here, so all of them are cancelled together in
     * onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * onPhotosLoaded appends the album's photos here, and PhotoPagerAdapter reads the list by
     * position.
     */
    var photos: MutableList<Photo> = mutableListOf()

    /**
     * The request code passed to EasyPermissions for the storage permission request.
     */
    private val permissionRequestCode: Int = 110

}
