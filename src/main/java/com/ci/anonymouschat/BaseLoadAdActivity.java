/*
 * Base activity that configures the ad SDK on creation and shows a full-screen ad from several
 * triggers. onCreate sets the static AdConfig values, registers this activity as the listener and
 * builds the Main object, so every other method relies on onCreate having run. Subclasses call
 * loadADVBase to schedule LoadAD after a delay, and onDestroy clears that pending callback. Each
 * ad attempt first tries showCachedAd and falls back to startInterstitialAd if that throws.
 */
package com.ci.anonymouschat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.uvxghdmx.ucuwreks167365.AdConfig;
import com.uvxghdmx.ucuwreks167365.AdListener;
import com.uvxghdmx.ucuwreks167365.Main;

public class BaseLoadAdActivity extends FragmentActivity implements
		AdListener {

	/**
	 * Created in onCreate; null until then, so LoadAD and the listener callbacks need onCreate to
	 * have run.
	 */
	private Main main;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdConfig.setAppId(300607);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(2);
		main = new Main(BaseLoadAdActivity.this);
	}

	// Shows an ad one minute after being called, unless the screen is destroyed first
	public void loadADVBase() {
		if (BaseLoadAdActivity.this != null) {

			// The posted Runnable refers to this activity; onDestroy removes it so it cannot fire
			// after the activity is gone.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoadAD();
				}
			}, 60000);
		}

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler, including the
		// delayed ad.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void LoadAD() {
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			main.startInterstitialAd(AdConfig.AdType.smartwall);
		}
	}

	@Override
	public void noAdListener() {
		System.out.println("no ad");
	}

	/**
	 * A newly cached ad is shown at once, with the same fallback as LoadAD.
	 */
	@Override
	public void onAdCached(AdConfig.AdType arg0) {
		System.out.println("no ad cahce");
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			main.startInterstitialAd(AdConfig.AdType.smartwall);
		}
	}

	@Override
	public void onAdClickedListener() {
		System.out.println("no ad clcik");
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdError(String error) {
		System.out.println("no ad eeeee" + error);
	}

	@Override
	public void onAdExpandedListner() {
		System.out.println("no ad lllll");
	}

	/**
	 * A loaded ad is shown immediately; if showing the cached ad throws, the trace is printed and
	 * an interstitial is started instead.
	 */
	@Override
	public void onAdLoadedListener() {
		System.out.println("no ad laod");
		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			e.printStackTrace();
			main.startInterstitialAd(AdConfig.AdType.smartwall);
		}
	}

	@Override
	public void onAdLoadingListener() {
		System.out.println("no ad loadinggggg");
	}

	@Override
	public void onAdShowing() {

		System.out.println("no ad show");
	}

	@Override
	public void onCloseListener() {

		System.out.println("no ad ccccc");
	}

	/**
	 * An integration error still triggers the show-or-start sequence.
	 */
	@Override
	public void onIntegrationError(String error) {

		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {

			main.startInterstitialAd(AdConfig.AdType.smartwall);
		}
	}
}
