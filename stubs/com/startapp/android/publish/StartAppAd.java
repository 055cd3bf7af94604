// Stand-in for the StartApp ad SDK: every load fails, so there is never an ad to show.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
	}

	public boolean showAd() {
		return false;
	}
}
