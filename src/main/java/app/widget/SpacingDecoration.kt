/*
 * Gives every item the same spacing on all four sides. The spacing is read once, in pixels, from a
 * dimension resource. Two neighbouring items therefore sit two spacings apart.
 */
package app.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The spacing is the same for every item, regardless of position.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
