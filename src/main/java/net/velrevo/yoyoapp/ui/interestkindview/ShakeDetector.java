/*
 * Turns accelerometer readings into a shake strength. Readings are sampled at most once per 100 ms
 * and compared with the previous sample, and the size of the change per elapsed millisecond, times
 * 10000, goes to every listener when it exceeds threshold. start registers for game-rate updates
 * and throws UnsupportedOperationException if there is no sensor service or accelerometer or
 * registration fails; stop unregisters.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;
import android.util.Log;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
	/**
	 * Default 1000; only levels strictly above it are reported.
	 */
	public int threshold;
	Context context;

	SensorManager sensorManager;
	ArrayList<ShakeListener> listeners;
	float lastX, lastY, lastZ;
	/**
	 * Starts at 0, so the first event sees an elapsed time of the whole epoch and a tiny level,
	 * and it never fires.
	 */
	long lastTime;

	public ShakeDetector(Context context) {
		threshold = 1000;
		this.context = context;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList<ShakeListener>();
	}

	private void notifyListeners(float speedLevel) {
		for (ShakeListener s : listeners) {
			s.onSpeedChanged(speedLevel);
		}
	}

	public void start() {
		if (sensorManager != null) {
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			if (sensor != null) {
				boolean result = sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_GAME);

				if (!result) {
					throw new UnsupportedOperationException();
				}

			} else {
				throw new UnsupportedOperationException();
			}
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Unregisters the accelerometer listener that start registered.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Duplicates, judged by equals, are ignored.
	 */
	public void addListener(ShakeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		long elapsed = curTime - lastTime;

		// Throttles to one sample per 100 ms, which also keeps elapsed nonzero for the division
		// below.
		if (elapsed < 100)
			return;

		lastTime = curTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float dx = x - lastX;
		float dy = y - lastY;
		float dz = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// Change in acceleration per elapsed millisecond, scaled up.
		float speedLevel = FloatMath.sqrt(dx * dx + dy * dy + dz * dz)
				/ elapsed * 10000f;

		if (speedLevel > threshold) {
			notifyListeners(speedLevel);
			Log.e("duration", "duration " + speedLevel);
		}
	}
}
