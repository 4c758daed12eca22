/*
 * A Glide target that receives a photo file and copies it into filesDir as custom_wallpaper on the
 * Schedulers.io() thread. It then marks a crop as pending on the activity and starts cropping that
 * copy. The subscription is added to activity.disposables, and errors go to
 * ThrowingErrorConsumer.INSTANCE.
 */
package app.photo.view

import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import android.graphics.drawable.Drawable
import android.net.Uri
import app.wallpaper.core.util.WallpaperHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class WallpaperTarget(
    private val activity: PhotoViewActivity
) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        activity.disposables.add(
            Single.fromCallable {
                saveWallpaperFile(resource, activity)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            applyWallpaper(activity, it)
                        },
                    ThrowingErrorConsumer.INSTANCE
                )
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {}


    companion object {

        /**
         * The destination name is fixed, so every wallpaper is written to the same name in
         * filesDir, and the returned string is used as the crop source path.
         */
        private fun saveWallpaperFile(file: File, activity: PhotoViewActivity): String {
            return WallpaperHelper
                .copyFile(
                    file,
                    activity.filesDir,
                    "custom_wallpaper"
                ).toString()
        }

        private fun applyWallpaper(activity: PhotoViewActivity, path: String){
            // isWallpaperCropPending is set to true before startCrop is called.
            activity.isWallpaperCropPending = true
            activity.startCrop(Uri.parse("file://$path"))
        }

    }

}
