// Plain stand-in (stubs/) for the map: no map renderer or map service here. The map is a plain view
// in the given panel, coloured by map type; markers, polylines, the camera and the map type are kept
// in memory so they can be read back. Map_Ready is raised once it is initialised.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class MapFragmentWrapper extends AbsObjectWrapper<View> {
	private GoogleMapWrapper map;

	/** The stand-in needs no Play services. */
	public boolean IsGooglePlayServicesAvailable(BA ba) {
		// A fixed true in this stub, unlike the Google Maps library, which checks whether Google
		// Play services is present on the device.
		return true;
	}

	public void Initialize(final BA ba, String eventName, ViewGroup parent) {
		View view = new View(ba.context);
		parent.addView(view, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
		setObject(view);
		map = new GoogleMapWrapper();
		map.setObject(view);
		map.setMapType(GoogleMapWrapper.MAP_TYPE_NORMAL);
		final String event = eventName.toLowerCase(BA.cul) + "_ready";
		BA.handler.post(() -> ba.raiseEvent(this, event));
	}

	public GoogleMapWrapper GetMap() {
		return map;
	}

	public String GetOpenSourceLicenseInfo(BA ba) {
		// A fixed text here, unlike the library, which returns the license text of the installed
		// Google Play services.
		return "Map stand-in: no map data or map library is used.";
	}

	public static class GoogleMapWrapper extends AbsObjectWrapper<View> {
		public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3;
		private static final int[] COLORS = {0, 0xFFE8E0C8, 0xFF203828, 0xFFB8D0A0};
		public final ArrayList<MarkerWrapper> markers = new ArrayList<MarkerWrapper>();
		public final ArrayList<PolylineWrapper> polylines = new ArrayList<PolylineWrapper>();
		private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
		private int mapType;

		public void setMapType(int type) {
			mapType = type;
			getObject().setBackgroundColor(COLORS[type]);
		}

		public int getMapType() {
			return mapType;
		}

		public void AnimateCamera(CameraPosition position) {
			// The new position is stored at once and getCameraPosition returns it right away,
			// unlike the Google Maps library, where the camera moves there by animation.
			camera = position;
		}

		public CameraPositionWrapper getCameraPosition() {
			CameraPositionWrapper c = new CameraPositionWrapper();
			c.setObject(camera);
			return c;
		}

		/** A marker coloured by hue. */
		public MarkerWrapper AddMarker2(double lat, double lng, String title, float hue) {
			return addMarker(lat, lng, title, hue, null);
		}

		/** A marker drawn with the bitmap. */
		public MarkerWrapper AddMarker3(double lat, double lng, String title, Bitmap icon) {
			return addMarker(lat, lng, title, 0, icon);
		}

		private MarkerWrapper addMarker(double lat, double lng, String title, float hue, Bitmap icon) {
			MarkerWrapper m = new MarkerWrapper();
			m.map = this;
			m.setObject(new LatLng(lat, lng));
			m.title = title;
			m.hue = hue;
			m.icon = icon;
			markers.add(m);
			return m;
		}

		public PolylineWrapper AddPolyline() {
			PolylineWrapper p = new PolylineWrapper();
			p.setObject(new ArrayList<LatLng>());
			polylines.add(p);
			return p;
		}
	}

	public static class MarkerWrapper extends AbsObjectWrapper<LatLng> {
		private GoogleMapWrapper map;
		public String title;
		public float hue;
		public Bitmap icon;
		public boolean visible = true;

		public void setTitle(String value) {
			title = value;
		}

		public void setVisible(boolean value) {
			// Only stored in this stub: no marker is drawn, so hiding it changes nothing on
			// screen, unlike the Google Maps library.
			visible = value;
		}

		public void Remove() {
			map.markers.remove(this);
		}
	}

	public static class PolylineWrapper extends AbsObjectWrapper<ArrayList<LatLng>> {
		public int color;
		public float width;
		public boolean visible = true;

		/** The points: a list of the LatLng objects that LatLngWrapper.getObject returns. */
		public void setPoints(anywheresoftware.b4a.objects.collections.List points) {
			getObject().clear();
			for (int i = 0; i < points.getSize(); i++)
				getObject().add((LatLng) points.Get(i));
		}

		public void setColor(int value) {
			color = value;
		}

		public void setWidth(float value) {
			width = value;
		}

		public void setVisible(boolean value) {
			visible = value;
		}
	}

	public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
		public void Initialize(double lat, double lng) {
			setObject(new LatLng(lat, lng));
		}

		public double getLatitude() {
			return getObject().latitude;
		}

		public double getLongitude() {
			return getObject().longitude;
		}
	}

	public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
		public void Initialize(double lat, double lng, float zoom) {
			setObject(new CameraPosition(new LatLng(lat, lng), zoom));
		}

		public LatLngWrapper getTarget() {
			LatLngWrapper l = new LatLngWrapper();
			l.setObject(getObject().target);
			return l;
		}

		public float getZoom() {
			return getObject().zoom;
		}
	}
}
