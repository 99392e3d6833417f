// Runtime replacement (stubs/): the phone's sensors, on SensorManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** One sensor; each reading raises <event>_SensorChanged(values). */
	public static class PhoneSensors {
		/**
		 * Only the orientation sensor type is named in this stub, unlike B4A's PhoneSensors, which
		 * also names other types such as TYPE_ACCELEROMETER.
		 */
		@SuppressWarnings("deprecation")
		public static final int TYPE_ORIENTATION = Sensor.TYPE_ORIENTATION;
		private int type;
		private SensorEventListener listener;

		public void Initialize(int sensorType) {
			type = sensorType;
		}

		private static SensorManager manager() {
			return (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
		}

		/** Returns false when the phone has no such sensor. */
		public boolean StartListening(final BA ba, String eventName) {
			StopListening(ba);
			final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
			Sensor sensor = manager().getDefaultSensor(type);
			if (sensor == null)
				return false;
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, event, e.values.clone());
				}

				public void onAccuracyChanged(Sensor s, int accuracy) {
				}
			};
			return manager().registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				manager().unregisterListener(listener);
			listener = null;
		}
	}
}
