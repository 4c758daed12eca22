package app.ads.nativead

import android.view.View
import android.widget.Button
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView

import app.ads.R

import com.startapp.sdk.ads.nativead.NativeAdDetails

import d.f.b.b.i.a.ec0
import d.j.a.e

class StartAppNativeItem(val nativeAd: NativeAdDetails) : d.j.a.h.b() {

    override fun e() = R.layout.native_startapp_layout

    override fun d(viewHolder: e, position: Int) {
        viewHolder as d.j.a.h.a
        if(r.a.a.b() > 0) r.a.a.d_4.b(null, nativeAd.toString())
        h.x.t.t0(viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imageAd), nativeAd.imageUrl ?: "")
        if(nativeAd.title != null){
            viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.titleContainer).visibility = View.GONE
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtTitle).text = nativeAd.title
            viewHolder.itemView.findViewById<RatingBar>(R.id.ad_stars).rating = nativeAd.rating
        }
        viewHolder.itemView.findViewById<Button>(R.id.button).text = if(nativeAd.isApp) "Install" else "Open"
        nativeAd.registerViewForInteraction(
            viewHolder.itemView.findViewById<CardView>(R.id.card),
            ec0.e0(viewHolder.itemView.findViewById<Button>(R.id.button))
        )
    }
}
