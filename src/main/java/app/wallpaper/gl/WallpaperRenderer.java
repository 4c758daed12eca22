package app.wallpaper.gl;

import quadanix.app.btssugafashion.parallax.LiveWallpaperService;
import quadanix.app.btssugafashion.parallax.Wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WallpaperRenderer implements GLSurfaceView.Renderer{
    public Listener listener;
    public final Context context;
    public Wallpaper wallpaper;

    /**
     * Damping caps the zoom in recalculateScale; zero or less disables zoom and parallax range.
     */
    public float damping = 1;
    public float scale;

    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public float cameraZ;

    public float parallaxRange;
    public float imageAspect;
    public float aspect;

    public int viewHeight;
    public boolean needsReload;
    public boolean usingDefault;

    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public ScheduledFuture<?> pendingTask;

    public static class Offset{

        public Offset(float x, float y) {
            if (x > 1) {

            } else if (x < -1) {

            } else if (x == -1) {

            } else {

            }
            if (y > 1) {

            } else if (y < -1) {
            } else if (y == -1) {
            } else {
            }
        }
    }

    public float radius;
    public float targetX;
    public float targetY;
    public float currentX;
    public float currentY;
    public interface Listener{

    }
    public WallpaperRenderer(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }
    public Queue<Float> pendingOffsets = new CircularFifoQueue<>(10);
    public float currentOffset = 0.5f;
    public float defaultOffset = 0.5f;
    public boolean enabled = true;

    /**
     * Disabling drops queued offsets and recentres at 0.5; enabling queues the default offset for
     * the next update.
     */
    public void setScrollingEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            pendingOffsets.offer(defaultOffset);
        } else {
            pendingOffsets.clear();
            pendingOffsets.offer(0.5f);
        }
    }

    /**
     * Scale is capped at 1 + 1/(3 * damping), e.g. 4/3 for damping 1. Images narrower than the
     * display get scale 1; ones in between zoom just enough to fill the width.
     */
    public final void recalculateScale() {
        if (damping > 0) {
            if (imageAspect > aspect * (1 + 1 / (3 * damping))) {
                scale = 1 + 1 / (3 * damping);
            } else if (imageAspect < aspect) {
                scale = 1;
            } else {
                scale = imageAspect / aspect;
            }
        } else {
            scale = 1;
        }
        // Horizontal camera travel, e.g. scale 4/3 at aspect 0.5625 gives about 0.19.
        parallaxRange = (scale - 1) * aspect;

        // Camera distance grows with radius; portrait divides by aspect, landscape multiplies,
        // e.g. radius 0.06 at aspect 0.5 gives cameraZ -0.88.
        if (aspect < 1) {
            cameraZ = -1 + (radius / aspect);
        } else {
            cameraZ = -1 + (radius * aspect);
        }
    }
    public int smoothing = 3;
    // Eases the camera towards the target position and applies queued scroll offsets
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            boolean changed = false;
            // Easing stops within 0.0001 on both axes, so the task goes idle instead of requesting
            // frames forever.
            if (Math.abs(currentX - targetX) > 0.0001 || Math.abs(currentY - targetY) > 0.0001) {
                // Each run closes 1/smoothing of the remaining gap, e.g. a third for smoothing 3;
                // smoothing must be nonzero.
                currentX += (targetX - currentX) / smoothing;
                currentY += (targetY - currentY) / smoothing;
                // Position is passed as a fraction of radius, normally within -1..1 since targets
                // come from setOrientation.
                EventBus.getDefault().post(new Offset(currentX / radius, currentY / radius));
                changed = true;
            }
            // Only one queued offset is applied per run, so a burst of offsets plays out over
            // several runs.
            if (!pendingOffsets.isEmpty()) {
                currentOffset = pendingOffsets.poll();
                changed = true;
            }
            // A frame is requested only when the camera or offset changed.
            if (changed) {
                ((LiveWallpaperService.WallpaperEngine) listener).requestRender();
            }
        }
    };

    // Set the parallax radius from a strength level
    public void setRadius(int angle) {
        // Level 0 gives 0.03 and level 10 gives 0.06; scale and cameraZ depend on radius, so
        // recalculate before redrawing.
        radius = 0.03f + (0.003f * angle);
        recalculateScale();
        ((LiveWallpaperService.WallpaperEngine) listener).requestRender();
    }

    public void cancelUpdates() {
        if (pendingTask != null) {
            // Passing true interrupts the task if it is running.
            pendingTask.cancel(true);
        }
    }

    // Initialize
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        // Enable Blending
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blend colours by source alpha and add the alpha values together
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);

        // Initialize the colour to clear when drawing
        GLES20.glClearColor(0f, 0f, 0f, 1f);

        // Initialize the wallpaper's GL resources
        Wallpaper.initGl();
    }

    // Prepare to reload the background image when our surface changes
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Anything divided by 0 is bad
        if (height == 0)
            height = 1;

        // For example, 1080x1920 gives aspect 0.5625.
        aspect = (float) width / height;
        viewHeight = height;

        // Set the OpenGL drawing area to the whole surface
        GLES20.glViewport(0, 0, width, height);

        // Set up our perspective
        Matrix.frustumM(projectionMatrix, 0,
                -aspect * 0.1f, aspect * 0.1f, -0.1f, 0.1f, 0.1f, 2f);

        // Set that we want to reload the background next frame
        needsReload = true;

        ((LiveWallpaperService.WallpaperEngine) listener).requestRender();
    }

    public void setOrientation(float xRad, float yRad) {
        // Sine keeps each target within plus or minus radius whatever the angle.
        targetX = (float) (Math.sin(xRad) * radius);
        targetY = (float) (Math.sin(yRad) * radius);
    }

    // Draw a frame
    @Override
    public void onDrawFrame(GL10 unused) {
        // Check if we need to reload
        if (needsReload) {
            // Check if we are using the default wallpaper
            InputStream stream = null;
            // Once the custom file is missing, usingDefault is set and this class never clears it,
            // so later reloads go straight to the asset.
            if (!usingDefault) {
                try {
                    stream = context.openFileInput("custom_wallpaper");
                } catch (FileNotFoundException e) {
                    // We don't have a custom wallpaper yet
                    usingDefault = true;
                }
            }
            // If this isn't an 'else' statement to the above one, it
            // will get ran on the first time we draw a frame
            if (usingDefault) {
                try {
                    stream = context.getAssets().open("wallpaper_default.jpg");
                } catch (IOException e) {
                    // We can't get the default wallpaper
                    e.printStackTrace();
                }
            }

            // If neither source opens, the current wallpaper is kept and needsReload is still
            // cleared, so there is no retry until the surface changes again.
            if (stream != null) {
                // Destroy the old wallpaper if we have one
                if (wallpaper != null) {
                    wallpaper.destroy();
                }

                // Decode the wallpaper and fit it to the display
                Bitmap wp = BitmapFactory.decodeStream(stream);

                if (wp != null) {
                    // Fix the scaling of the image
                    imageAspect = (float) wp.getWidth() / wp.getHeight();
                    if (imageAspect < aspect) {
                        // If image is narrower than the display, we must
                        // crop its height to match the display's aspect
                        scale = 1;
                        // Keeps a height matching the display aspect, centred vertically; e.g. a
                        // 1000x2000 image at aspect 0.5625 keeps 1777 rows starting at row 111.
                        float crop = (float) wp.getWidth() / aspect;

                        Bitmap nwp = Bitmap.createBitmap(wp, 0,
                                (int) ((wp.getHeight() - crop) / 2), wp.getWidth(),
                                (int) crop);

                        wp.recycle();
                        wp = nwp;
                        // Downscale so the height is at most 1.1 times the view height, keeping
                        // the cropped aspect.
                        if (wp.getHeight() > viewHeight * 1.1) {
                            nwp = Bitmap.createScaledBitmap(wp, (int) (aspect * (viewHeight * 1.1)),
                                    (int) (viewHeight * 1.1), true);
                            wp.recycle();
                            wp = nwp;
                        }
                    } else {
                        // Wider images keep their full width and are only capped at 1.1 times the
                        // view height.
                        if (wp.getHeight() > viewHeight * 1.1) {
                            Bitmap nwp = Bitmap.createScaledBitmap(wp, (int) (imageAspect * (viewHeight * 1.1)),
                                    (int) (viewHeight * 1.1), true);
                            wp.recycle();
                            wp = nwp;
                        }
                    }
                }

                wallpaper = new Wallpaper(wp);
                // This must come after imageAspect is updated so scale and parallax range match
                // the new image.
                recalculateScale();

                try {
                    //noinspection ConstantConditions
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                System.gc();
                Log.d("LiveWallpaperRenderer", "loadTexture");
            }

            needsReload = false;
        }
        // Clear the buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Work out the x translation to shift the camera over
        float translation = currentX + (parallaxRange * ((currentOffset * -2) + 1));
        float trans = currentY;
        // Do the camera position
        Matrix.setLookAtM(viewMatrix, 0,
                translation, trans, cameraZ,
                translation, trans, 0, 0, 1, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        wallpaper.draw(mvpMatrix);
    }
}
