// Stand-in for the Airpush ad SDK's listener.
package com.uvxghdmx.ucuwreks167365;

public interface AdListener {
	void noAdListener();

	void onAdCached(AdConfig.AdType adType);

	void onAdClickedListener();

	void onAdClosed();

	void onAdError(String error);

	void onAdExpandedListner();

	void onAdLoadedListener();

	void onAdLoadingListener();

	void onAdShowing();

	void onCloseListener();

	void onIntegrationError(String error);
}
