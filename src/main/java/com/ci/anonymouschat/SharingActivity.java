/*
 * Opens a chooser to share plain text made of the app name and a Play Store link for this package,
 * then finishes in onCreate without setting a layout.
 */
package com.ci.anonymouschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrodor.random.video.chat.R;

public class SharingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
				+ " https://play.google.com/store/apps/details?id="
				+ getPackageName());
		startActivity(Intent.createChooser(share, getString(R.string.app_name)));
		finish();
	}
}
