// Stand-in for the Airpush ad SDK's settings: only the listener is kept, since no ad is served.
package com.uvxghdmx.ucuwreks167365;

public class AdConfig {
	public enum AdType {
		smartwall
	}

	static AdListener listener;

	public static void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}
}
