/*
 * Checks small helpers in one Robolectric test. It covers ColorResolver lookups by theme attribute
 * or color resource, with the fallback lambda, and WidthChangeListener passing changed widths
 * through MeasureWidthAction to a LayoutHost. It also covers the error consumers that either wrap
 * or log a throwable. tearDown uproots the Timber tree planted here and stops Koin.
 */
package app

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import app.ads.layout.MeasureWidthAction
import app.ads.listener2.ColorResolver
import app.ads.listener2.WidthChangeListener
import app.photo.view.ArgumentErrorConsumer
import app.photo.view.PhotoViewErrorConsumer
import app.ui.LayoutHost
import app.ui.ads.LoggedErrorConsumer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PiecesTest {
    @After fun tearDown() {
        Timber.uprootAll()
        stopKoin()
    }

    @Test fun piecesKeepTheirRules() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Translucent)
        // Theme.Translucent: windowBackground is @color/transparent, colorBackground opaque
        assertEquals(7, ColorResolver.resolveColor(ctx, attrRes = android.R.attr.windowBackground) { 7 })
        // Without a lambda the transparent window background comes back as Color.TRANSPARENT, so
        // the 7 above came from the fallback.
        assertEquals(Color.TRANSPARENT, ColorResolver.resolveColor(ctx, attrRes = android.R.attr.windowBackground))
        val bg = ColorResolver.resolveColor(ctx, attrRes = android.R.attr.colorBackground) { 7 }
        // colorBackground is opaque, so the fallback is not used and the value has full alpha.
        assertTrue(bg != 7 && Color.alpha(bg) == 255)
        assertEquals(Color.BLACK, ColorResolver.resolveColor(ctx, colorRes = android.R.color.black))

        val widths = mutableListOf<Int>()
        val view = View(ctx)
        view.viewTreeObserver.addOnGlobalLayoutListener(
            WidthChangeListener(view, MeasureWidthAction(object : LayoutHost {
                override fun updateWidth(width: Int) { widths += width }
            }, false)))
        // Each width is measured exactly and followed by one global-layout dispatch, as a real
        // layout pass would give.
        for (w in listOf(0, 100, 150, 150, 200)) {
            view.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(50, EXACTLY))
            view.viewTreeObserver.dispatchOnGlobalLayout()
        }
        // unmeasured: nothing; an unchanged width unregisters it, so 200 is never reported
        assertEquals(listOf(100, 150), widths)

        val e = RuntimeException("x")
        for (c in listOf(ArgumentErrorConsumer.INSTANCE, PhotoViewErrorConsumer.INSTANCE)) {
            // Both consumers throw IllegalArgumentException with the given exception as its cause.
            assertSame(e, assertThrows(IllegalArgumentException::class.java) { c.accept(e) }.cause)
        }
        val logged = mutableListOf<Throwable?>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += t }
        })
        // This consumer does not throw; it hands the throwable to Timber, where the tree above
        // records it.
        LoggedErrorConsumer.INSTANCE.accept(e)
        assertEquals(listOf(e), logged)
    }
}
