/*
 * Loads the activity's current photo as a File through Glide and passes it to WallpaperTarget;
 * currentPhoto must be non-null when invoked.
 */
package app.photo.view

import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import com.bumptech.glide.Glide

class LoadPhotoFileAction(
    private val activity: PhotoViewActivity
) : () -> Unit {
    override fun invoke() {
        Glide
            .with(activity)
            .asFile()
            .load(activity.currentPhoto!!.path)
            .into(WallpaperTarget(activity))
    }
}
