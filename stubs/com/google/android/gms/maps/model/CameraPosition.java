// Plain stand-in (stubs/) for the maps library's camera position: where the stand-in map looks.
package com.google.android.gms.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	/**
	 * Only target and zoom exist here, unlike the maps library's CameraPosition, whose public
	 * constructor also takes tilt and bearing.
	 */
	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
