package app.ads.listener2

import android.view.View
import android.view.ViewTreeObserver

internal class WidthChangeListener(
    private val view: View,
    private val callback: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var lastWidth: Int? = null

    override fun onGlobalLayout() {
        // unregister once the width has stopped changing
        if (lastWidth != null && lastWidth == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        // only react once the view has been measured
        if (!(view.measuredWidth > 0 && view.measuredHeight > 0)) return

        // skip if width not changed
        if (lastWidth != null && lastWidth == view.measuredWidth) return

        lastWidth = view.measuredWidth
        callback(view)
    }

}
