/*
 * Keeps PhotoViewActivity in step with the selected pager page. It clears the favorite flag, takes
 * photos[position] as the current photo and asks the activity to load that photo's favorite
 * status.
 */
package app.photo.view

import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import androidx.viewpager2.widget.ViewPager2

class PhotoPageChangeListener(private val activity: PhotoViewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position < 0) return
        activity.isFavorite = false
        activity.currentPhoto = activity.photos[position]
        activity.currentPhoto?.let { activity.loadFavoriteStatus(it.photoId) }
    }
}
