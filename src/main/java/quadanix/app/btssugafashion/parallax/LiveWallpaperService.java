/*
 * Runs a GL-drawn live wallpaper. Each engine creates a renderer, an orientation sensor and a
 * GLSurfaceView that draws onto the engine's own surface. Becoming visible resumes GL, registers
 * the sensor and starts the renderer's update task; hiding reverses that. Destruction also shuts
 * the scheduler and the GL thread down.
 */
package quadanix.app.btssugafashion.parallax;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.gl.WallpaperRenderer;
import app.wallpaper.sensor.OrientationSensor;

import java.util.concurrent.TimeUnit;

// The parallax live wallpaper: a GL surface on the engine's surface, moved by the rotation sensor
// and the launcher's page offsets.
public class LiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // Every engine gets its own renderer, sensor and GL view.
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine implements WallpaperRenderer.Listener, OrientationSensor.Host {
        public final LiveWallpaperService service = LiveWallpaperService.this;
        public WallpaperRenderer renderer;
        public OrientationSensor sensor;
        public WallpaperGLSurfaceView glSurfaceView;

        // A GLSurfaceView that draws on the engine's surface instead of its own.
        public class WallpaperGLSurfaceView extends GLSurfaceView {
            public WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // Hands GLSurfaceView the wallpaper engine's surface holder, so rendering lands on
                // the wallpaper rather than on a view surface.
                return getSurfaceHolder();
            }

            public void onDestroy() {
                // Detaching is what makes GLSurfaceView stop its GL thread, as no window ever
                // hosts this view.
                super.onDetachedFromWindow();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            renderer = new WallpaperRenderer(service, this);
            sensor = new OrientationSensor(service, this, 60);
            glSurfaceView = new WallpaperGLSurfaceView(service);
            // The client version has to be set before setRenderer, and the render mode only after
            // it.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(renderer);
            // Frames are drawn only when requestRender is called, not continuously.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            renderer.setRadius(10);
            renderer.setScrollingEnabled(true);
        }

        public void requestRender() {
            // Does nothing until onCreate has built the GL view.
            if (glSurfaceView != null) {
                glSurfaceView.requestRender();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                glSurfaceView.onResume();
                sensor.register();
                // Cancelling first keeps a second update task from running alongside the new one.
                // The period 1000 / 60 is 16 ms by integer division.
                renderer.cancelUpdates();
                renderer.pendingTask = renderer.scheduler.scheduleAtFixedRate(
                        renderer.updateTask, 0, 1000 / 60, TimeUnit.MILLISECONDS);
            } else {
                sensor.unregister();
                renderer.cancelUpdates();
                glSurfaceView.onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Offsets are queued only while the renderer has scrolling enabled.
            if (renderer.enabled) {
                renderer.pendingOffsets.offer(xOffset);
            }
        }

        @Override
        public void onDestroy() {
            sensor.unregister();
            renderer.cancelUpdates();
            // shutdownNow leaves the scheduler unable to take new tasks, so this must come after
            // the last use of the engine.
            renderer.scheduler.shutdownNow();
            glSurfaceView.onDestroy();
            super.onDestroy();
        }
    }
}
