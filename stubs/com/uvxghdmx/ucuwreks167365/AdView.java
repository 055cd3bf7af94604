// Stand-in for the Airpush ad SDK's banner view: an empty view that serves no ad.
package com.uvxghdmx.ucuwreks167365;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String animation) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void setNewAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		listener.noAdListener();
	}
}
