/*
 * Drives the log activity under Robolectric for one day of rows. day() writes two sessions in the
 * app's own row format, and open() starts log for DAY with main._gptfilter set first. answer()
 * presses a button on the title prompt, but only if one is showing. The tests read labels, type
 * into fields or step seekbars, then check the screen and the LogTab and NewTab rows through
 * col(). The totals tests trace how the distances and times of separate sessions add up to one
 * day, and the last test calls the static time helpers directly.
 */
package hgt.gpt.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogTest extends AppTest {
	/**
	 * Dates use colons; the same string is both the rows' date and the filter open() sets.
	 */
	static final String DAY = "2024:05:01";
	/**
	 * On the title prompt, Update is the neutral button and Cancel the negative one.
	 */
	static final int UPDATE = DialogInterface.BUTTON_NEUTRAL, CANCEL = DialogInterface.BUTTON_NEGATIVE;

	/** A day as gptservice logs it (PIN ""): two sessions, a Gold find in the first, and a row of the next day. */
	static void day(String title1, String title2) throws Exception {
		enter("");
		// Session 1 runs from 10:00 to 11:00 and ends at 4000 m; session 2 runs from 13:00 to
		// 14:00 and ends at 8345 m. The day is therefore 12345 m over 2 h.
		addRow(5, "", 1, 1, "Start", DAY, "10:00:00", "0", "Hiking", title1, 5, 100);
		addRow(6, "", 1, 1, "Log", DAY, "10:30:00", "2000", "Normal", "1", 5, 100);
		addRow(7, "", 1, 1, "Gold", DAY, "10:40:00", "2500", "Normal", "1", 5, 100);
		addRow(8, "", 1, 1, "Log", DAY, "11:00:00", "4000", "Normal", "1", 5, 100);
		addRow(9, "", 1, 1, "Start", DAY, "13:00:00", "0", "Hiking", title2, 5, 100);
		addRow(10, "", 1, 1, "Log", DAY, "14:00:00", "8345", "Normal", "1", 5, 100);
		// This row falls outside DAY. The asserted totals hold only without it: its 9999 would
		// replace session 2's 8345.
		addRow(11, "", 1, 1, "Log", "2024:05:02", "15:00:00", "9999", "Normal", "1", 5, 100);
	}

	/** Opens log for DAY as diary's dialog does; a title prompt, if one shows, is answered with the button after typing text. */
	static log open(int button, String text) {
		// Set before the activity starts, because the day log shows is taken from this field, as
		// diary's dialog sets it.
		main._gptfilter = DAY;
		ActivityController<log> c = Robolectric.buildActivity(log.class, new Intent(RuntimeEnvironment.getApplication(), log.class)).create();
		answer(button, text, 5); // after create's wait for the layout (5 ms), before the prompt waits for the answer
		c.start().postCreate(null).resume().visible();
		settle(50);
		return c.get();
	}

	/** Presses the button of the dialog showing when the main thread reaches this, after typing text into it. */
	static void answer(int button, String text, long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// When no prompt is showing there is nothing to answer, so the posted step just
			// returns; this is what happens for a day that already has a title.
			if (d == null || !d.isShowing())
				return;
			((EditText) shadowOf(d).getView()).setText(text);
			d.getButton(button).performClick();
		}, delay);
	}

	static String text(log l, String tag) {
		// The tag must name a TextView or a subclass such as EditText, or the cast throws.
		return ((TextView) view(l, tag)).getText().toString();
	}

	static void type(log l, String tag, String text, boolean enter) {
		EditText e = (EditText) view(l, tag);
		// setText stands for typing only; IME_ACTION_DONE stands for pressing Enter, which is what
		// saves (see typingOrAValueSetByTheCodeSavesNothing).
		e.setText(text);
		if (enter)
			e.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	static SeekBar bar(log l, String tag) {
		return (SeekBar) view(l, tag);
	}

	/** The user moves the bar one step right (with the keypad). */
	static void move(log l, String tag) {
		// A key press reaches the bar's listener as a change made by the user, unlike setProgress;
		// the tests show each press adding 1.
		bar(l, tag).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	static String[] col(String table, int id, String... columns) throws Exception {
		// Only the id is bound; table and column names go into the SQL text as given. The first
		// row is taken, so an id with no row throws IndexOutOfBoundsException.
		return rows("SELECT " + String.join(", ", columns) + " FROM " + table + " WHERE Id = ?", String.valueOf(id)).get(0);
	}

	@Test
	public void showsTheDaysTotalsOverItsSessions() throws Exception {
		day("Creek", "Ridge");
		log l = open(CANCEL, "");
		// The day already has titles, so no prompt was built and the posted CANCEL did nothing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(DAY, text(l, "label3"));
		assertEquals("Hiking", text(l, "label4"));
		// The titles of both sessions, joined by a comma and a space in row order.
		assertEquals("Creek, Ridge", text(l, "label5"));
		// 4000 m + 8345 m = 12345 m, shown as 12.3k.
		assertEquals("12.3k", text(l, "label9"));
		// Two one-hour sessions; the gap from 11:00 to 13:00 does not count.
		assertEquals("2:0:0", text(l, "label10"));
		// 12.345 km / 2 h = 6.1725, shown as 6.17.
		assertEquals("6.17kph", text(l, "label11"));
	}

	@Test
	public void notesAreMadeShownAndSavedOnEnterAndOnAUserMove() throws Exception {
		day("Creek", "");
		log l = open(CANCEL, "");
		// Before any input, the day's Start row (Id 5) has empty notes and every rating at 5.
		assertArrayEquals(new String[] {"", "", "", "5", "5", "5"}, col("LogTab", 5, "Text1", "Text2", "Text3", "Int1", "Int2", "Int3"));
		assertEquals(5, bar(l, "seekbarconditions").getProgress());
		// Each Enter saves one field: conditions to Text1, results to Text2, edittext1 to Text3.
		type(l, "conditions", "Dry", true);
		type(l, "results", "Two nuggets", true);
		type(l, "edittext1", "Windy", true);
		// Each move saves at once: seekbarconditions to Int1, seekbarresults to Int2, seekbar1 to
		// Int3. seekbar1 moves twice, from 5 to 7.
		move(l, "seekbarconditions");
		move(l, "seekbarresults");
		move(l, "seekbar1");
		move(l, "seekbar1");
		assertArrayEquals(new String[] {"Dry", "Two nuggets", "Windy", "6", "6", "7"}, col("LogTab", 5, "Text1", "Text2", "Text3", "Int1", "Int2", "Int3"));
		// A new activity shows the saved values, not the defaults.
		l = open(CANCEL, "");
		assertEquals("Two nuggets", text(l, "results"));
		assertEquals(7, bar(l, "seekbar1").getProgress());
	}

	@Test
	public void typingOrAValueSetByTheCodeSavesNothing() throws Exception {
		day("Creek", "");
		log l = open(CANCEL, "");
		type(l, "conditions", "Dry", false);
		// A value set in code moves the bar to 9 but, like typing without Enter, leaves the row
		// unchanged.
		log.mostCurrent._seekbarresults.setValue(9);
		assertEquals(9, bar(l, "seekbarresults").getProgress());
		assertArrayEquals(new String[] {"", "5"}, col("LogTab", 5, "Text1", "Int2"));
	}

	@Test
	public void aDayWithoutTitleAsksForOneAndUpdateSavesIt() throws Exception {
		day("", "");
		log l = open(UPDATE, "Summit");
		// The title goes to Text8 of the first Start row (Id 5), and label5 shows it at once.
		assertEquals("Summit", col("NewTab", 5, "Text8")[0]);
		assertEquals("Summit", text(l, "label5"));
	}

	@Test
	public void cancelOrAnEmptyTitleLeavesTheDayWithoutTitle() throws Exception {
		day("", "");
		// Cancel discards the typed text.
		log l = open(CANCEL, "Summit");
		assertEquals("", text(l, "label5"));
		// Update with empty text saves nothing, so Text8 stays empty.
		open(UPDATE, "");
		assertEquals("", col("NewTab", 5, "Text8")[0]);
	}

	@Test
	public void tappingActivityOrTitleAsksForANewOne() throws Exception {
		day("Creek", "Ridge");
		log l = open(CANCEL, "");
		// Posted with no delay before the click, so it runs while the prompt that the click opens
		// waits for its answer.
		answer(UPDATE, "Gems", 0);
		click(l, "label6");
		answer(UPDATE, "Gully", 0);
		click(l, "label7");
		// Text7 holds the activity (tapped via label6) and Text8 the title (label7), both on row
		// 5.
		assertArrayEquals(new String[] {"Gems", "Gully"}, col("NewTab", 5, "Text7", "Text8"));
		assertEquals("Gems", text(l, "label4"));
		assertEquals("Gully", text(l, "label5"));
	}

	@Test
	public void aKilometreOrLessShowsInMetres() throws Exception {
		enter("");
		addRow(5, "", 1, 1, "Start", DAY, "10:00:00", "0", "Hiking", "Creek", 5, 100);
		addRow(6, "", 1, 1, "Log", DAY, "10:20:00", "1000", "Normal", "1", 5, 100);
		log l = open(CANCEL, "");
		// Exactly 1000 m is still shown in metres, with a trailing space.
		assertEquals("1000m ", text(l, "label9"));
		assertEquals("0:20:0", text(l, "label10"));
		// 1 km in a third of an hour gives 3 kph, shown without decimals.
		assertEquals("3kph", text(l, "label11"));
	}

	@Test
	public void timesWrapPastMidnightAndShowAsHoursMinutesSeconds() throws Exception {
		// Seconds from the first time to the second, wrapping at midnight: 1800 s to midnight plus
		// 910 s after it gives "2710".
		assertEquals("2710", log._calctime("23:30:00", "00:15:10"));
		assertEquals("3600", log._calctime("10:00:00", "11:00:00"));
		// 3725 s = 1 h 2 min 5 s, with no zero padding.
		assertEquals("1:2:5", log._calchours(3725));
		// Hours do not wrap at 24: 90000 s gives 25 hours.
		assertEquals("25:0:0", log._calchours(90000));
	}
}
