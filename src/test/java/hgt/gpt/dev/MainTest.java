/*
 * Starts the main activity under Robolectric and checks its first screen: building GPT.db on a
 * first run and keeping it on the next, and the ad countdown before ENTER is offered. It also
 * covers the PIN keypad and ENTER, which reads SetTab into main's static settings before starting
 * auto, and dbconvert too for an older database. Dialogs are answered by answer(), which posts a
 * button press that runs while the modal dialog is waiting. Started activities are taken one by
 * one through next(), so their order is checked as well. Further tests cover quitting, keys, the
 * manual and store links, and the use counter behind tipsNRate.
 */
package hgt.gpt.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
	static Intent launcher() {
		// The intent a launcher sends, so main starts just as when the user opens the app.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	static String text(main m, String tag) {
		return ((TextView) view(m, tag)).getText().toString();
	}

	static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/** The activity started last (and not yet taken). */
	static Intent next() {
		// Each call removes the intent it returns. Successive calls therefore give activities in
		// start order, then null once none are left.
		return app().getNextStartedActivity();
	}

	/** Answers the next modal dialog with the given button, remembering its message. */
	static String[] answer(int button) {
		// shown[0] gets the title and shown[1] the message. Both are filled only when the posted
		// step runs, so read them after the call that showed the dialog has returned.
		String[] shown = new String[2];
		// Posted with no delay before the call that shows the dialog. The dialog's wait keeps
		// handling main-thread messages, so this step runs while the dialog is open.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing title into the text "null".
			shown[0] = String.valueOf(shadowOf(d).getTitle());
			shown[1] = String.valueOf(shadowOf(d).getMessage());
			d.getButton(button).performClick();
		});
		return shown;
	}

	static String[] columns(String table) throws Exception {
		// SQLite's table_info gives one row per column, in declared order, with the column name at
		// index 1.
		java.util.List<String[]> info = rows("PRAGMA table_info(" + table + ")");
		String[] names = new String[info.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = info.get(i)[1];
		return names;
	}

	/** A database as an older version of the app left it: Settings at the given version, Main. */
	static void oldDatabase(String version) {
		Context c = RuntimeEnvironment.getApplication();
		// The same folder and file name the app uses, created before main starts so the app finds
		// an existing database.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(c.getFilesDir(), "GPT.db"), null);
		// Only Settings and Main are created. SetTab and the other tables are absent, so the
		// upgrade must create them (enterUpgradesAVersion1Database… checks SetTab's defaults).
		db.execSQL("CREATE TABLE Settings (Id INTEGER PRIMARY KEY, Version TEXT)");
		db.execSQL("INSERT INTO Settings VALUES (1, ?)", new Object[] {version});
		db.execSQL("CREATE TABLE Main (Id INTEGER PRIMARY KEY, Key TEXT, Lat TEXT, Long TEXT, Type TEXT, Time TEXT, Other TEXT)");
		// Closed so the app opens the file on its own.
		db.close();
	}

	@Test
	public void firstRunBuildsTheDatabaseAndASecondStartKeepsIt() throws Exception {
		main m = start(main.class, launcher());
		assertTrue(new File(m.getFilesDir(), "GPT.db").exists());
		// A new database is at version 3, in Settings row 1.
		assertArrayEquals(new String[] {"1", "3"}, rows("SELECT * FROM Settings").get(0));
		assertArrayEquals(new String[] {"Id", "Key", "Lat", "Long", "Type", "Time", "Other"}, columns("Main"));
		// Main is seeded with row 0: Key 2345, Type Start.
		assertEquals("2345 Start", String.join(" ", rows("SELECT Key, Type FROM Main WHERE Id = 0").get(0)));
		assertArrayEquals(new String[] {"Id", "Version", "Text1", "Text2", "Text3", "Text4", "Text5", "Int1", "Int2", "Int3", "Int4", "Int5"},
				columns("SetTab"));
		// SetTab defaults: every field is 1 except Int2, which _gptidle is read from, at 10.
		assertArrayEquals(new String[] {"1", "1", "1", "1", "1", "1", "1", "1", "10", "1", "1", "1"}, rows("SELECT * FROM SetTab").get(0));
		String[] tab = {"Id", "Key", "Text1", "Text2", "Text3", "Text4", "Text5", "Text6", "Text7", "Text8", "Text9", "Int1", "Int2", "Int3", "Int4",
				"Int5"};
		for (String t : new String[] {"FileTab", "LogTab", "NewTab"})
			assertArrayEquals(t, tab, columns(t));
		// FileTab and LogTab start with row 1, and NewTab with row 0 keyed 2345 like Main.
		assertEquals("1", rows("SELECT Id FROM FileTab").get(0)[0]);
		assertEquals("1", rows("SELECT Id FROM LogTab").get(0)[0]);
		assertEquals("0 2345", String.join(" ", rows("SELECT Id, Key FROM NewTab").get(0)));

		// The next start (a new process) finds the database and leaves it as it is.
		addRow(5, "77", 1, 2, "Log", "2024:01:01", "10:00:00", "0", "Gold", "", 3, 100);
		m.finish();
		newProcess();
		start(main.class, launcher());
		main._sql.Initialize(m.getFilesDir().toString(), "GPT.db", true);
		// Two rows means both the seeded row 0 and the row added before the restart survived. One
		// Settings row means the second start wrote none of its own.
		assertEquals(2, rows("SELECT * FROM NewTab").size());
		assertEquals(1, rows("SELECT * FROM Settings").size());
	}

	@Test
	public void adTimerCountsDownAndTheAdFailureArrivesLater() {
		main m = start(main.class, launcher());
		// Before the first tick, the status shows no count and ENTER is hidden.
		assertEquals("Waiting for ad", text(m, "status"));
		assertFalse(view(m, "buttonenter").isShown());
		settle(1000);
		// After 1 s the count shows 5 seconds left, and after 5 s it shows 1. At 6 s the PIN
		// prompt replaces it and ENTER appears.
		assertEquals("Waiting for Ad : 5 Seconds", text(m, "status"));
		settle(4000);
		assertEquals("Waiting for Ad : 1 Seconds", text(m, "status"));
		assertFalse(view(m, "buttonenter").isShown());
		settle(1000);
		assertEquals("Press ENTER when finished : ", text(m, "status"));
		assertTrue(view(m, "buttonenter").isShown());
		// No ad failure has been logged yet, so the countdown alone ended the wait.
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.startsWith("failed to load ad")));
		// The ad network's answer (a failed load) comes after LoadAd's timeout and ends the wait too.
		settle(4000);
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("failed to load ad")));
		assertEquals("Press ENTER when finished : ", text(m, "status"));
		assertTrue(view(m, "buttonenter").isShown());
	}

	@Test
	public void pinKeypadAndTheNoPinBox() {
		main m = start(main.class, launcher());
		settle(6000);
		click(m, "button2");
		click(m, "button0");
		click(m, "button9");
		// Each digit is appended to _gptpin in the order pressed, and the status shows one
		// asterisk per digit.
		assertEquals("209", main._gptpin);
		assertEquals("Press ENTER when finished : ***", text(m, "status"));
		// Clear empties both the PIN and the asterisks.
		click(m, "buttonclear");
		assertEquals("", main._gptpin);
		assertEquals("Press ENTER when finished : ", text(m, "status"));

		String[] keypad = {"button1", "button2", "button3", "button4", "button5", "button6", "button7", "button8", "button9", "button0", "buttonclear"};
		// Checking the box hides all eleven keypad buttons, keeps ENTER and shows imageview2;
		// unchecking restores the keypad and switches the hint.
		click(m, "checkbox1");
		for (String k : keypad)
			assertFalse(k, view(m, k).isShown());
		assertTrue(view(m, "buttonenter").isShown());
		assertTrue(view(m, "imageview2").isShown());
		assertEquals("Uncheck to use pin (Optional)", text(m, "label2"));
		click(m, "checkbox1");
		for (String k : keypad)
			assertTrue(k, view(m, k).isShown());
		assertFalse(view(m, "imageview2").isShown());
		assertEquals("Check to not use pin (Optional)", text(m, "label2"));
	}

	@Test
	public void enterReadsTheSettingsAndGoesOnToAuto() throws Exception {
		main m = start(main.class, launcher());
		// As the asserts show, Int1 to Int4 map to accuracy, idle, compass and count. The new
		// values (3, 20, 2, 4) differ from the defaults (1, 10, 1, 1), so they can only come from
		// this row.
		main._sql.ExecNonQuery2("UPDATE SetTab SET Int1 = ?, Int2 = ?, Int3 = ?, Int4 = ? WHERE Id = 1", new Object[] {3, 20, 2, 4});
		settle(6000);
		click(m, "button4");
		click(m, "buttonenter");
		// The pressed 4 becomes _gptpin.
		assertEquals("4", main._gptpin);
		assertEquals(3, main._gptaccuracy);
		assertEquals(20, main._gptidle);
		assertEquals(2, main._gptcompass);
		assertEquals(4, main._gptcount);
		// A version-3 database starts auto only: the second next() finds nothing and no upgrade
		// dialog appeared.
		assertEquals(auto.class.getName(), next().getComponent().getClassName());
		assertNull(next());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// main finishes itself once auto has started.
		assertTrue(m.isFinishing());
	}

	@Test
	public void enterUpgradesAVersion1DatabaseAndSendsItToDBConvert() throws Exception {
		oldDatabase("1");
		main m = start(main.class, launcher());
		// The upgrade notice is answered with its positive button, and shown[1] keeps its message.
		String[] shown = answer(DialogInterface.BUTTON_POSITIVE);
		click(m, "buttonenter");
		assertEquals("DB needs upgrade", shown[1]);
		// Upgrading from version 1 writes version 2, not the 3 of a new database.
		assertEquals("2", rows("SELECT Version FROM Settings WHERE Id = 1").get(0)[0]);
		// SetTab is created with the same defaults a first run writes, so _gptidle reads 10.
		assertArrayEquals(new String[] {"1", "1", "1", "1", "1", "1", "1", "1", "10", "1", "1", "1"}, rows("SELECT * FROM SetTab").get(0));
		assertEquals(10, main._gptidle);
		// auto is started first, then dbconvert.
		assertEquals(auto.class.getName(), next().getComponent().getClassName());
		assertEquals(dbconvert.class.getName(), next().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test
	public void enterSendsAVersion2DatabaseToDBConvertAsItIs() throws Exception {
		main m = start(main.class, launcher());
		// With version 2 and a changed SetTab, the notice still shows, but SetTab is kept as it
		// is: one row, with Int2 30 read into _gptidle.
		main._sql.ExecNonQuery2("UPDATE Settings SET Version = ?", new Object[] {"2"});
		main._sql.ExecNonQuery2("UPDATE SetTab SET Int2 = ?", new Object[] {30});
		String[] shown = answer(DialogInterface.BUTTON_POSITIVE);
		click(m, "buttonenter");
		assertEquals("DB needs upgrade", shown[1]);
		assertEquals("2", rows("SELECT Version FROM Settings").get(0)[0]);
		assertEquals(1, rows("SELECT * FROM SetTab").size());
		assertEquals(30, main._gptidle);
		assertEquals(auto.class.getName(), next().getComponent().getClassName());
		assertEquals(dbconvert.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void quitImageStopsLoggingAndGps() {
		main m = start(main.class, launcher());
		LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
		// main registers one location listener when it starts.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		click(m, "buttonquit");
		// Quit stops gptservice, removes the location listener, shows a toast and finishes.
		assertEquals(gptservice.class.getName(), app().getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertEquals("Exiting Hiking GPS Tools", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());
	}

	@Test
	public void keysSettingsAndStatusLine() {
		main m = start(main.class, launcher());
		// The Menu key opens tools, as setbutton does.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		settle(10);
		assertEquals(tools.class.getName(), next().getComponent().getClassName());
		click(m, "setbutton");
		assertEquals(tools.class.getName(), next().getComponent().getClassName());
		// Tapping the status line opens displaytable without finishing main.
		click(m, "status");
		assertEquals(displaytable.class.getName(), next().getComponent().getClassName());
		assertFalse(m.isFinishing());
		// Back exits the same way the quit button does: gptservice stopped, a toast, then finish.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(10);
		assertEquals(gptservice.class.getName(), app().getNextStoppedService().getComponent().getClassName());
		assertEquals("Exiting Hiking GPS Tools", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());
	}

	@Test
	public void infoOpensTheManualAndAttributionTheStore() {
		main m = start(main.class, launcher());
		click(m, "infobutton");
		// The manual is written to external storage as GPT.pdf before it is opened, and a
		// non-empty file shows that it was written.
		File pdf = new File(Environment.getExternalStorageDirectory(), "GPT.pdf");
		assertTrue(pdf.length() > 0);
		// The PDF view intent comes wrapped in a chooser, with a file URI and the PDF MIME type.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + pdf, view.getDataString());
		assertEquals("application/pdf", view.getType());
		click(m, "buttonattribution");
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// This button opens the store page for gmh.gpt.pro, while the rating path below opens
		// hgt.gpt.pro.
		assertEquals("market://details?id=gmh.gpt.pro", store.getDataString());
	}

	@Test
	public void tipsNRateCountsUsesAndAsksForARating() throws Exception {
		start(main.class, launcher());
		// SetTab.Int4 counts the calls; this first call leaves it at 1 and shows no dialog.
		main._tipsnrate();
		assertEquals("1", rows("SELECT Int4 FROM SetTab").get(0)[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The second call (count 2) shows the Power notice, answered with the positive button.
		String[] power = answer(DialogInterface.BUTTON_POSITIVE);
		main._tipsnrate();
		assertTrue(power[1].startsWith("Have made some significant improvements to Power"));
		main._tipsnrate();
		main._tipsnrate();
		// The fifth call (count 5) asks for a rating. The neutral answer sets the count back to 0
		// and opens nothing.
		String[] like = answer(DialogInterface.BUTTON_NEUTRAL);
		main._tipsnrate();
		assertEquals("Like this App?", like[0]);
		assertEquals("0", rows("SELECT Int4 FROM SetTab").get(0)[0]);
		assertNull(next());

		// Counted up again from 0, the fifth call asks again; Rate opens the store page and thanks.
		for (int i = 1; i < 5; i++) {
			if (i == 2)
				answer(DialogInterface.BUTTON_POSITIVE);
			main._tipsnrate();
		}
		// The fifth call asks again, and the positive answer leaves the count at 5.
		answer(DialogInterface.BUTTON_POSITIVE);
		main._tipsnrate();
		assertEquals("5", rows("SELECT Int4 FROM SetTab").get(0)[0]);
		assertEquals("market://details?id=hgt.gpt.pro", next().getDataString());
		assertEquals("Thanks for rating this app", ShadowToast.getTextOfLatestToast());
	}
}
