/*
 * A no-argument callable that opens PhotoViewActivity for one photo, passing the photo and the
 * fragment's album as extras.
 */
package app.gallery.ui

import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import android.content.Intent

class OpenPhotoAction(private val fragment: PhotoListFragment, private val photo: Photo) : () -> Unit {

    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), PhotoViewActivity::class.java)
        intent.putExtra("photo", photo)
        intent.putExtra("album", fragment.album)
        // Started on the activity, which receives the result for code 110.
        fragment.requireActivity().startActivityForResult(intent, 110)
    }

}
