/*
 * Robolectric checks of the lines map screen's tracking view. open() stores two days of rows for
 * PIN 1234, plus one row for PIN 5555 that must never be drawn, sets main._gptfilter and starts
 * the activity. row() appends rows as the tracking service would, with rising ids and times, and
 * settle(5000) advances one tick so the activity reads and draws the new rows. The checks then
 * read the map wrapper's markers, polylines and camera, the panel texts and images, the stored
 * rows and the started or stopped services. nextId is shared static state that open() resets, so
 * the first row() always gets id 9.
 */
package hgt.gpt.dev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class LinesTest extends AppTest {
	static final String D1 = "2024:05:01", D2 = "2024:05:02";

	/** Today in the app's date format, by the app's (Robolectric's) clock. */
	static String today() {
		// US locale keeps the digits and separators in the stored yyyy:MM:dd form.
		return new SimpleDateFormat("yyyy:MM:dd", java.util.Locale.US).format(new Date(Common.DateTime.getNow()));
	}
	/**
	 * The id that row() uses next. open() resets it to 9, since ids 1 to 8 are taken there.
	 */
	static int nextId = 9;

	/** A row of PIN 1234 as gptservice writes it. */
	static void row(String type, String date, double lat, int dist, int acc, int alt) throws Exception {
		int n = nextId++;
		// The time comes from the id: id 9 gets 15:19:00 and id 10 gets 15:20:00, which the marker
		// titles below rely on.
		addRow(n, "1234", lat, 148.0, type, date, "15:" + (10 + n) + ":00", "" + dist, "Normal", "1", acc, alt);
	}

	/** Two days of stored rows (and one of another PIN); the map opened with the filter after ENTER. */
	static lines open(String filter) throws Exception {
		enter("1234");
		addRow(1, "1234", -35.0, 149.0, "Start", D1, "09:00:00", "0", "Hiking", "", 3, 600);
		addRow(2, "1234", -35.001, 149.0, "Log", D1, "09:01:00", "111", "Normal", "1", 3, 605);
		addRow(3, "1234", -35.002, 149.0, "Log", D1, "09:02:00", "222", "Normal", "1", 8, 610);
		addRow(4, "1234", -35.002, 149.0, "Gold", D1, "09:03:00", "222", "Normal", "1", 3, 610);
		addRow(5, "1234", -35.002, 149.0, "Idle", D1, "09:04:00", "222", "Normal", "1", 3, 610);
		// Another PIN's row at 10, 10, on D2. None of the titles or lines below include it.
		addRow(6, "5555", 10.0, 10.0, "Start", D2, "13:00:00", "0", "Hiking", "", 3, 0);
		addRow(7, "1234", -36.0, 148.0, "Start", D2, "14:00:00", "0", "Hiking", "", 3, 500);
		addRow(8, "1234", -36.001, 148.0, "Log", D2, "14:01:00", "111", "Normal", "1", 4, 500);
		nextId = 9;
		return show(filter);
	}

	static lines show(String filter) {
		main._gptfilter = filter;
		// main._gptfilter is set before start, because the activity reads it while it is being
		// created.
		return start(lines.class, new Intent(RuntimeEnvironment.getApplication(), lines.class));
	}

	static GoogleMapWrapper map() {
		return lines.mostCurrent._gmap;
	}

	static ArrayList<String> titles() {
		ArrayList<String> t = new ArrayList<String>();
		for (MarkerWrapper m : map().markers)
			t.add(m.title);
		return t;
	}

	/** The number of points of each red line that has any. */
	static ArrayList<Integer> redLines() {
		ArrayList<Integer> n = new ArrayList<Integer>();
		for (PolylineWrapper p : map().polylines)
			if (p.color == 0xFFFF0000 && p.getObject().size() > 0)
				n.add(p.getObject().size());
		return n;
	}

	static String text(lines l, String tag) {
		return ((TextView) view(l, tag)).getText().toString();
	}

	static boolean shows(lines l, String tag, BitmapWrapper b) {
		return ((BitmapDrawable) ((ImageView) view(l, tag)).getDrawable()).getBitmap() == b.getObject();
	}

	static void assertCamera(double lat, double lng, float zoom) {
		// The target must match to 1e-9 and the zoom exactly.
		assertEquals(lat, map().getCameraPosition().getTarget().getLatitude(), 1e-9);
		assertEquals(lng, map().getCameraPosition().getTarget().getLongitude(), 1e-9);
		assertEquals(zoom, map().getCameraPosition().getZoom(), 0);
	}

	/** Queues the press of a dialog button, to answer the modal dialog the next action shows. */
	static void answer(int button, String input) {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Only dialogs that ask for text get the input, typed into their EditText before the
			// button is pressed.
			if (input != null)
				((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(input);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		});
	}

	@Test
	public void opensWithTheStoredTracksAndStartsTracking() throws Exception {
		open("All Dates");
		assertEquals(GoogleMapWrapper.MAP_TYPE_SATELLITE, map().getMapType());
		// D1 draws a three-point red track (Start and two Logs) and D2 a two-point one (Start and
		// Log).
		assertEquals(java.util.Arrays.asList(3, 2), redLines());
		// The 3 m and 4 m Log rows get no marker. The 8 m one is titled with its time and
		// accuracy, and Gold and Idle get their own markers.
		assertEquals(java.util.Arrays.asList("Start - 09:00:00", "09:02:00 Acc = 8", "Gold 09:03:00", "Idle", "Start - 14:00:00"), titles());
		// The camera opens on the newest Start row at zoom 19.
		assertCamera(-36.0, 148.0, 19);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(gptservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		settle(5000);
		// After one tick without a fix, the screen asks the user to wait for a GPS fix.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Waiting for Accurate GPS signal"));
		assertEquals("Yes", lines._smlog);
	}

	@Test
	public void theDateFilterPicksTheRowsDrawn() throws Exception {
		open(D1);
		assertEquals(java.util.Arrays.asList(3), redLines());
		assertEquals(4, titles().size());
		// With only D1 drawn, the camera opens on D1's Start row.
		assertCamera(-35.0, 149.0, 19);
		newProcess();
		enter("1234");
		show("None");
		assertEquals(0, titles().size());
		assertEquals(0, redLines().size());
		// With no rows drawn, the camera falls back to this fixed point.
		assertCamera(-35.1775, 149.1231, 19);
	}

	@Test
	public void eachTickDrawsTheNewRowsAndUpdatesTheFigures() throws Exception {
		lines l = open("All Dates");
		// Moving the start time one hour back makes the elapsed time 01:00:0x, and 1009 m over
		// that hour gives 1 kph.
		lines._startti = Common.DateTime.getNow() - 3600000;
		row("Start", D2, -36.01, 0, 3, 100);
		for (int i = 1; i <= 4; i++)
			row("Log", D2, -36.01 - i * 0.001, i * 100, 3, 100);
		settle(5000);
		for (int i = 5; i <= 10; i++)
			row("Log", D2, -36.01 - i * 0.001, i == 10 ? 1009 : i * 100, i == 10 ? 8 : 3, 100);
		settle(5000);
		// Index 1 is checked as the yellow track: the new Start plus ten Logs gives 11 points.
		PolylineWrapper yellow = map().polylines.get(1);
		assertEquals(11, yellow.getObject().size());
		// The five markers from open() come first, so index 5 is the new Start, row id 9.
		assertEquals("Start - 15:19:00", map().markers.get(5).title);
		MarkerWrapper last = map().markers.get(map().markers.size() - 1);
		assertEquals("Log 19", last.title);
		// The last Log has accuracy 8, so its marker uses the accuracy icon.
		assertSame(l._markeraccpng.getObject(), last.icon);
		assertSame(l._marker2png.getObject(), map().markers.get(6).icon);
		assertCamera(-36.02, 148.0, 19);
		assertTrue(text(l, "time_s").matches("01:00:0\\d"));
		assertEquals("1009 m", text(l, "dist_s"));
		float[] d = new float[1];
		Location.distanceBetween(-36.01, 148.0, -36.02, 148.0, d);
		// The home distance is measured from the new Start at -36.01 to the last row at -36.02.
		assertEquals((int) d[0] + " m", text(l, "home_s"));
		assertEquals("1 kph", text(l, "speed_s"));
		assertEquals("1 kph", text(l, "pace_s"));
		assertEquals("100 (0)", text(l, "alt"));
		assertTrue(shows(l, "battery", l._battery_green));
	}

	@Test
	public void paceAndClimbAreTakenEveryTenLogPoints() throws Exception {
		lines l = open("All Dates");
		lines._startti = Common.DateTime.getNow() - 3600000;
		for (int i = 1; i <= 9; i++)
			row("Log", D2, -36.0, i * 100, 3, 100);
		settle(5000);
		assertEquals("0 kph", text(l, "pace_s"));
		// The bracketed count shows 9 after nine Log points, and 0 once the tenth arrives, as the
		// previous check showed.
		assertEquals("100 (9)", text(l, "alt"));
		row("Log", D2, -36.0, 1009, 3, 100);
		settle(5000);
		assertEquals("1 kph", text(l, "pace_s"));
		assertEquals("0", text(l, "up_s"));
		// Each group is the altitude of its ten rows, the distance the tenth row adds, and the
		// pace, climb and descent expected. Going from 100 to 112 gives up 12 and down 0, then 112
		// to 105 adds 7 down. 2009 m in the extra hour gives 2 kph.
		int[][] groups = {{112, 2009, 2, 12, 0}, {105, 1009, 1, 12, 7}};
		int dist = 1009;
		for (int[] g : groups) {
			// One more hour passes before each group, so the pace covers an hour per group.
			lines._startti -= 3600000;
			settle(5000);
			for (int i = 1; i <= 10; i++)
				row("Log", D2, -36.0, i < 10 ? dist + i * 100 : (dist += g[1]), 3, g[0]);
			settle(5000);
			assertEquals(g[2] + " kph", text(l, "pace_s"));
			assertEquals("" + g[3], text(l, "up_s"));
			assertEquals("" + g[4], text(l, "down_s"));
		}
	}

	@Test
	public void theBatteryIconFollowsTheBatteryEvents() throws Exception {
		lines l = open("All Dates");
		// Each case is level, scale and expected icon: 9/50 (18%) is red, 20/100 and 49/100 are
		// yellow, 25/50 (50%) is green.
		Object[][] cases = {{9, 50, l._battery_red}, {20, 100, l._battery_yellow}, {49, 100, l._battery_yellow}, {25, 50, l._battery_green}};
		for (Object[] c : cases) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, (int) c[0]).putExtra(BatteryManager.EXTRA_SCALE, (int) c[1]));
			settle(5000);
			assertTrue(c[0] + "/" + c[1], shows(l, "battery", (BitmapWrapper) c[2]));
		}
	}

	@Test
	public void theStartButtonPausesAtTheNextTickAndStartsAgain() throws Exception {
		lines l = open("All Dates");
		// Queues the neutral answer to the question the start button asks.
		answer(DialogInterface.BUTTON_NEUTRAL, null);
		click(l, "start_button");
		assertEquals("What would you like to do", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(shows(l, "start_button", l._stopbut));
		row("Log", D2, -36.002, 200, 3, 500);
		settle(5000);
		// The tick right after the press still draws the new row.
		assertEquals("Log 9", titles().get(titles().size() - 1));
		row("Log", D2, -36.003, 300, 3, 500);
		settle(10000);
		// The later row is not drawn while paused, so the count stays at the five markers from
		// open() plus Log 9.
		assertEquals(6, titles().size());
		click(l, "start_button");
		assertEquals("Yes", lines._smlog);
		assertTrue(shows(l, "start_button", l._startbut));
		settle(5000);
		// Resuming draws the row held back during the pause.
		assertEquals("Log 10", titles().get(titles().size() - 1));
	}

	@Test
	public void theStartButtonStates() throws Exception {
		lines l = open("All Dates");
		row("Log", D2, -36.002, 500, 3, 500);
		settle(5000);
		answer(DialogInterface.BUTTON_POSITIVE, null);
		click(l, "start_button");
		// The positive answer resets the distance, so the later row at 800 m shows 300 m.
		assertEquals("0", text(l, "dist_s"));
		row("Log", D2, -36.003, 800, 3, 500);
		settle(5000);
		assertEquals("300 m", text(l, "dist_s"));
		answer(DialogInterface.BUTTON_NEGATIVE, null);
		click(l, "start_button");
		assertEquals("Yes", lines._smlog);
		click(l, "mapbutton");
		// Opening the map panel while tracking sets Paused_yes and shows the pause image.
		assertEquals("Paused_yes", lines._smlog);
		assertTrue(shows(l, "start_button", l._pausebut));
		click(l, "start_button");
		// Pressing start while paused resumes, closes the map panel and shows the start image.
		assertTrue(shows(l, "start_button", l._startbut) && !view(l, "panelmap").isShown());
		row("Log", D2, -36.004, 900, 3, 500);
		settle(5000);
		assertEquals("400 m", text(l, "dist_s"));
		answer(DialogInterface.BUTTON_NEUTRAL, null);
		click(l, "start_button");
		click(l, "mapbutton");
		// After the neutral answer, the map panel sets Paused_no, and start returns to No with the
		// stop image.
		assertEquals("Paused_no", lines._smlog);
		click(l, "start_button");
		assertEquals("No", lines._smlog);
		assertTrue(shows(l, "start_button", l._stopbut) && !view(l, "panelmap").isShown());
	}

	@Test
	public void goldMarksTheNewestRowAndLayersCycle() throws Exception {
		lines l = open("All Dates");
		row("Log", D2, -36.002, 200, 3, 500);
		settle(5000);
		click(l, "log_button");
		// The log button relabels the newest row, id 9, as Gold in the store.
		assertEquals("Gold", rows("SELECT Text3 FROM NewTab WHERE Id = 9").get(0)[0]);
		MarkerWrapper gold = map().markers.get(map().markers.size() - 1);
		assertEquals("Gold - 15:19:00", gold.title);
		// The Gold marker is placed at that row's point with hue 60.
		assertEquals(60, gold.hue, 0);
		assertEquals(-36.002, gold.getObject().latitude, 1e-9);
		int[][] cycle = {{GoogleMapWrapper.MAP_TYPE_TERRAIN, 0xFF000000}, {GoogleMapWrapper.MAP_TYPE_NORMAL, 0xFF000000},
				{GoogleMapWrapper.MAP_TYPE_SATELLITE, 0xFFFFFFFF}};
		for (int[] c : cycle) {
			click(l, "layersbutton");
			assertEquals(c[0], map().getMapType());
			assertEquals(c[1], ((TextView) view(l, "time_s")).getCurrentTextColor());
		}
	}

	static void touch(View v, int action, float x) {
		// A single-pointer event at x, with y fixed at 10 and both times set to now.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void panelsOpenOneAtATimeAndTheSlideOutPanelFollowsTheDrag() throws Exception {
		lines l = open("All Dates");
		View handle = view(l, "panel1");
		int margin = l._panel1.getLeft();
		// The slide-out panel starts 200 px to the left of the handle.
		assertEquals(margin - 200, l._panelb.getLeft());
		touch(handle, MotionEvent.ACTION_DOWN, 5);
		touch(handle, MotionEvent.ACTION_MOVE, 15);
		// A 10 px drag does not move the panel, while the 20 px drag below does.
		assertEquals(margin - 200, l._panelb.getLeft());
		touch(handle, MotionEvent.ACTION_MOVE, 25);
		assertTrue(l._panelb.getLeft() > margin - 200);
		touch(handle, MotionEvent.ACTION_UP, 25);
		// Releasing snaps the panel fully open at 0.
		assertEquals(0, l._panelb.getLeft());
		assertTrue(view(l, "panelback").isShown());
		click(l, "mapbutton");
		// Opening the map panel pauses tracking, and the compass panel sets it back to Yes.
		assertEquals("Paused_yes", lines._smlog);
		assertTrue(view(l, "panelmap").isShown() && view(l, "target").isShown());
		click(l, "compassbutton");
		assertEquals("Yes", lines._smlog);
		assertTrue(view(l, "panelcompass").isShown() && !view(l, "panelmap").isShown());
		click(l, "toolsbutton");
		assertTrue(view(l, "paneltools").isShown() && !view(l, "panelcompass").isShown());
		click(l, "panelback");
		assertFalse(view(l, "paneltools").isShown());
		// panelback closes the open panel and slides the slide-out panel back.
		assertEquals(margin - 200, l._panelb.getLeft());
		assertTrue(handle.isShown());
		click(l, "panel1");
		assertEquals(0, l._panelb.getLeft());
	}

	@Test
	public void theLockCoversTheScreenUntilALongPressOnUnlock() throws Exception {
		lines l = open("All Dates");
		click(l, "lock");
		settle(100);
		View unlock = view(l, "buttonunlock");
		View cover = (View) unlock.getParent();
		android.view.ViewGroup root = (android.view.ViewGroup) view(l, "panelb").getParent();
		assertTrue(unlock.isShown() && cover.isShown());
		// The cover is the last child of the root, so it is drawn above everything and gets
		// touches first.
		assertEquals(root.getChildCount() - 1, root.indexOfChild(cover));
		assertTrue(cover.getWidth() == root.getWidth() && cover.getHeight() == root.getHeight() && cover.getHeight() > 0);
		// a tap or a drag on the cover changes nothing
		touch(cover, MotionEvent.ACTION_DOWN, 5);
		touch(cover, MotionEvent.ACTION_MOVE, 60);
		touch(cover, MotionEvent.ACTION_UP, 60);
		settle(10);
		assertTrue(unlock.isShown() && cover.isShown());
		unlock.performLongClick();
		settle(10);
		// A long press on unlock removes the button and the cover from the view tree.
		assertNull(view(l, "buttonunlock"));
		assertNull(cover.getParent());
	}

	@Test
	public void quitAsksThenSavesTheTitleAndStopsEverything() throws Exception {
		lines l = open("All Dates");
		addRow(30, "1234", -36.0, 148.0, "Start", today(), "08:00:00", "0", "Hiking", "", 3, 500);
		addRow(31, "1234", -36.0, 148.0, "Log", today(), "08:01:00", "10", "Normal", "1", 3, 500);
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		int listening = shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
		l.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Answers the dialog the back key opened with the negative button, which leaves the
		// activity running.
		answer(DialogInterface.BUTTON_NEGATIVE, null);
		settle(10);
		assertFalse(l.isFinishing());
		// The neutral answer with a title saves it into Text8 of today's Start row (id 30), while
		// the Log row keeps "1".
		answer(DialogInterface.BUTTON_NEUTRAL, "Gold creek");
		click(l, "exit_button");
		assertEquals("Gold creek", rows("SELECT Text8 FROM NewTab WHERE Id = 30").get(0)[0]);
		assertEquals("1", rows("SELECT Text8 FROM NewTab WHERE Id = 31").get(0)[0]);
		assertEquals(gptservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Quitting stops gptservice, removes one GPS listener and finishes the activity.
		assertEquals(listening - 1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertTrue(l.isFinishing());
	}

	@Test
	public void aPauseClosesTheQuitDialogWithoutActing() throws Exception {
		lines l = open("All Dates");
		addRow(30, "1234", -36.0, 148.0, "Start", today(), "08:00:00", "0", "Hiking", "", 3, 500);
		// Posted so it runs while the quit dialog is open: it types a title, then pauses the
		// activity.
		new Handler(Looper.getMainLooper()).post(() -> {
			((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Gold creek");
			lastController.pause();
		});
		click(l, "exit_button");
		// The title is not saved, no service is stopped and the activity stays open.
		assertEquals("", rows("SELECT Text8 FROM NewTab WHERE Id = 30").get(0)[0]);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		assertFalse(l.isFinishing());
	}

	@Test
	public void diaryOpensTheLogForTodayAndClosesTheMap() throws Exception {
		lines l = open("All Dates");
		answer(DialogInterface.BUTTON_POSITIVE, null);
		click(l, "exit_button");
		// The positive answer sets the filter to today before opening the log.
		assertEquals(today(), main._gptfilter);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Skips other started activities until the log one is found, or the queue runs empty.
		while (next != null && !log.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertTrue(l.isFinishing());
	}
}
