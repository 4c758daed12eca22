/*
 * Shows one album's photos in a two-column staggered grid, twenty per page, with each non-empty
 * page followed by at most one native ad. onResume asks the view model for the album while the
 * photos list is empty. Each success state replaces that list and shows page 0, and
 * EndlessScrollListener appends later pages through pageOf and showPhotos.
 */
package app.gallery.ui

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.presentation.main.HomeActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.AdConfig
import app.ads.AdController
import app.ads.nativead.NativeAdItem
import app.ads.nativead.StartAppNativeItem
import app.common.ext.hide
import app.ui.photo.row.PhotoItem
import app.ui.state.PhotoState
import app.ui.ads.PhotoViewModel
import app.ui.ItemAdapter
import app.widget.SpacingDecoration
import com.github.ybq.android.spinkit.SpinKitView
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoListFragment  : Fragment(){
    private val viewModel: PhotoViewModel by viewModel()

    var album : String? = null
    /**
     * Every photo of the album; it outlives the view, and pages are cut from it.
     */
    val photos = mutableListOf<Photo>()
    /**
     * Set in onViewCreated; showPhotos must not run before that.
     */
    private lateinit var adapter: ItemAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            album = it.getString("album")
        }
    }

    override fun onResume() {
        super.onResume()
        album?.also {
            // Only an empty list triggers a load, so resuming after a success does not fetch
            // again.
            if (photos.isEmpty()) {
                viewModel.loadPhotos(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // a new view gets a new adapter, as the last state shown is delivered to it again
        adapter = ItemAdapter()
        adapter.setHasStableIds(true)
        val rvPhoto = requireView().findViewById<RecyclerView>(R.id.rvPhoto)
        rvPhoto.layoutManager = gridManager
        // Lets items move between columns to close gaps left by uneven heights.
        gridManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        rvPhoto.addItemDecoration(SpacingDecoration(rvPhoto.context, R.dimen.spacing_medium))
        rvPhoto.itemAnimator = null
        rvPhoto.adapter = adapter
        rvPhoto.addOnScrollListener(EndlessScrollListener(gridManager, this))
        // observer album photo state
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is PhotoState.SuccessState -> {
                    // An empty result leaves the spinner showing.
                    if (it.data.isNotEmpty()) {
                        val spinKitView = requireView().findViewById<SpinKitView>(R.id.spin_kit)
                        spinKitView.hide()
                    }
                    // Replaced rather than merged, and only page 0 goes to the adapter here.
                    photos.clear()
                    photos.addAll(it.data.toList())
                    showPhotos(pageOf(0))
                }
                is PhotoState.LoadingState -> {}
                is PhotoState.ErrorState -> {
                    val spinKitView = requireView().findViewById<SpinKitView>(R.id.spin_kit)
                    spinKitView.hide()
                    Timber.e(it.throwable)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter while the view still exists.
        requireView().findViewById<RecyclerView>(R.id.rvPhoto).adapter = null
        super.onDestroyView()
    }

    /**
     * Adds one row per photo. For a non-empty list it then walks AdConfig.networkOrder and adds
     * one native ad from the first network that has one, skipping any other names.
     */
    fun showPhotos(list: List<Photo>) {
        // The click handler casts the host to HomeActivity and shows an ad before opening the
        // photo.
        list.forEach { item ->
            adapter.add(
                PhotoItem(item) { photo -> (requireActivity() as HomeActivity).showAdThenRun(OpenPhotoAction(this, photo)) }
            )
        }
        if (list.isNotEmpty()) {
            val networkOrder = AdConfig.networkOrder
            for (s in networkOrder) {
                if (s == "ADMOB") {
                    val nativeAds = AdController.mAdManager.interstitialManager!!.nativeAds
                    if (nativeAds.isNotEmpty()) {
                        val nativeAd = nativeAds.random()
                        adapter.add(NativeAdItem(nativeAd))
                        break
                    }
                } else if (s == "STARTAPP") {
                    val nativeAds = AdController.mAdManager.startAppInterstitial!!.nativeAds
                    // StartApp counts as available whenever its list is non-null.
                    if (nativeAds != null) {
                        adapter.add(StartAppNativeItem(nativeAds[0]))
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns photos[page*20 .. page*20+19], cut off at the end of the list: with 45 photos, page
     * 2 gives indices 40 to 44, and page 3 gives an empty list because the range 60..44 is empty.
     */
    fun pageOf(page: Int): List<Photo> {
        val list = mutableListOf<Photo>()
        if (photos.isNotEmpty()) {
            val last = minOf((page + 1) * 20 - 1, photos.size - 1)
            for (i in (page * 20)..last) {
                list.add(photos[i])
            }
        }
        return list
    }
}
