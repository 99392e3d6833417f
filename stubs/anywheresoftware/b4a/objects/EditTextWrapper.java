// Runtime replacement (stubs/): an edit text. Raises EnterPressed when the user presses Enter or
// Done, and TextChanged(old, new) on each change.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		final EditText view = getObject();
		if (ba.subExists(eventName + "_enterpressed"))
			view.setOnEditorActionListener((v, actionId, event) -> {
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
					return true;
				ba.raiseEvent(view, eventName + "_enterpressed");
				return true;
			});
		if (ba.subExists(eventName + "_textchanged"))
			view.addTextChangedListener(new TextWatcher() {
				private String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					ba.raiseEvent(view, eventName + "_textchanged", old, s.toString());
				}

				public void afterTextChanged(Editable s) {
				}
			});
	}
}
