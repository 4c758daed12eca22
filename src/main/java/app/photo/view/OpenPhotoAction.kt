/*
 * Opens PhotoViewActivity from FavoriteActivity through Anko's startActivity, passing the photo
 * and its album as extras under the keys "photo" and "album".
 */
package app.photo.view

import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.presentation.main.FavoriteActivity
import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import org.jetbrains.anko.startActivity

class OpenPhotoAction(
    private val activity: FavoriteActivity,
    private val photo: Photo
) : () -> Unit {
    override fun invoke() {
        activity.startActivity<PhotoViewActivity>(
            "photo" to photo,
            "album" to photo.album
        )
    }
}
