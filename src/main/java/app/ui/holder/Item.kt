package app.ui.holder

import app.ui.BaseViewHolder
import java.util.concurrent.atomic.AtomicLong

/** One row of an [app.ui.ItemAdapter]: its layout, how it binds, and a stable id. */
abstract class Item {
    val id = nextId.getAndIncrement()

    abstract fun getLayout(): Int

    abstract fun bind(holder: BaseViewHolder, position: Int)

    private companion object {
        val nextId = AtomicLong()
    }
}
