/*
 * Feeds rotation-vector sensor readings to the wallpaper renderer as parallax angles. register
 * subscribes once, and each onSensorChanged turns the reading into a rotation matrix. It then
 * measures the angle change from the reference matrix stored on the first reading and passes two
 * of those angles to the host engine's renderer. unregister stops updates and drops the reference,
 * so the next registration starts from the current pose.
 */
package app.wallpaper.sensor;

import quadanix.app.btssugafashion.parallax.LiveWallpaperService;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

public class OrientationSensor implements SensorEventListener {
    public interface Host {
    }

    public SensorManager sensorManager;
    public Sensor sensor;
    public Host host;

    public boolean registered = false;

    public int sampleDelay;

    public OrientationSensor(Context context, Host host, int sampleDelay) {
        this.sampleDelay = sampleDelay;
        this.host = host;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            Toast.makeText(context, "ASD", Toast.LENGTH_LONG).show();
        }
    }

    public void register() {
        if (registered) {
            return;
        }
        // The last argument is a period in microseconds, so sampleDelay works as samples per
        // second: 50 gives 20000.
        sensorManager.registerListener(this, sensor,
                1000000 / sampleDelay);
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        sensorManager.unregisterListener(this);
        registered = false;
        previousRotation = null;
    }

    public float[] previousRotation;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] currentRotation = new float[9];

        SensorManager.getRotationMatrixFromVector(currentRotation, sensorEvent.values);

        // The reference is set only here, never per event, so angles are relative to the first
        // reading.
        if (previousRotation == null) {
            previousRotation = currentRotation;
            return;
        }

        float[] r = new float[3];
        SensorManager.getAngleChange(r, currentRotation, previousRotation);
        LiveWallpaperService.WallpaperEngine host = ((LiveWallpaperService.WallpaperEngine) this.host);
        // r holds changes about z, x and y in radians; landscape passes x then y, portrait passes
        // negated y then x.
        if (host.service.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            host.renderer.setOrientation(r[1], r[2]);
        } else {
            host.renderer.setOrientation(-r[2], r[1]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
