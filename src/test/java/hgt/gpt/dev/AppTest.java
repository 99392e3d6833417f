/*
 * Base for the Robolectric tests. Before each test it writes fresh values into the static fields
 * of main, diary, log, lines and gptservice by reflection, so no state carries over between tests
 * in one JVM. Its helpers start activities, find views by tag and tap them, idling the main looper
 * after each step. They also read and write NewTab through main._sql, which exists only after
 * enter() has run main.
 */
package hgt.gpt.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;

/** Starts each test as a new process would: every module's static state begins again. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void newProcess() throws Exception {
		// Fields are looked up by name; if one is renamed or removed, getDeclaredField throws and
		// every test fails here.
		for (Class<?> c : new Class<?>[] {main.class, diary.class, log.class, lines.class}) {
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "previousOne", null);
		}
		set(main.class, "processGlobalsRun", false);
		set(gptservice.class, "processBA", null);
		// Posts made through BA.handler now queue on the main looper, so they run only when settle
		// idles it.
		BA.handler = new Handler(Looper.getMainLooper());
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		// setAccessible lets private fields be written, and the null target works because every
		// field set here is static.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Lets the main thread run for the given time. */
	static void settle(long ms) {
		// Advances the looper clock by ms and runs every task due by then, so the app's timed work
		// happens in test time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The controller of the activity started last. */
	static ActivityController<?> lastController;

	/** Starts the activity as Android does and waits until its create and resume events ran. */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start and resume, then makes the window visible.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		lastController = c;
		settle(50);
		return c.get();
	}

	/** The view of the activity whose designer name (tag) is given. */
	static View view(Activity a, String tag) {
		return find(a.getWindow().getDecorView(), tag);
	}

	private static View find(View v, String tag) {
		// Searches depth first and returns the first match; a tag that is not an equal String
		// never matches.
		if (tag.equals(v.getTag()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), tag);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Opens the app as a user does: main starts, the PIN is typed, ENTER (GPT.db is built first). */
	static main enter(String pin) {
		main m = start(main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		for (char c : pin.toCharArray())
			click(m, "button" + c);
		click(m, "buttonenter");
		return m;
	}

	/** Adds a NewTab row as gptservice writes it (Int1 accuracy, Int2 altitude). */
	static void addRow(int id, String key, double lat, double lng, String type, String date, String time, String dist, String activity,
			String title, int accuracy, int altitude) throws Exception {
		anywheresoftware.b4a.objects.collections.Map p = new anywheresoftware.b4a.objects.collections.Map();
		p.Initialize();
		// These values must line up by index with the columns. Text9 is always empty and Int3 to
		// Int5 are always 1.
		Object[] values = {id, key, lat, lng, type, date, time, dist, activity, title, "", accuracy, altitude, 1, 1, 1};
		String[] columns = {"Id", "Key", "Text1", "Text2", "Text3", "Text4", "Text5", "Text6", "Text7", "Text8", "Text9", "Int1", "Int2", "Int3", "Int4", "Int5"};
		for (int i = 0; i < columns.length; i++)
			p.Put(columns[i], values[i]);
		anywheresoftware.b4a.objects.collections.List rows = new anywheresoftware.b4a.objects.collections.List();
		rows.Initialize();
		rows.Add(p.getObject());
		dbutils._insertmaps(null, main._sql, "NewTab", rows);
	}

	/** Every row of the query, each column as text. */
	static java.util.List<String[]> rows(String query, String... args) throws Exception {
		// Passing no arguments becomes null, meaning no bind values, and a limit of 0 returns
		// every row.
		anywheresoftware.b4a.objects.collections.List l = dbutils._executememorytable(null, main._sql, query, args.length == 0 ? null : args, 0);
		java.util.List<String[]> out = new java.util.ArrayList<String[]>();
		for (int i = 0; i < l.getSize(); i++)
			out.add((String[]) l.Get(i));
		return out;
	}

	/** Clicks the view as a tap would, then lets the main thread run. */
	static void click(Activity a, String tag) {
		// view returns null for an unknown tag, which makes this line throw NullPointerException.
		view(a, tag).performClick();
		settle(10);
	}
}
