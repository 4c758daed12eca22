/*
 * Binds a Google native ad into a list row. It looks up the ad view and its media, call-to-action
 * and icon children, fills or hides the optional assets, and then attaches the ad to the view.
 */
package app.ads.nativead

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton

import app.ads.R
import app.common.ext.show
import app.ui.BaseViewHolder
import app.ui.holder.ContainerViewHolder
import app.ui.holder.Item

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdItem(val nativeAd: NativeAd) : Item() {

    override fun getLayout() = R.layout.item_row_native_ad

    override fun bind(viewHolder: BaseViewHolder, position: Int) {
        // Throws ClassCastException if the row was created with a different holder type.
        viewHolder as ContainerViewHolder

        val adView = viewHolder.itemView.findViewById<NativeAdView>(R.id.nativeAdView)!!
        adView.mediaView = viewHolder.itemView.findViewById<MediaView>(R.id.ad_media)
        adView.callToActionView = viewHolder.itemView.findViewById<AppCompatButton>(R.id.ad_call_to_action)
        adView.iconView = viewHolder.itemView.findViewById<ImageView>(R.id.ad_app_icon)

        if (nativeAd.callToAction == null){
            // INVISIBLE keeps the button's space in the layout, while a missing icon below uses
            // GONE and gives up its space.
            adView.callToActionView?.visibility = View.INVISIBLE
        }
        else{
            adView.callToActionView?.show()
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null){
            adView.iconView?.visibility = View.GONE
        }
        else {
            // Loads the drawable supplied by the ad into the icon view.
            Glide.with(viewHolder.itemView.context)
                .load(nativeAd.icon?.drawable)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.ad_app_icon)!!)
        }

        // Assigned last, after the asset views are set on adView, so the SDK attaches the ad to
        // the views that are already in place.
        adView.nativeAd = nativeAd
    }
}
