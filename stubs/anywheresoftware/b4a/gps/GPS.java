// Runtime replacement (stubs/): the GPS provider, on Android's LocationManager. Each fix raises
// <event>_LocationChanged(LocationWrapper) on the BA it was started with.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

/**
 * Only _locationchanged and _userenabled are ever raised in this stub, unlike the B4A GPS library,
 * which also raises GpsStatus with the satellites and NMEA with the raw sentences.
 */
public class GPS {
	private String eventName;
	private LocationListener listener;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Asks for fixes at most every minimumTime ms and minimumDistance metres. */
	public void Start(final BA ba, long minimumTime, float minimumDistance) {
		Stop();
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				LocationWrapper w = new LocationWrapper();
				w.setObject(location);
				ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
			}

			public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", true);
			}

			public void onProviderDisabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", false);
			}
		};
		try {
			manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			BA.LogInfo("No permission for the GPS: " + e);
		}
	}

	public void Stop() {
		if (listener != null)
			manager().removeUpdates(listener);
		listener = null;
	}

	public boolean getGPSEnabled() {
		return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
}
