/*
 * Small view helpers. show and hide switch visibility, and hide uses GONE so the view also gives
 * up its layout space. loadUrl has Glide load a URL into this ImageView.
 */
package app.common.ext

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun ImageView.loadUrl(url: String) {
    Glide.with(context).load(url).into(this)
}
