// Runtime replacement (stubs/): a button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/**
 * Only Click and LongClick are wired here, unlike B4A's Button, which also raises Down and Up.
 */
public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}
}
