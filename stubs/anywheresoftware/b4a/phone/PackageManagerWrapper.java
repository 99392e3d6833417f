// Runtime replacement (stubs/): the installed apps, on PackageManager.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
	/** The intent that launches the app; uninitialized when it is not installed. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName));
		return iw;
	}
}
