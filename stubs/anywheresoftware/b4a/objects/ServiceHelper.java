// Runtime replacement (stubs/): the service's link to the runtime.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	/** Process-wide set-up; this runtime needs none. */
	public static void init() {
	}
}
