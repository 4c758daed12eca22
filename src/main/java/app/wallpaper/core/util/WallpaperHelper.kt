package app.wallpaper.core.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File

object WallpaperHelper {

    /** Copies [source] into [destinationDir] under [name], replacing what was there. */
    fun copyFile(source: File?, destinationDir: File, name: String): File =
        source!!.copyTo(File(destinationDir, name), overwrite = true)

    /** Scales [bitmap] to the screen's height, keeping its aspect. */
    fun scaleBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val height = context.resources.displayMetrics.heightPixels
        val width = bitmap.width * height / bitmap.height
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
