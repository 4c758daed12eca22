package app.ui

/** A layout whose width follows a measured view. */
interface LayoutHost {
    fun updateWidth(width: Int)
}
