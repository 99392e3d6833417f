/*
 * Tracks the running instance in mostCurrent: onCreate and onResume store this, and onPause stores
 * null. Code reading the field therefore sees null while this screen is paused or after it has
 * been left.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity of the "DisplayTable" module that main starts from its status line. Its screen is not part of this code: only what the other modules use of it
 * is here.
 */
public class displaytable extends Activity {
	public static displaytable mostCurrent;
	public static Class<?> getObject() {
		return displaytable.class;
	}
	public static String  _process_globals() throws Exception{
		return "";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}
}
