// Runtime replacement (stubs/): a drop-down list. Raises ItemClick(position, value) when the user
// picks an item, not for the selection it shows first.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<Object> adapter;
	private int shown = AdapterView.INVALID_POSITION;

	@Override
	protected Spinner createView(Context context) {
		return new Spinner(context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		adapter = new ArrayAdapter<Object>(getObject().getContext(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == shown)
					return;
				shown = position;
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void AddAll(List items) {
		for (int i = 0; i < items.getSize(); i++)
			adapter.add(items.Get(i));
		// an empty spinner shows its first item once filled; that is no pick
		if (getObject().getSelectedItemPosition() < 0 && adapter.getCount() > 0)
			getObject().setSelection(0);
		shown = getObject().getSelectedItemPosition();
	}
}
