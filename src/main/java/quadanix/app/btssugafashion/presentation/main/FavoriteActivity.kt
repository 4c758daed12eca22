/*
 * Shows the favourite photos in a two-column staggered grid. The favourites stream re-emits on
 * every change to the table. Each success then builds a fresh adapter of photo items, whose taps
 * go through showAdThenRun. Loading and error states leave the grid as it is.
 */
package quadanix.app.btssugafashion.presentation.main

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.base.BaseAdActivity
import app.photo.view.OpenPhotoAction
import app.ui.ItemAdapter
import app.ui.ads.PhotoViewModel
import app.ui.photo.row.PhotoItem
import app.ui.state.PhotoState
import org.koin.androidx.viewmodel.ext.android.viewModel
import quadanix.app.btssugafashion.R

/** The favourite photos; a tap opens the photo view on the favourite's album. */
class FavoriteActivity : BaseAdActivity() {
    private val viewModel: PhotoViewModel by viewModel()

    override fun getLayoutId() = R.layout.activity_favorite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rvFavorite = findViewById<RecyclerView>(R.id.rvFavorite)
        rvFavorite.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // A new adapter replaces the old one on each emission, so adding or removing a favourite
        // rebuilds the whole grid.
        viewModel.state.observe(this) { state ->
            if (state is PhotoState.SuccessState) {
                val adapter = ItemAdapter()
                state.data.forEach { photo -> adapter.add(PhotoItem(photo) { showAdThenRun(OpenPhotoAction(this, it)) }) }
                rvFavorite.adapter = adapter
            }
        }
        // Subscribes after the observer is attached; the first emission then lands in the grid.
        viewModel.loadFavorites()
    }
}
