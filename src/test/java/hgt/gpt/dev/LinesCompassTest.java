/*
 * Robolectric checks of the lines map screen's compass, markers M1 to M3, sharing and tool
 * launchers, driven through inherited helpers such as enter, addRow, settle, click and view.
 * TurnedCanvas records the total rotation in force when a bitmap is drawn, and arrow() turns that
 * into the on-screen compass angle. open() stores one Start row and registers an orientation
 * sensor before show() builds the activity. heading(), fix() and pan() then feed sensor, GPS and
 * camera input. State is shared through statics such as lines.mostCurrent, lines._compassstatus
 * and main._gptfilter, so each test must go through open() or show() first.
 */
package hgt.gpt.dev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

/** The map screen's compass, markers M1-M3, sharing and launch buttons. */
@Config(shadows = LinesCompassTest.TurnedCanvas.class)
public class LinesCompassTest extends AppTest {
	/** Robolectric's canvas, keeping the turn the last bitmap was drawn at (the default, legacy graphics draw no pixels). */
	@Implements(Canvas.class)
	public static class TurnedCanvas extends ShadowLegacyCanvas {
		/**
		 * turn sums rotate() calls since the last restore(), and drawnTurn copies it at each
		 * drawBitmap. Both are static, so every canvas in the process shares them.
		 */
		static float turn, drawnTurn;

		@Implementation
		protected void rotate(float degrees) {
			// Rotations add up rather than replace each other: rotate(30) followed by rotate(-120)
			// leaves turn at -90.
			turn += degrees;
		}

		@Implementation
		protected void restore() {
			// Clears the whole sum whatever the save depth, so a rotation applies only to draws
			// made before the next restore().
			turn = 0;
			super.restore();
		}

		@Implementation
		protected void drawBitmap(Bitmap b, Rect source, Rect dest, Paint paint) {
			// Recorded before delegating, for every bitmap drawn through this overload on any
			// canvas. The value left behind is the turn of the last such draw.
			drawnTurn = turn;
			super.drawBitmap(b, source, dest, paint);
		}
	}

	@Before
	public void noArrowDrawnYet() {
		// NaN carries through arrow(), so a test that expects an angle fails when no bitmap has
		// been drawn.
		TurnedCanvas.drawnTurn = Float.NaN;
	}

	/** The turn of the arrow last drawn, clockwise from the top of the phone, 0..360 degrees (NaN: none drawn). */
	static float arrow() {
		// Maps any sum into 0 up to 360: -90 % 360 is -90, plus 360 gives 270, and % 360 keeps
		// 270. A sum of 450 gives 90 + 360 = 450, and % 360 gives 90.
		return (TurnedCanvas.drawnTurn % 360 + 360) % 360;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static LocationManager lm() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	static SensorManager sm() {
		return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * The controller of the activity show() built last, kept so a test can pause and resume it.
	 */
	static ActivityController<lines> map;

	/** The map opened after ENTER (a new user's settings: the compass starts on Home) over one stored Start row at -36, 148. */
	static lines open() throws Exception {
		// ENTER runs before the row is added, so the Start row sits in the store when show() opens
		// the map.
		enter("1234");
		addRow(1, "1234", -36.0, 148.0, "Start", "2024:05:01", "09:00:00", "0", "Hiking", "", 3, 500);
		// The sensor must exist before the activity is built, and heading() looks up the same
		// default orientation sensor to send its events.
		shadowOf(sm()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return show();
	}

	static lines show() {
		// The activity reads the filter while it is being created, so it must be set before build.
		// All Dates draws every stored row.
		main._gptfilter = "All Dates";
		// setup() takes the activity through create, start and resume. settle(50) then lets the
		// work it posted run.
		map = Robolectric.buildActivity(lines.class, new Intent(app(), lines.class)).setup();
		settle(50);
		return map.get();
	}

	static GoogleMapWrapper gmap() {
		// Static, so it always names the map of the most recently created lines instance.
		return lines.mostCurrent._gmap;
	}

	/** The user pans the map so its centre is there. */
	static void pan(double lat, double lng) {
		// Zoom 19 matches the zoom the map opens at. The marker buttons drop markers at this
		// camera target.
		gmap().AnimateCamera(new CameraPosition(new LatLng(lat, lng), 19));
	}

	static void heading(float degrees) {
		// Only the first value, the azimuth in degrees, is set; pitch and roll stay 0.
		shadowOf(sm()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm().getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[] {degrees, 0, 0}).build());
		settle(10);
	}

	/** A GPS fix, 5 s after the last one (the map asks for fixes every 5 s). */
	static void fix(double lat, double lng) {
		// The clock is advanced first, so this fix lands in the next 5 s request interval.
		// settle(10) afterwards lets the location listener run.
		settle(5000);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(3);
		l.setTime(System.currentTimeMillis());
		// Both the wall-clock time and the elapsed-realtime stamp are set from the current clocks,
		// so the simulated fix carries up-to-date times.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm()).simulateLocation(l);
		settle(10);
	}

	static boolean shows(lines l, String tag, BitmapWrapper b) {
		// Compares object identity, not pixels: the ImageView must hold the very Bitmap that the
		// wrapper holds.
		return ((BitmapDrawable) ((ImageView) view(l, tag)).getDrawable()).getBitmap() == b.getObject();
	}

	static String text(lines l, String tag) {
		return ((TextView) view(l, tag)).getText().toString();
	}

	/** The newest activity started since the previous call (the shadow gives the newest first). */
	static Intent launched() {
		Intent newest = shadowOf(app()).getNextStartedActivity();
		// Drains the rest of the queue, so the next call sees only activities started after this
		// one. Returns null when nothing was started.
		while (shadowOf(app()).getNextStartedActivity() != null)
			;
		return newest;
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		// Only posted here. The click runs when the main looper next turns, which is while the
		// dialog opened by the following action is showing.
		new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	static int metres(double lat1, double lng1, double lat2, double lng2) {
		float[] d = new float[1];
		// distanceBetween writes the metres into d[0]. Truncating to int matches the whole-metre
		// figures the screen shows.
		Location.distanceBetween(lat1, lng1, lat2, lng2, d);
		return (int) d[0];
	}

	@Test
	public void theArrowPointsAtTheTargetLessTheHeading() throws Exception {
		lines l = open();
		assertEquals("Home", lines._compassstatus);
		click(l, "compassbutton");
		click(l, "compass_north");
		assertTrue(shows(l, "compass_north", l._compass_north_on) && shows(l, "compasshome", l._compass_home_off));
		heading(90);
		// With North as the target at heading 90, the arrow is bearing 0 less 90, which is -90,
		// normalised to 270.
		assertEquals(270, arrow(), 0.01);
		click(l, "mapbutton");
		// M1 is dropped about 900 m east of the Start point.
		pan(-36.0, 148.01);
		click(l, "m1_button");
		click(l, "compassbutton");
		click(l, "compass_m1");
		assertTrue(shows(l, "compass_m1", l._m1_green) && shows(l, "compass_north", l._compass_north_off));
		// The fix lies due west of M1 on the same latitude, so the bearing is about 90. With the
		// heading still 90, the arrow is 90 - 90 = 0.
		fix(-36.0, 148.001);
		assertEquals(0, arrow(), 0.01);
	}

	@Test
	public void theSettingReadAtEnterPicksTheStartTarget() throws Exception {
		open();
		// Int3 values 0, 1 and 2 give these starting targets.
		String[] starts = {"North", "Home", "Off"};
		for (int setting = 0; setting < 3; setting++) {
			// The setting is written straight into row 1 of SetTab. A new process and a fresh
			// ENTER then make the app read it again.
			main._sql.ExecNonQuery2("UPDATE SetTab SET Int3 = ? WHERE Id = 1", new Object[] {setting});
			newProcess();
			enter("1234");
			lines l = show();
			assertEquals(starts[setting], lines._compassstatus);
			assertEquals(setting < 2, view(l, "compassouter").isShown());
			assertEquals(setting == 0, shows(l, "compass_north", l._compass_north_on));
			assertEquals(setting == 1, shows(l, "compasshome", l._compass_home_on));
			if (setting < 2)
				assertEquals(setting == 0 ? 90 : 0, lines._tsloc.getLatitude(), 0);
			assertEquals(setting == 1, lines._tsloc == l._startloc);
		}
	}

	@Test
	public void eachTargetLightsItsOwnButtonAndTappingItAgainTurnsTheCompassOff() throws Exception {
		lines l = open();
		click(l, "compassbutton");
		String[] tags = {"compass_north", "compasshome", "compass_random", "compass_m1", "compass_m2"};
		String[] status = {"North", "Home", "Random", "M1", "M2"};
		BitmapWrapper[] on = {l._compass_north_on, l._compass_home_on, l._compass_random_on, l._m1_green, l._m2_green};
		BitmapWrapper[] off = {l._compass_north_off, l._compass_home_off, l._compass_random_off, l._m1_blue, l._m2_blue};
		// North and Random have no fixed object to compare against, so they are checked by value
		// below.
		Object[] targets = {null, l._startloc, null, l._m1, l._m2};
		for (int i = 0; i < tags.length; i++) {
			click(l, tags[i]);
			assertEquals(status[i], lines._compassstatus);
			assertTrue(view(l, "compassouter").isShown());
			for (int j = 0; j < tags.length; j++)
				assertTrue(tags[j], shows(l, tags[j], j == i ? on[j] : off[j]));
			if (targets[i] != null)
				assertSame(targets[i], lines._tsloc);
			else if (i == 0)
				assertEquals(90, lines._tsloc.getLatitude(), 0);
			else
				assertEquals(1000, l._lastloc.DistanceTo(lines._tsloc.getObject()), 5);
			// Tapping the lit target again turns the compass off, hides it, and returns that
			// button to its off image.
			click(l, tags[i]);
			assertEquals("Off", lines._compassstatus);
			assertFalse(view(l, "compassouter").isShown());
			assertTrue(shows(l, tags[i], off[i]));
		}
	}

	@Test
	public void theArrowTurnsAgainstTheHeadingInQuarterDegrees() throws Exception {
		lines l = open();
		click(l, "compassbutton");
		click(l, "compass_north");
		// Pairs of heading and expected arrow. They show the heading taken up to the next quarter
		// degree: 45.2 becomes 45.25 (arrow 314.75), 45.3 becomes 45.5 (arrow 314.5), and 359.9
		// becomes 360 (arrow 0).
		float[][] readings = {{0, 0}, {90, 270}, {180, 180}, {270, 90}, {359.9f, 0}, {45.3f, 314.5f}, {45.2f, 314.75f}};
		for (float[] r : readings) {
			heading(r[0]);
			assertEquals("heading " + r[0], r[1], arrow(), 0.01);
		}
	}

	@Test
	public void aRandomTargetIs1000MetresFromTheLastPointInTheGivenDirection() throws Exception {
		// Each case is latitude, longitude and bearing. They include a step east across longitude
		// 180, a start just west of 0, and a step south near the pole.
		double[][] cases = {{-36, 148, 0}, {-36, 148, 90}, {-36, 148, 225}, {0, 179.999, 90}, {60, -0.001, 300}, {-89.99, 0, 180}};
		for (double[] c : cases) {
			LocationWrapper from = new LocationWrapper();
			from.Initialize();
			from.setLatitude(c[0]);
			from.setLongitude(c[1]);
			LocationWrapper to = lines._createlocation(from, 1000, c[2]);
			assertEquals(1000, from.DistanceTo(to.getObject()), 10);
			// Wraps the bearing error into -180 up to 180. Adding 900 keeps the left side positive
			// for Java's %: for bearing 225, BearingTo gives -135, so -135 - 225 + 900 = 540, %
			// 360 is 180, less 180 is 0.
			assertEquals(0, (from.BearingTo(to.getObject()) - c[2] + 900) % 360 - 180, 0.5);
			// The longitude must come back inside -180 to 180 even after crossing the
			// antimeridian.
			assertTrue(to.getLongitude() >= -180 && to.getLongitude() <= 180);
		}
	}

	static MarkerWrapper marker(String title) {
		// Returns the first marker whose title matches exactly, or null, which tests use to check
		// a marker was removed.
		for (MarkerWrapper m : gmap().markers)
			if (m.title.equals(title))
				return m;
		return null;
	}

	/** The intent offered by the share chooser the last action opened. */
	static Intent shared() {
		Intent chooser = launched();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void markersDropAtTheMapCentreWithTheirDistanceAndCanBeMeasuredAndShared() throws Exception {
		lines l = open();
		click(l, "mapbutton");
		pan(-36.001, 148.0);
		click(l, "m1_button");
		MarkerWrapper m1 = marker("M1 ");
		// Exact equality: M1 sits exactly at the camera target, with hue 300.
		assertTrue(m1.getObject().latitude == -36.001 && m1.getObject().longitude == 148 && m1.hue == 300);
		assertTrue(view(l, "m1res").isShown() && shows(l, "m1_button", l._m1_green));
		// The text is the distance from the stored Start point at -36, 148, in whole metres
		// followed by " m".
		assertEquals(metres(-36, 148, -36.001, 148) + " m", text(l, "m1res"));
		// Clears earlier launches so the null check below sees only what the long press started.
		launched();
		// Long-pressing M3 before it is placed shares nothing.
		view(l, "m3_button").performLongClick();
		assertNull(launched());
		pan(-36.0, 148.001);
		click(l, "m2_button");
		pan(-36.001, 148.001);
		click(l, "m3_button");
		// Queues OK for the dialog that placing M3 opens.
		ok();
		click(l, "measure");
		// Each pair's line reads "Mx-My: " plus whole metres and "m ", separated by newlines, in
		// the order M1-M2, M1-M3, M2-M3.
		assertEquals("M1-M2: " + metres(-36.001, 148, -36, 148.001) + "m \nM1-M3: " + metres(-36.001, 148, -36.001, 148.001) + "m \nM2-M3: "
				+ metres(-36, 148.001, -36.001, 148.001) + "m ", message());
		view(l, "m2_button").performLongClick();
		Intent send = shared();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Latitude and longitude are joined by "+", and a whole number prints without ".0", so -36
		// shows as -36.
		assertEquals("I am here - https://maps.google.com/maps?q=-36+148.001", send.getStringExtra(Intent.EXTRA_TEXT));
		view(l, "centrebutton").performLongClick();
		// The centre button shares -36, 148 although the camera is then at -36.001, 148.001.
		assertEquals("I am here - https://maps.google.com/maps?q=-36+148", shared().getStringExtra(Intent.EXTRA_TEXT));
		pan(-30, 140);
		// A short press moves the camera back to -36, 148 at zoom 19.
		click(l, "centrebutton");
		CameraPosition c = gmap().getCameraPosition().getObject();
		assertTrue(c.target.latitude == -36 && c.target.longitude == 148 && c.zoom == 19);
		// Pressing a placed marker's button again removes the marker and hides its distance.
		click(l, "m1_button");
		assertNull(marker("M1 "));
		assertFalse(view(l, "m1res").isShown());
		click(l, "mapbutton");
		addRow(2, "1234", -36.002, 148.0, "Log", "2024:05:01", "09:01:00", "100", "Normal", "1", 3, 500);
		// One tick reads the new Log row, and M2's distance is then measured from -36.002, 148.
		settle(5000);
		assertEquals(metres(-36.002, 148, -36, 148.001) + " m", text(l, "m2res"));
	}

	/** The visible magenta lines, each named by the numbers of the markers it joins. */
	static String magentaLines() {
		String s = "";
		for (PolylineWrapper p : gmap().polylines)
			if (p.color == 0xFFFF00FF && p.visible) {
				// A marker at latitude -36.00k gets the number k: -36.001 gives 1, so a line
				// between -36.001 and -36.002 is named "12".
				long a = Math.round((-36 - p.getObject().get(0).latitude) * 1000), b = Math.round((-36 - p.getObject().get(1).latitude) * 1000);
				s += " " + Math.min(a, b) + Math.max(a, b);
			}
		return s.trim();
	}

	@Test
	public void theM1M2ToggleJoinsEachPairOfPlacedMarkers() throws Exception {
		lines l = open();
		click(l, "mapbutton");
		// Each step is a button, the latitude to pan to first (null: no pan), and the lines
		// expected after it. With the toggle on, removing M1 leaves "23". With it off, re-adding
		// M1 draws nothing. Re-adding M2 restores all three lines.
		String[][] steps = {{"m1_button", "-36.001", ""}, {"m2_button", "-36.002", ""}, {"m1m2_button", null, "12"}, {"m3_button", "-36.003", "12 13 23"},
				{"m1_button", null, "23"}, {"m1m2_button", null, ""}, {"m1_button", "-36.001", ""}, {"m1m2_button", null, "12 13 23"},
				{"m2_button", null, "13"}, {"m2_button", "-36.002", "12 13 23"}};
		for (String[] s : steps) {
			if (s[1] != null)
				pan(Double.parseDouble(s[1]), 148);
			click(l, s[0]);
			assertEquals(s[0] + " " + s[1], s[2], magentaLines());
		}
	}

	@Test
	public void theToolsOpenTheirAppsWhenInstalledAndShowTheirTexts() throws Exception {
		lines l = open();
		click(l, "toolsbutton");
		// Clears earlier launches before checking what each tool starts.
		launched();
		click(l, "camera");
		assertEquals(cameraex.class.getName(), launched().getComponent().getClassName());
		String[][] apps = {{"phone", "com.android.contacts"}, {"mail", "com.android.mms"}, {"cameraphone", "com.sec.android.app.camera"}};
		for (String[] a : apps) {
			click(l, a[0]);
			// Nothing starts until a launcher activity for the package is known.
			assertNull(launched());
			ResolveInfo r = new ResolveInfo();
			r.activityInfo = new ActivityInfo();
			r.activityInfo.packageName = a[1];
			r.activityInfo.name = a[1] + ".Main";
			// Registers a launcher entry for the package, so the second press can start its
			// component.
			shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(a[1]), r);
			click(l, a[0]);
			assertEquals(new ComponentName(a[1], a[1] + ".Main"), launched().getComponent());
		}
		click(l, "infobutton");
		Intent pdf = shared();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		// The help PDF is GPT.pdf at the root of external storage, offered through a chooser.
		assertEquals("file://" + Environment.getExternalStorageDirectory() + "/GPT.pdf", pdf.getDataString());
		assertEquals("application/pdf", pdf.getType());
		// Each row is a button, the dialog title expected, and the message expected. The two
		// distance labels show their own current text as the message.
		String[][] messages = {{"buttonhelp", "Attribution", l._mfragment.GetOpenSourceLicenseInfo(null)}, {"labeltrav", "Distance Travelled", text(l, "labeltrav")},
				{"labeltostart", "Distance to Start", text(l, "labeltostart")}};
		for (String[] m : messages) {
			// Queued before the click, so the OK press lands on the dialog this click opens.
			ok();
			click(l, m[0]);
			assertEquals(m[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertEquals(m[2], message());
		}
		String[][] hints = {{"camera", "Starts a camera"}, {"phone", "Starts Phone"}, {"mail", "Starts Messaging"}};
		for (String[] h : hints) {
			view(l, h[0]).performLongClick();
			// A long press on a tool shows its hint as a toast.
			assertEquals(h[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void withTheGpsOffResumingAsksToEnableItAndOpensTheLocationSettings() throws Exception {
		// Turned off before opening, so the first resume finds the GPS off.
		shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		open();
		assertTrue(ShadowToast.showedToast("Please enable the GPS device."));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, launched().getAction());
		int listening = shadowOf(lm()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
		shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Once GPS is enabled, a pause and resume registers one more GPS listener and opens no
		// settings screen.
		map.pause().resume();
		settle(10);
		assertNull(launched());
		assertEquals(listening + 1, shadowOf(lm()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}
}
