// Stand-in for the Airpush ad SDK: nothing is ever cached, and no interstitial is served.
package com.uvxghdmx.ucuwreks167365;

import android.app.Activity;

public class Main {
	public Main(Activity activity) {
	}

	public void showCachedAd(AdConfig.AdType adType) throws Exception {
		throw new Exception("no ad cached");
	}

	public void startInterstitialAd(AdConfig.AdType adType) {
		AdConfig.listener.noAdListener();
	}
}
