/*
 * Tests both wallpaper engines. For the parallax engine it calls the renderer's GL callbacks with
 * null GL objects to check image choice, fitting, scale and parallax range. It then checks sensor
 * registration tied to visibility, rotation targets, eased movement and queued page offsets. For
 * the GIF engine it saves a 3-frame GIF path and steps the main looper by each frame's delay to
 * watch the decoder cycle and then stop once hidden.
 */
package quadanix.app.btssugafashion.parallax

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.data.prefs.ContextHelper
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import quadanix.app.btssugafashion.service.MaterialLiveWallpaperService
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @After fun tearDown() = stopKoin()

    private fun engine(): LiveWallpaperService.WallpaperEngine {
        val e = Robolectric.buildService(LiveWallpaperService::class.java).create().get()
            .onCreateEngine() as LiveWallpaperService.WallpaperEngine
        // Runs the engine's onCreate with its own surface holder.
        e.onCreate(e.surfaceHolder)
        return e
    }

    /**
     * Runs the renderer's create, resize and draw callbacks once for a w by h surface.
     */
    private fun draw(e: LiveWallpaperService.WallpaperEngine, w: Int, h: Int) = e.renderer.run {
        onSurfaceCreated(null, null)
        onSurfaceChanged(null, w, h)
        onDrawFrame(null)
    }

    @Test fun parallaxEngineLoadsFitsAndFollowsSensorAndOffsets() {
        // no custom wallpaper: the 480x400 asset, cropped to the 2:1 surface and capped at 1.1 x height
        val d = engine()
        draw(d, 200, 100)
        assertTrue(d.renderer.usingDefault)
        assertEquals(220 to 110, d.renderer.wallpaper.width to d.renderer.wallpaper.height)
        // The cropped 220x110 image already has the 2:1 shape of the 200x100 surface, so scale is
        // 1 and there is nothing to pan.
        assertEquals(1f, d.renderer.scale)
        assertEquals(0f, d.renderer.parallaxRange)
        d.onDestroy()

        val sm = ctx.getSystemService(SensorManager::class.java)!!
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        // A file saved as custom_wallpaper replaces the default asset.
        File("stubs/server/data/albums/suga1/photo01.jpg").copyTo(File(ctx.filesDir, "custom_wallpaper"))
        val e = engine()
        val r = e.renderer
        draw(e, 1080, 1920)
        assertFalse(r.usingDefault)
        assertEquals(240 to 360, r.wallpaper.width to r.wallpaper.height)
        // Scale is image aspect over screen aspect: (240/360) / (1080/1920) = 0.6667 / 0.5625 ≈
        // 1.185. The range is then (1.185 - 1) · 0.5625 ≈ 0.104.
        assertEquals((240f / 360) / (1080f / 1920), r.scale, 1e-4f)
        assertEquals((r.scale - 1) * 1080 / 1920, r.parallaxRange, 1e-4f)

        // The rotation listener is registered only while the engine is visible.
        assertFalse(shadowOf(sm).hasListener(e.sensor))
        e.onVisibilityChanged(true)
        assertTrue(shadowOf(sm).hasListener(e.sensor))
        fun rot(y: Float) = SensorEventBuilder.newBuilder().setSensor(e.sensor.sensor)
            .setValues(floatArrayOf(0f, y, 0f)).build()
        shadowOf(sm).sendSensorEventToListeners(rot(0f))
        // Zero rotation gives target 0; 0.2 gives a nonzero target within radius.
        assertEquals(0f, r.targetX)
        shadowOf(sm).sendSensorEventToListeners(rot(0.2f))
        assertTrue(abs(r.targetX) > 0.01f && abs(r.targetX) <= r.radius)
        e.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0)
        val end = System.currentTimeMillis() + 5000
        // Polls real time for up to 5 s while the renderer's own loop moves currentX to targetX
        // and drains the offset to 0.
        while ((abs(r.currentX - r.targetX) > 1e-4 || r.currentOffset != 0f) && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(r.targetX, r.currentX, 1e-4f)
        assertEquals(0f, r.currentOffset)
        e.onVisibilityChanged(false)
        assertFalse(shadowOf(sm).hasListener(e.sensor))

        // while hidden: one eased step closes a third of the gap, one queued offset per run
        val x = r.currentX
        r.setOrientation(0f, 0f)
        // Two offsets are queued. The first run applies 1 and the second applies 0.5.
        e.onOffsetsChanged(1f, 0f, 0.5f, 0f, 0, 0)
        e.onOffsetsChanged(0.5f, 0f, 0.5f, 0f, 0, 0)
        r.updateTask.run()
        assertEquals(x * 2 / 3, r.currentX, 1e-6f)
        assertEquals(1f, r.currentOffset)
        r.onDrawFrame(null)
        // The draw translates x by currentX minus parallaxRange, which is element 12 of the
        // column-major 4x4 matrix.
        assertEquals(r.currentX - r.parallaxRange, r.viewMatrix[12], 1e-5f)
        r.updateTask.run()
        assertEquals(0.5f, r.currentOffset)
        e.onDestroy()
    }

    @Test fun gifEngineStepsThroughSavedGif() {
        val gif = File("stubs/server/data/albums/suga1/photo24.gif").copyTo(File(ctx.filesDir, "w.gif"))
        ContextHelper(ctx).save("wallpaper_path", gif.path)
        val e = Robolectric.buildService(MaterialLiveWallpaperService::class.java).create().get()
            .onCreateEngine() as MaterialLiveWallpaperService.GifEngine
        e.onCreate(e.surfaceHolder)
        val dec = e.decoder!!
        // The stub GIF has 3 frames.
        assertEquals(3, dec.frameCount)
        e.onVisibilityChanged(true)
        val seen = mutableListOf(dec.currentFrameIndex)
        repeat(3) {
            // Idles exactly the delay drawFrame posts with, so each step shows one more frame: 0,
            // 1, 2, then back to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(dec.nextDelay.toLong(), 40L)))
            seen += dec.currentFrameIndex
        }
        assertEquals(listOf(0, 1, 2, 0), seen)
        e.onVisibilityChanged(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds after hiding, the index has not moved, so the queued frame was dropped.
        assertEquals(0, dec.currentFrameIndex)
        e.onDestroy()
    }
}
