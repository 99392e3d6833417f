// Runtime replacement (stubs/): modal dialogs. The caller waits for the answer while the main
// thread's messages keep being handled.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Msgbox {
	public static boolean isDismissing = false;
	/**
	 * Thrown by a modal dialog that the activity's pause closed: it ends the sub that showed it, and
	 * BA.raiseEvent2 ends the event that ran that sub there, quietly.
	 */
	public static class ClosedByPause extends RuntimeException {
	}

	/** Marks the answer of a dialog closed by the activity's pause: no button has this value. */
	private static final int DISMISSED = 0;
	/** Each open dialog with the answer it will return. */
	private static final LinkedHashMap<Dialog, int[]> open = new LinkedHashMap<Dialog, int[]>();

	/** Closes every modal dialog still open; while the activity is closing (pausing) each ends its sub. */
	public static void dismiss(boolean closing) {
		isDismissing = closing;
		for (Dialog d : new ArrayList<Dialog>(open.keySet())) {
			if (closing)
				open.get(d)[0] = DISMISSED;
			d.dismiss();
		}
	}

	/**
	 * Shows the dialog built with the given buttons and returns the button pressed:
	 * DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3, also for Back),
	 * A button whose text is empty is not shown. Throws ClosedByPause when the activity's pause closed it.
	 */
	public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] done = {false};
		DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
		if (positive.length() > 0)
			builder.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, click);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(d -> {
			open.remove(dialog);
			done[0] = true;
		});
		open.put(dialog, result);
		dialog.show();
		waitUntil(done);
		if (result[0] == DISMISSED)
			throw new ClosedByPause();
		return result[0];
	}

	/** Handles the main thread's messages until the flag is set. */
	private static void waitUntil(boolean[] done) {
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0]) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
