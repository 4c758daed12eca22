/*
 * Binds a Start.io native ad into a list row. It loads the image, fills in the title and rating
 * when a title exists, labels the action button, and registers the card and button for clicks.
 */
package app.ads.nativead

import android.view.View
import android.widget.Button
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView

import app.ads.R
import app.common.ext.loadUrl
import app.ui.BaseViewHolder
import app.ui.holder.ContainerViewHolder
import app.ui.holder.Item

import com.startapp.sdk.ads.nativead.NativeAdDetails

import timber.log.Timber

class StartAppNativeItem(val nativeAd: NativeAdDetails) : Item() {

    override fun getLayout() = R.layout.native_startapp_layout

    override fun bind(viewHolder: BaseViewHolder, position: Int) {
        viewHolder as ContainerViewHolder
        if(Timber.treeCount > 0) Timber.d(nativeAd.toString())
        // A null image URL is replaced with an empty string before loadUrl.
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imageAd)!!.loadUrl(nativeAd.imageUrl ?: "")
        // The title container, title text and star rating are set only together, and only when a
        // title exists.
        if(nativeAd.title != null){
            viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.titleContainer)!!.visibility = View.VISIBLE
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtTitle)!!.text = nativeAd.title
            viewHolder.itemView.findViewById<RatingBar>(R.id.ad_stars)!!.rating = nativeAd.rating
        }
        // App ads get "Install" and all other ads get "Open".
        viewHolder.itemView.findViewById<Button>(R.id.button)!!.text = if(nativeAd.isApp) "Install" else "Open"
        // Registers the whole card and the button as clickable areas for the ad.
        nativeAd.registerViewForInteraction(
            viewHolder.itemView.findViewById<CardView>(R.id.card),
            listOf(viewHolder.itemView.findViewById<Button>(R.id.button))
        )
    }
}
