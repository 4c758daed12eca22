/*
 * Appends the requested page of the fragment's already loaded photos to its grid whenever the
 * paging base class asks for one.
 */
package app.gallery.ui

import quadanix.app.btssugafashion.R
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.ext.hide
import app.widget.PagingScrollListener
import com.github.ybq.android.spinkit.SpinKitView

class EndlessScrollListener(holder: StaggeredGridLayoutManager,
                            val  photoFragment: PhotoListFragment
) : PagingScrollListener(holder) {

    override fun loadPage(page: Int) {
        photoFragment.showPhotos(photoFragment.pageOf(page))
        // The view can be gone by then, hence the null-safe lookup.
        val spinKitView = photoFragment.view?.findViewById<SpinKitView>(R.id.spin_kit)
        spinKitView?.hide()
    }

}
