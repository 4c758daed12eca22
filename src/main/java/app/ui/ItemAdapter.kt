/*
 * Recycler adapter over heterogeneous items. Each item supplies its layout resource as the view
 * type, and onCreateViewHolder inflates that type directly into a ContainerViewHolder. Binding is
 * left to the item itself.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ContainerViewHolder
import app.ui.holder.Item

class ItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private val items = mutableListOf<Item>()

    fun add(item: Item) {
        items.add(item)
        // Items are only appended, so only the new last position is announced.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder inflates without
     * further lookup.
     */
    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ContainerViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = items[position].bind(holder, position)
}
