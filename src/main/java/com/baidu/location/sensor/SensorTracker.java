/*
 * Tracks device heading and barometric pressure through Android's SensorManager. It turns
 * rotation-vector readings into a whole-degree 0–360 azimuth, and pressure readings into an
 * altitude measured against standard sea-level pressure. One lazily created instance acts as the
 * listener. start registers the rotation and/or pressure sensors according to the enabled flags,
 * and stop unregisters everything, so set the flags before calling start. maybeSampleAltitude
 * instead takes a two-second pressure burst at most once a minute, and getFreshPressure reports
 * only readings that are under five seconds old.
 */
package com.baidu.location.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.LocationService;
import com.baidu.location.worker.WorkerThread;

/**
 * 精简传感器采集类。采集方向角与气压数据，并由气压换算高度。
 */
public class SensorTracker implements SensorEventListener {

	static SensorTracker instance;
	private float azimuth;
	/**
	 * Holds the smallest positive double until the first pressure event arrives, and getAltitude
	 * returns that value until then; stop does not reset it.
	 */
	private double altitude = Double.MIN_VALUE;
	private boolean rotationEnabled = false;
	private boolean pressureEnabled = false;
	private float[] pressureValues;// 气压传感器值
	private float[] rotationVector;// 旋转传感器值

	SensorManager sensorManager;

	private boolean hasPressureSensor = false;
	private float pressure = 0;
	private long pressureTime = 0;
	private boolean listening = false;
	/**
	 * Starts at zero so the first maybeSampleAltitude call always passes the one-minute throttle.
	 */
	private long lastStartTime = 0l;

	public static synchronized SensorTracker getInstance() {
		if (instance == null) {
			instance = new SensorTracker();
		}
		return instance;
	}

	private SensorTracker() {
		try {
			if (sensorManager == null) {
				// 初始化传感器
				sensorManager = (SensorManager) LocationService
						.getServiceContext().getSystemService(Context.SENSOR_SERVICE);
			}
			Sensor pSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_PRESSURE);
			if (pSensor != null) {
				hasPressureSensor = true;
			}
		} catch (Exception e) {
			hasPressureSensor = false;
		}
	}

	/**
	 * Registers `instance` rather than `this`; these are the same object because the constructor
	 * is private. The delayed task uses the captured manager, so if stop nulls the field in the
	 * meantime, the task still unregisters the pressure sensor after 2000 ms.
	 */
	private void sampleOnce() {
		// 注册气压传感器做一次短时采样，2秒后停止
		if (sensorManager == null) {
			sensorManager = (SensorManager) LocationService
					.getServiceContext().getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null) {
			final SensorManager manager = sensorManager;
			final Sensor pressureSensor = manager
					.getDefaultSensor(Sensor.TYPE_PRESSURE);
			if (pressureSensor != null) {
				manager.registerListener(instance, pressureSensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			WorkerThread.getHandler().postDelayed(new Runnable() {
				public void run() {
					if (pressureSensor != null) {
						manager.unregisterListener(instance, pressureSensor);
					}
				}
			}, 2000);
		}
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setPressureEnabled(boolean enabled) {
		// 目前不需要考虑气压计的情况
	}

	public void start() {
		synchronized (this) {
			// Prevents registering the listener twice; to change the enabled flags, call stop and
			// then start again.
			if (listening) {
				return;
			}
			if (rotationEnabled || pressureEnabled) {
				if (sensorManager == null) {
					// 初始化传感器
					sensorManager = (SensorManager) LocationService
							.getServiceContext()
							.getSystemService(Context.SENSOR_SERVICE);
				}
				if (sensorManager != null) {
					Sensor rotationSensor = sensorManager
							.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
					if (rotationSensor != null && rotationEnabled) {
						sensorManager.registerListener(this,
								rotationSensor,
								SensorManager.SENSOR_DELAY_NORMAL);
					}
					Sensor pressureSensor = sensorManager
							.getDefaultSensor(Sensor.TYPE_PRESSURE);
					if (pressureSensor != null && pressureEnabled) {
						sensorManager.registerListener(this,
								pressureSensor,
								SensorManager.SENSOR_DELAY_NORMAL);
					}
				}
				// Set even when no manager or no matching sensor was found, so later start calls
				// do nothing until stop is called.
				listening = true;
			}
		}
	}

	public void stop() {
		synchronized (this) {
			if (!listening) {
				return;
			}
			if (sensorManager != null) {
				sensorManager.unregisterListener(this);
				// Nulling the manager makes the next start or sample fetch it again.
				sensorManager = null;
			}
			listening = false;
			pressure = 0;
		}
	}

	public void maybeSampleAltitude() {
		if (!pressureEnabled && hasPressureSensor) {
			// Throttles bursts to one per minute: with lastStartTime at 10,000, a call at 65,000
			// returns because the gap of 55,000 is at most 60,000, while a call at 70,001 starts a
			// new burst.
			if (System.currentTimeMillis() - lastStartTime <= 60000) {
				return;
			}
			lastStartTime = System.currentTimeMillis();
			this.sampleOnce();
		}
	}

	public float getFreshPressure() {
		if (!hasPressureSensor) {
			return 0;
		}
		if (pressureTime <= 0) {
			return 0;
		}
		// when more than 5s, value is not effect
		if (Math.abs(System.currentTimeMillis() - pressureTime) >= 5000) {
			return 0;
		}
		if (pressure > 0) {
			return pressure;
		}
		return 0;
	}

	public boolean isRotationEnabled() {
		return rotationEnabled;
	}

	public boolean isPressureEnabled() {
		return pressureEnabled;
	}

	public float getAzimuth() {
		return azimuth;
	}

	public double getAltitude() {
		return altitude;
	}

	@Override
	@SuppressLint("NewApi")
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ROTATION_VECTOR : {
				rotationVector = event.values.clone();
				if (rotationVector == null) {
					break;
				}
				float[] rotationMatrix = new float[9];
				try {
					SensorManager.getRotationMatrixFromVector(rotationMatrix,
							rotationVector);
					float[] values = new float[3];
					SensorManager.getOrientation(rotationMatrix, values);
					// values[0] is the azimuth in radians, from −π to π; a reading of −90° becomes
					// 270 after adding 360, and floor drops the fraction.
					azimuth = (float) Math.toDegrees(values[0]);
					// 调整角度为0-360像北方向看顺时针增加
					azimuth = (float) Math
							.floor(azimuth < 0 ? azimuth + 360 : azimuth);
				} catch (Exception e) {
					azimuth = 0;
				}
				break;
			}
			case Sensor.TYPE_PRESSURE : {
				try {
					pressureValues = event.values.clone();
					float sensorValue = pressureValues[0];
					pressure = sensorValue;
					pressureTime = System.currentTimeMillis();
					// Compares the reading with standard sea-level pressure, so a reading of
					// 1013.25 hPa gives roughly 0 m, and lower pressure gives a higher altitude.
					altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, sensorValue);
				} catch (Exception e) {
					break;
				}
				break;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
