/*
 * Tests gptservice by entering with PIN 1234, starting the service, then feeding fixes through the
 * shadow LocationManager. Before each fix, fix() idles the looper so the provider's 1000 ms gap
 * has passed. The assertions read back the rows written to NewTab, the text of notification 1, and
 * whether its channel sounds or vibrates, including after the service is destroyed.
 */
package hgt.gpt.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystem;

/**
 * The GPS logging service with the settings a first ENTER reads (accuracy 1, idle 10: rate 2 m, fixes asked for
 * every 1000 ms and 2 m, idle time 110 s). Fixes are fed through the platform's location provider, which passes
 * a fix on only 1000 ms and 2 m (by its own measure) after the last one it passed on.
 */
public class GptServiceTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Time stamp of the latest fix, used to check the Start row's date and time.
	 */
	private long lastFixTime;

	/** Enters the app with PIN 1234, then Android creates and starts the service. */
	private ServiceController<gptservice> startService() {
		enter("1234");
		// enter runs first, so GPT.db and the settings exist when the service is created.
		return Robolectric.buildService(gptservice.class).create().startCommand(0, 1);
	}

	/**
	 * A fix on the equator, `north` units north of the start point after `ms` ms. A unit is 1/111000 degree: 0.996 m
	 * as Location measures it (the app), 1.0015 m on the provider's sphere, so a fix 2 units from the last reaches
	 * the app yet lies under its 2 m rate.
	 */
	private void fix(long ms, double north, float accuracy) {
		settle(ms);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		// For example, north 30 gives a latitude of 30/111000 degrees.
		l.setLatitude(north / 111000);
		l.setLongitude(37);
		l.setAccuracy(accuracy);
		l.setAltitude(1234.2);
		l.setTime(lastFixTime = ShadowSystem.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		settle(10);
	}

	/** Whether the service's request for fixes is registered (the start screen keeps its own, every 2 s). */
	private boolean asksEverySecondAnd2Metres() {
		boolean asked = false;
		for (LocationRequest r : shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER))
			asked |= r.getIntervalMillis() == 1000 && r.getMinUpdateDistanceMeters() == 2f;
		return asked;
	}

	/** Whether the notification's channel makes a sound, and whether it vibrates. */
	private String alerts() {
		NotificationChannel c = nm.getNotificationChannel(shadowOf(nm).getNotification(1).getChannelId());
		// A channel below default importance is counted as neither sounding nor vibrating,
		// whatever its settings.
		boolean alerts = c.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT;
		return (alerts && c.getSound() != null) + " " + (alerts && c.shouldVibrate());
	}

	private String text() {
		Notification n = shadowOf(nm).getNotification(1);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Id, type, distance, units north and accuracy of each row the service wrote (the seed row 0 left out). */
	private static String logged() throws Exception {
		ArrayList<String> out = new ArrayList<String>();
		for (String[] r : rows("SELECT Id, Text3, Text6, Text1, Int1 FROM NewTab WHERE Id > 0"))
			out.add(r[0] + " " + r[1] + " " + r[2] + " at " + Math.round(Double.parseDouble(r[3]) * 111000) + " ~" + r[4]);
		return String.join(", ", out);
	}

	@Test
	public void logsStartLogAndIdleRowsUnderItsNotification() throws Exception {
		ServiceController<gptservice> service = startService();
		assertTrue(asksEverySecondAnd2Metres());
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Has Started", text());
		assertEquals("false false", alerts());
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		n.contentIntent.send();
		assertEquals(resume.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Accuracy 25 does not start the log, so nothing is written yet.
		fix(2000, -50, 25);
		assertEquals("", logged());
		fix(2000, 0, 4.2f);
		long startTime = lastFixTime;
		assertEquals("Is logging location", text());
		assertEquals("false true", alerts());
		fix(2000, 30, 5);
		fix(2000, 80, 5);
		// 111 s is past the 110 s idle time, so an Idle row at the last stored point (80) comes
		// before the Log row at 100.
		fix(111000, 100, 5);
		assertEquals("1 Start 0 at 0 ~5, 2 Log 30.0 at 30 ~5, 3 Log 80.0 at 80 ~5, 4 Idle 80.0 at 80 ~5, 5 Log 100.0 at 100 ~5", logged());
		assertEquals("Log an Idle : 4", text());
		assertEquals("true false", alerts());
		String[] start = rows("SELECT * FROM NewTab WHERE Id = 1").get(0);
		// Key holds the PIN, and the date and time columns joined by a space match the fix time in
		// yyyy:MM:dd HH:mm:ss; 1235 comes from the altitude 1234.2.
		assertEquals("1234 37.0 " + new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(startTime)) + " Gold 1235",
				start[1] + " " + start[3] + " " + start[5] + " " + start[6] + " " + start[8] + " " + start[12]);

		// After destroy, the notification is gone, the service's database rejects queries and its
		// request is removed. A further fix still leaves five rows.
		service.destroy();
		assertNull(shadowOf(nm).getNotification(1));
		assertThrows(Exception.class, () -> dbutils._executememorytable(null, gptservice._sql, "SELECT Id FROM NewTab", null, 0));
		assertFalse(asksEverySecondAnd2Metres());
		fix(2000, 200, 5);
		assertEquals(5, rows("SELECT * FROM NewTab WHERE Id > 0").size());
	}

	@Test
	public void onlyAFixUnder20MetresStartsTheLog() throws Exception {
		startService();
		// Accuracy of exactly 20 does not start the log; 19.5 does, at 3.
		fix(2000, 0, 20);
		assertEquals("Has Started", text());
		fix(2000, 3, 19.5f);
		// Once the log has started, the accuracy of 50 no longer blocks the fix, which is logged
		// at 37 units (40 minus 3) from the Start.
		fix(2000, 40, 50);
		assertEquals("1 Start 0 at 3 ~20, 2 Log 37.0 at 40 ~50", logged());
	}

	@Test
	public void logsOnlyFixesFartherThanTheRateFromTheLastStoredPoint() throws Exception {
		startService();
		fix(2000, 0, 5);
		// Two units measure 2.003 m to the provider, so it passes the fix on. To the app they are
		// 1.99 m, under its 2 m rate, so no row is written.
		fix(2000, 2, 5);
		// Distance is measured from the last stored point, 0, not from the last fix, so 4 units
		// (3.98 m) are logged.
		fix(2000, 4, 5);
		assertEquals("1 Start 0 at 0 ~5, 2 Log 4.0 at 4 ~5", logged());
	}

	@Test
	public void logsOneIdleRowAfterTheIdleTimeSinceTheLastLogRow() throws Exception {
		startService();
		fix(2000, 0, 5);
		// This 111 s gap comes before any Log row, so no Idle row is written.
		fix(111000, 2, 5);
		assertEquals("Is logging location", text());
		fix(2000, 30, 5);
		// 100 s is under the idle time and 2 units is under the rate, so nothing is written.
		fix(100000, 32, 5);
		assertEquals("1 Start 0 at 0 ~5, 2 Log 30.0 at 30 ~5", logged());
		fix(11000, 30, 5);
		// Only one Idle row follows, placed at the last stored point 30 rather than at the fix at
		// 32.
		fix(111000, 32, 5);
		assertEquals("1 Start 0 at 0 ~5, 2 Log 30.0 at 30 ~5, 3 Idle 30.0 at 30 ~5", logged());
		assertEquals("Log an Idle : 3", text());
	}

	@Test
	public void numbersRowsOnFromTheLastStoredId() throws Exception {
		enter("1234");
		for (int id = 1; id <= 3; id++)
			addRow(id, "1234", 0, 37, "Log", "2024:05:01", "10:00:00", "0", "Normal", "", 5, 1234);
		Robolectric.buildService(gptservice.class).create().startCommand(0, 1);
		fix(2000, 0, 5);
		// The service's first row takes the Id after the last stored one, 4.
		assertEquals("Start", rows("SELECT Text3 FROM NewTab WHERE Id = 4").get(0)[0]);
	}

	@Test
	public void numbersRowsOnFromASingleStoredRow() throws Exception {
		enter("1234");
		// Deletes every row, the seed row 0 included, so only one stored row remains.
		main._sql.ExecNonQuery2("DELETE FROM NewTab", new Object[0]);
		addRow(1, "1234", 0, 37, "Log", "2024:05:01", "10:00:00", "0", "Normal", "", 5, 1234);
		Robolectric.buildService(gptservice.class).create().startCommand(0, 1);
		fix(2000, 0, 5);
		assertEquals("Start", rows("SELECT Text3 FROM NewTab WHERE Id = 2").get(0)[0]);
	}
}
