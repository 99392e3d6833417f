// Runtime replacement (stubs/): a modal dialog that asks for a line of text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private String input = "";
	private String hint = "";
	private int hintColor;

	public void setInput(String value) {
		input = value;
	}

	public String getInput() {
		return input;
	}

	public void setHint(String value) {
		hint = value;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	/**
	 * Shows the dialog and waits for the answer: DialogResponse POSITIVE, CANCEL or NEGATIVE for the
	 * three buttons (an empty text shows no button). Input then holds the text typed.
	 */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Object icon) {
		EditText edit = new EditText(ba.context);
		edit.setSingleLine();
		edit.setText(input);
		edit.setHint(hint);
		if (hintColor != 0)
			edit.setHintTextColor(hintColor);
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit);
		if (icon instanceof Bitmap)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), (Bitmap) icon));
		int result = Msgbox.showModal(b, positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}
}
