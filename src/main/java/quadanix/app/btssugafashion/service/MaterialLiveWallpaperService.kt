/*
 * Plays a GIF as a live wallpaper. onCreate reads the whole file whose path is stored under
 * "wallpaper_path" into a Glide GIF decoder, once per engine. onVisibilityChanged(true) draws a
 * frame at once. drawFrame then reposts itself on the main-thread handler, so frames keep
 * advancing only while the visible flag is set. Hiding the engine, destroying the surface and
 * destroying the engine all drop the queued task, which ends the loop.
 */
package quadanix.app.btssugafashion.service

import app.data.prefs.ContextHelper
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.File

// The GIF live wallpaper: plays the GIF saved under "wallpaper_path" on the engine's canvas while visible.
class MaterialLiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawTask = Runnable { drawFrame() }
        var decoder: GifDecoder? = null
        var visible = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val service = this@MaterialLiveWallpaperService
            val path = ContextHelper(service).preferences.getString("wallpaper_path", null)
            // If no path is saved, decoder stays null, so drawFrame returns at once and the
            // surface is never painted.
            decoder = path?.let {
                StandardGifDecoder(GifBitmapProvider(Glide.get(service).bitmapPool)).apply { read(File(it).readBytes()) }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) drawFrame() else handler.removeCallbacks(drawTask)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            visible = false
            handler.removeCallbacks(drawTask)
        }

        override fun onDestroy() {
            super.onDestroy()
            visible = false
            handler.removeCallbacks(drawTask)
        }

        // Draws the next frame scaled to cover the screen, and schedules the one after it while visible.
        fun drawFrame() {
            val decoder = decoder ?: return
            // advance() moves the pointer before nextFrame renders, so the first draw shows frame
            // 0, and a 3-frame GIF then cycles 0, 1, 2, 0.
            decoder.advance()
            val frame = decoder.nextFrame
            val canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.BLACK)
                    if (frame != null) {
                        // Cover fit: the larger ratio fills both sides and crops the overflow
                        // evenly. Example: a 1080x1920 canvas and a 480x400 frame give max(2.25,
                        // 4.8) = 4.8. The frame becomes 2304x1920, and left = (1080 - 2304) / 2 =
                        // -612.
                        val scale = maxOf(canvas.width.toFloat() / frame.width, canvas.height.toFloat() / frame.height)
                        val left = (canvas.width - frame.width * scale) / 2
                        val top = (canvas.height - frame.height * scale) / 2
                        canvas.drawBitmap(frame, null, RectF(left, top, left + frame.width * scale, top + frame.height * scale), null)
                    }
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                }
            }
            // Clearing first keeps at most one pending frame, so a draw started by
            // onVisibilityChanged doesn't add a second loop.
            handler.removeCallbacks(drawTask)
            // The GIF's own delay is floored at FRAME_DELAY, so frames with a delay of 0 still run
            // at most 25 per second.
            if (visible) handler.postDelayed(drawTask, maxOf(decoder.nextDelay.toLong(), FRAME_DELAY))
        }
    }

    companion object {
        /**
         * Shortest gap between frames, in milliseconds.
         */
        const val FRAME_DELAY = 40L
    }
}
