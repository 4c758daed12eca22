/*
 * A Glide target that receives a photo file and copies it into filesDir as photo_temp.jpg on an IO
 * thread. It then opens a share chooser for a FileProvider URI to that copy. The Rx subscription
 * goes into activity.disposables. Success and error both end in dismissProgressDialog. The success
 * path dismisses it only when the delayed share runs, and the error path dismisses it at once and
 * logs the throwable.
 */
package app.photo.view

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.wallpaper.core.util.WallpaperHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File

class SharePhotoTarget(
    private val activity: PhotoViewActivity
) : CustomTarget<File>() {

    /**
     * Every share copies to the same file name. The string form of copyFile's result is the path
     * that shareFile later wraps in File(path).
     */
    private fun saveTempPhoto(file: File, activity: PhotoViewActivity): String {
        return WallpaperHelper
            .copyFile(
                file,
                activity.filesDir,
                "photo_temp.jpg"
            ).toString()
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {

        // Adding the subscription to the activity's disposables ties its lifetime to that
        // container.
        activity
            .disposables
            .add(
                Single.fromCallable {
                    saveTempPhoto(resource, activity)
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            // Because of observeOn(mainThread), this runs on the main thread, so
                            // Looper.myLooper() in scheduleShare returns the main looper.
                            scheduleShare(activity, it)
                        },
                        {
                            activity.dismissProgressDialog()
                            Timber.e(it)
                        }
                    )
            )
    }

    override fun onLoadCleared(placeholder: Drawable?) {}


    companion object {
        /**
         * Posts shareFile to the current thread's looper after 1000 ms. If the calling thread has
         * no looper, myLooper() is null and nothing is shared.
         */
        private fun scheduleShare(activity: PhotoViewActivity, path: String) {
            Looper
                .myLooper()
                ?.let {
                    Handler(it)
                        .postDelayed({
                            shareFile(activity, path)
                        }, 1000)
                }
        }

        /**
         * Opens the share chooser for the saved photo.
         */
        private fun shareFile(activity: PhotoViewActivity, path: String) {
            activity.dismissProgressDialog()
            // The authority must match a FileProvider declared by the app with the same name, and
            // the file must lie under a path that provider exposes, or getUriForFile throws.
            val id = "${activity.packageName}.fileprovider"
            val uri = FileProvider
                .getUriForFile(activity, id, File(path))
            // ACTION_SEND with an image MIME type and the URI in EXTRA_STREAM is wrapped in a
            // chooser titled by R.string.share_photo.
            Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                activity
                    .startActivity(
                        Intent.createChooser(this, activity.getString(R.string.share_photo))
                    )
            }

        }


    }

}
