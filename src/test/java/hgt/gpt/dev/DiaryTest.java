/*
 * Tests the diary screen against rows written straight into NewTab. open() enters with no PIN,
 * stores thirteen rows over three dates and starts diary. The helpers read what the list shows by
 * walking its view tree. They drive the dialog that a row tap opens by posting the answer before
 * the tap. The tests check each day's figures, filtering by activity, the dialog's buttons and a
 * pause, and which activity starts with which main._gptfilter.
 */
package hgt.gpt.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DiaryTest extends AppTest {
	/**
	 * Dates are in the colon-separated form stored in Text4.
	 */
	static final String D1 = "2024:05:01", D2 = "2024:05:02", D3 = "2024:05:03";
	static final String HEADER = "All Dates|Title|Go|Activity|Gold|Dist|Time|Speed";
	/**
	 * A day's title comes from its first Start row, and an empty one shows as Click here to
	 * change, as for D1 and D3. D2 shows Creek even though its second Start row has no title.
	 */
	static final String ROW3 = D3 + "|Click here to change|Go|Hiking|0|1000m |0:30:0|2kph";
	static final String ROW2 = D2 + "|Creek|Go|Gold|2|700m |1:0:0|0.7kph";
	static final String ROW1 = D1 + "|Click here to change|Go|Hiking|1|2.3k|1:0:0|2.39kph";

	static void row(int id, String type, String date, String time, String dist, String act, String title) throws Exception {
		// Only type, date, time, distance, activity and title vary; the position, accuracy 5 and
		// altitude 20 are the same for every row.
		addRow(id, "", -33.9, 151.2, type, date, time, dist, act, title, 5, 20);
	}

	/** Three days as gptservice writes them, then the diary started after ENTER with no PIN. */
	static diary open() throws Exception {
		enter("");
		row(1, "Start", D1, "09:00:00", "0", "Hiking", "");
		row(2, "Log", D1, "09:30:00", "1200", "Normal", "1");
		row(3, "Gold", D1, "09:40:00", "1300", "Normal", "1");
		row(4, "Log", D1, "10:00:00", "2399", "Normal", "1");
		row(5, "Start", D2, "08:00:00", "0", "Gold", "Creek");
		row(6, "Log", D2, "08:20:00", "400", "Normal", "1");
		row(7, "Gold", D2, "08:25:00", "450", "Normal", "1");
		row(8, "Gold", D2, "08:30:00", "480", "Normal", "1");
		row(9, "Start", D2, "09:00:00", "0", "Gold", "");
		row(10, "Log", D2, "09:30:00", "300", "Normal", "1");
		row(11, "Start", D3, "07:00:00", "0", "Hiking", "");
		row(12, "Start", D3, "07:05:00", "0", "Hiking", "");
		row(13, "Log", D3, "07:35:00", "1000", "Normal", "1");
		diary d = start(diary.class, new Intent(RuntimeEnvironment.getApplication(), diary.class));
		// Drops the activity starts queued so far, so started() returns only the ones the test
		// itself triggers.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return d;
	}

	/** The item panels of the list on top (the last one the screen added). */
	static ViewGroup items(diary d) {
		// The last child of d.layout is the newest list's base panel. Its child 0 is the
		// ScrollView, and that view's child 0 is the items panel, as customlistview._initialize
		// nests them.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) d.layout.getChildAt(d.layout.getChildCount() - 1)).getChildAt(0)).getChildAt(0);
	}

	/** Each row of the list on top as its texts joined by "|". */
	static ArrayList<String> shown(diary d) {
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < items(d).getChildCount(); i++) {
			ViewGroup p = (ViewGroup) items(d).getChildAt(i);
			String[] texts = new String[p.getChildCount()];
			for (int j = 0; j < texts.length; j++)
				texts[j] = ((TextView) p.getChildAt(j)).getText().toString();
			out.add(String.join("|", texts));
		}
		return out;
	}

	/** Taps a row after queueing the answer to the dialog it opens: the text typed and the button pressed. */
	static void tapRow(diary d, int index, String typed, int button) {
		// Posted first because the tap shows the dialog at once, while this task runs only when
		// settle idles the looper; by then the dialog is the latest one.
		new Handler(Looper.getMainLooper()).post(() -> {
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			((EditText) dialog.getView()).setText(typed);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		});
		items(d).getChildAt(index).performClick();
		settle(10);
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The given columns of each row of the list on top. */
	static ArrayList<String> columns(diary d, int... cols) {
		ArrayList<String> out = new ArrayList<String>();
		for (String row : shown(d)) {
			// split takes a regular expression, so the bar is escaped. Column 0 is the date, 1 the
			// title, 3 the activity, and 4 to 7 the figures.
			String[] texts = row.split("\\|");
			String[] picked = new String[cols.length];
			for (int j = 0; j < cols.length; j++)
				picked[j] = texts[cols[j]];
			out.add(String.join("|", picked));
		}
		return out;
	}

	@Test
	public void listShowsEachDayNewestFirst() throws Exception {
		diary d = open();
		assertEquals(Arrays.asList("All Dates|Title|Activity", D3 + "|Click here to change|Hiking", D2 + "|Creek|Gold",
				D1 + "|Click here to change|Hiking"), columns(d, 0, 1, 3));
	}

	@Test
	public void groupsRowsIntoDaysWithTheirFigures() throws Exception {
		// gold, distance, time, speed of each day, newest first
		assertEquals(Arrays.asList("Gold|Dist|Time|Speed",
				// a new day times from its own first row: the Start right after it adds no time;
				// exactly 1000 m stays in metres; 1000 m in half an hour
				"0|1000m |0:30:0|2kph",
				// a second Start adds the first session (400 m, 30 min) to the second (300 m, 30 min);
				// both Gold rows count; the time between sessions does not
				"2|700m |1:0:0|0.7kph",
				// the day ends at the next date: its last Log (2399 m), not the Gold row's distance,
				// truncated to 2.3k; speed truncated to 2.39kph
				"1|2.3k|1:0:0|2.39kph"), columns(open(), 4, 5, 6, 7));
	}

	@Test
	public void noRowsShowNothing() throws Exception {
		enter("");
		diary d = start(diary.class, new Intent(RuntimeEnvironment.getApplication(), diary.class));
		assertEquals(Arrays.asList(HEADER), shown(d));
		assertEquals("Nothing to Show ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickingAnActivityFiltersTheListAndSetsTheNextStart() throws Exception {
		diary d = open();
		View before = d.layout.getChildAt(d.layout.getChildCount() - 1);
		((Spinner) view(d, "activitytype")).setSelection(1);
		settle(10);
		assertEquals("Hiking", main._gptactivity);
		assertEquals(Arrays.asList(HEADER, ROW3, ROW1), shown(d));
		// the list before the pick leaves the screen
		assertNull(before.getParent());
	}

	@Test
	public void aDaysDialogUpdatesItsTitleCancelsOrOpensItsLog() throws Exception {
		diary d = open();
		// Row 3 is D1, since row 0 is the header and days follow newest first. The neutral button
		// stores the typed title in that day's Start row, Id 1.
		tapRow(d, 3, "Ridge walk", DialogInterface.BUTTON_NEUTRAL);
		assertEquals(D1 + "|Ridge walk", columns(d, 0, 1).get(3));
		assertEquals("Ridge walk", rows("SELECT Text8 FROM NewTab WHERE Id = 1").get(0)[0]);
		// The negative button leaves both the shown row and Creek in Id 5 as they were.
		tapRow(d, 2, "Other name", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ROW2, shown(d).get(2));
		assertEquals("Creek", rows("SELECT Text8 FROM NewTab WHERE Id = 5").get(0)[0]);
		assertNull(started());
		// The positive button opens log for the tapped day, D3, passing the date through
		// main._gptfilter.
		tapRow(d, 1, "", DialogInterface.BUTTON_POSITIVE);
		assertEquals(log.class.getName(), started().getComponent().getClassName());
		assertEquals(D3, main._gptfilter);
	}

	@Test
	public void aPauseClosesADaysDialogWithoutActing() throws Exception {
		diary d = open();
		ArrayList<String> before = shown(d);
		new Handler(Looper.getMainLooper()).post(() -> {
			((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Ridge walk");
			// Pausing while the dialog holds typed text must close it without any button's action,
			// so Id 1's title stays empty.
			lastController.pause();
		});
		items(d).getChildAt(3).performClick();
		settle(10);
		assertEquals("", rows("SELECT Text8 FROM NewTab WHERE Id = 1").get(0)[0]);
		lastController.resume();
		settle(10);
		// After resume, the list shows the same rows as before the pause.
		assertEquals(before, shown(d));
	}

	@Test
	public void goOpensTheMapForItsDayAndTheScreensButtonForAll() throws Exception {
		diary d = open();
		((ViewGroup) items(d).getChildAt(2)).getChildAt(2).performClick();
		assertEquals(lines.class.getName(), started().getComponent().getClassName());
		assertEquals(D2, main._gptfilter);
		// The screen's button1 opens lines for all days, marked by the filter None.
		click(d, "button1");
		assertEquals(lines.class.getName(), started().getComponent().getClassName());
		assertEquals("None", main._gptfilter);
	}
}
