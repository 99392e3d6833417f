// Plain stand-in (stubs/) for the interstitial ad SDK: there is no ad network here, so every load
// fails, later, as a request that times out would, and no ad is ever shown.
package mobi.mindware.admob.interstitial;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
	/** How long a load waits for the ad network before it reports the failure. */
	public static final long REQUEST_TIMEOUT_MS = 10000;
	/** 2 would mean an ad is loaded and ready to show; without a network it never is. */
	public int Status;
	private String eventName;

	public void Initialize(BA ba, String eventName, String adUnitId) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises <event>_AdFailedToLoad(reason) once the request has timed out. */
	public void LoadAd(final BA ba) {
		BA.handler.postDelayed(() -> ba.raiseEvent(this, eventName + "_adfailedtoload", "No ad network: the request timed out"), REQUEST_TIMEOUT_MS);
	}

	/** Shows nothing: no ad is ever loaded. */
	public void Show(BA ba) {
	}
}
