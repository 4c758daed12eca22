/*
 * Resolves a color integer from a theme attribute when one is given, and otherwise from a color
 * resource id through ContextCompat.
 */
package app.ads.listener2

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

object ColorResolver {

    fun resolveColor(
        context: Context,
        colorRes: Int? = null,
        attrRes: Int? = null,
        fallback: (() -> Int)? = null
    ): Int {
        if (attrRes != null) {
            val arr = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
            return try {
                val c = arr.getColor(0, Color.TRANSPARENT)
                // A transparent result counts as unresolved, whether the attribute is missing or
                // really transparent. It is replaced by fallback() when one is supplied, and
                // otherwise the transparent value is returned.
                if (c != Color.TRANSPARENT || fallback == null) c else fallback()
            } finally {
                // The typed array is recycled in finally, so it is released even if the fallback
                // throws.
                arr.recycle()
            }
        }
        val finalColorRes = colorRes ?: 0
        return ContextCompat.getColor(context, finalColorRes)
    }

}
