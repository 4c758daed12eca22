/*
 * Shows one photo from the "photo" argument in a card, loading it with Glide and hiding the
 * spinner once the image is ready. Tapping the card runs PhotoViewActivity's ad step, then opens
 * the same path in a full-screen viewer.
 */
package app.gallery.ui

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.common.ext.hide
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.ybq.android.spinkit.SpinKitView
import com.stfalcon.imageviewer.StfalconImageViewer

class PhotoViewFragment : Fragment() {

    /**
     * Read from arguments in onCreate; while it is null, no image is loaded but the click handler
     * is still set.
     */
    var photo : Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            photo = it.getParcelable("photo")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check guards only the load block; inside apply, this is the Context, so Glide.with
        // receives the context.
        if (photo != null)
        requireContext().apply {
            val requestListener = object : RequestListener<Drawable> {
                // Returning false leaves the failure to Glide's default handling, and the spinner
                // stays visible.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                // Styles the card and hides the spinner only after a successful load; returning
                // false lets Glide still put the drawable into the view.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                    val cv = this@PhotoViewFragment.view?.findViewById<CardView>(R.id.cardImage)
                    cv?.radius = 5f
                    cv?.cardElevation = 5F
                    val spinKitView = this@PhotoViewFragment.view?.findViewById<SpinKitView>(R.id.spin_kit)
                    spinKitView?.hide()
                    return false
                }

            }
            // DATA caches the original downloaded data on disk, not the decoded or transformed
            // result.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            // load image using glide library
            Glide.with(this)
                    .load(photo?.path)
                    .apply(requestOptions)
                    .listener(requestListener)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.imgPhoto))
        }
        // add onclick handle on image
        val cv = requireView().findViewById<CardView>(R.id.cardImage)
        cv?.setOnClickListener {
            onImageClick(it)
        }
    }

    /**
     * The host must be PhotoViewActivity; the viewer gets a one-item list, so there is nothing to
     * swipe to.
     */
    private fun onImageClick(view: View) {
        (requireActivity() as PhotoViewActivity).showAdThenRun {
            val images = listOf(photo?.path)
            // The viewer calls this loader for each image, here the single path, to fill its own
            // ImageView.
            StfalconImageViewer.Builder(requireContext(), images) { view: ImageView, image: String? ->
                Glide.with(requireContext())
                        .load(image)
                        .into(view)
            }.show()
        }
    }

}
