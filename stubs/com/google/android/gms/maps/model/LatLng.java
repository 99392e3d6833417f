// Plain stand-in (stubs/) for the maps library's point: a latitude and longitude in degrees.
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude, longitude;

	/**
	 * Both values are kept as given, unlike the maps library's LatLng, which clamps latitude to
	 * -90..90 and wraps longitude into -180..180.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
