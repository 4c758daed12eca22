/*
 * Forwards the three ViewPager page-change events to optional lambdas, and skips any event whose
 * lambda is null.
 */
package app.anim.listeners

import androidx.viewpager.widget.ViewPager

class ViewPagerListener(
    val scrolledCallback: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)?,
    val scrollStateCallback: ((state: Int) -> Unit)?,
    val selectedCallback: ((position: Int) -> Unit)?) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { scrolledCallback?.invoke(position, positionOffset, positionOffsetPixels) }
    override fun onPageScrollStateChanged(state: Int) { scrollStateCallback?.invoke(state) }
    override fun onPageSelected(position: Int) { selectedCallback?.invoke(position) }
}
