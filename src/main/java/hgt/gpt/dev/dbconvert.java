/*
 * Activity with no screen logic of its own. mostCurrent points at the instance from create or
 * resume until the next pause nulls it, so each later resume must set it again.
 */
package hgt.gpt.dev;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity of the dbconvert module. Its screen is not part of this code: only what the other modules use of it
 * is here.
 */
public class dbconvert extends Activity {
	public static dbconvert mostCurrent;
	public static Class<?> getObject() {
		return dbconvert.class;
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
