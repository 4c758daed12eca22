package app.anim.listeners

import androidx.viewpager.widget.ViewPager

class ViewPagerListener(
    val scrolledCallback: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)?,
    val scrollStateCallback: ((state: Int) -> Unit)?,
    val selectedCallback: ((position: Int) -> Unit)?) : ViewPager.i_2 {

    override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) { scrolledCallback?.invoke(position, positionOffset, positionOffsetPixels) }
    override fun c(state: Int) { scrollStateCallback?.invoke(state) }
    override fun b(position: Int) { selectedCallback?.invoke(position) }
}
