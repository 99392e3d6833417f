// Runtime replacement (stubs/): a location, on Android's Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	public void Initialize() {
		setObject(new Location(""));
	}

	/** From two strings, each decimal degrees or degrees:minutes:seconds ("90:00:00"). */
	public void Initialize2(String latitude, String longitude) {
		Initialize();
		setLatitude(Location.convert(latitude));
		setLongitude(Location.convert(longitude));
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public void setLatitude(double value) {
		getObject().setLatitude(value);
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	public void setLongitude(double value) {
		getObject().setLongitude(value);
	}

	public float getAccuracy() {
		return getObject().getAccuracy();
	}

	public double getAltitude() {
		return getObject().getAltitude();
	}

	/** Metres to the target. */
	public float DistanceTo(Location target) {
		return getObject().distanceTo(target);
	}

	/** Degrees east of true north to the target. */
	public float BearingTo(Location target) {
		return getObject().bearingTo(target);
	}
}
