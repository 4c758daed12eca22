/*
 * A function object that, when invoked with a view, passes that view's measured width to the
 * host's updateWidth.
 */
package app.ads.layout

import android.view.View

import app.ui.LayoutHost

internal class MeasureWidthAction(val host: LayoutHost, awaitNaturalWrap: Boolean) : (View) -> Unit {

    override fun invoke(v: View) {
        host.updateWidth(width = v.measuredWidth)
    }

}
