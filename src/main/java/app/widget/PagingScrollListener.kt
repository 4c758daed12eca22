/*
 * Calls loadPage once the last visible position in any span is within 4 of the item count. For
 * example, with 20 items and position 16 visible, 16 + 4 >= 20, so page 1 loads. The grid must
 * then grow before the next page can fire.
 */
package app.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Calls [loadPage] once for each new page when the grid is scrolled near its end. */
abstract class PagingScrollListener(private val layoutManager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var loadedCount = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        // With no visible positions reported, the scroll is ignored.
        val lastVisible = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
        if (count > loadedCount && lastVisible + VISIBLE_THRESHOLD >= count) {
            loadedCount = count
            loadPage(++page)
        }
    }

    abstract fun loadPage(page: Int)

    private companion object {
        const val VISIBLE_THRESHOLD = 4
    }
}
