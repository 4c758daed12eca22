package quadanix.app.btssugafashion.service

import app.data.prefs.ContextHelper
import android.graphics.Color
import android.graphics.Movie
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

// The GIF live wallpaper: plays the GIF saved under "wallpaper_path" on the engine's canvas while visible.
class MaterialLiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawTask = Runnable { drawFrame() }
        var movie: Movie? = null
        var visible = false
        private var startTime = 0L

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val path = ContextHelper(this@MaterialLiveWallpaperService).preferences.getString("wallpaper_path", null)
            movie = path?.let { Movie.decodeFile(it) }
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

        // Draws the frame for the time since the first frame, scaled to cover the screen, and
        // schedules the next one while visible.
        fun drawFrame() {
            val movie = movie ?: return
            val now = SystemClock.uptimeMillis()
            if (startTime == 0L) startTime = now
            val duration = if (movie.duration() > 0) movie.duration() else 1000
            movie.setTime(((now - startTime) % duration).toInt())
            val canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                try {
                    val scale = maxOf(canvas.width.toFloat() / movie.width(), canvas.height.toFloat() / movie.height())
                    canvas.drawColor(Color.BLACK)
                    canvas.save()
                    canvas.translate((canvas.width - movie.width() * scale) / 2, (canvas.height - movie.height() * scale) / 2)
                    canvas.scale(scale, scale)
                    movie.draw(canvas, 0f, 0f)
                    canvas.restore()
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                }
            }
            handler.removeCallbacks(drawTask)
            if (visible) handler.postDelayed(drawTask, FRAME_DELAY)
        }
    }

    companion object {
        const val FRAME_DELAY = 40L
    }
}
