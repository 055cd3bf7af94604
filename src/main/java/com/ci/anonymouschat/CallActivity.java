/*
 * Starting the screen starts MyService and places an OpponentsFragment over the whole content
 * area. Pressing Back sends update_session with session 0 for the stored user, then finishes.
 */
package com.ci.anonymouschat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ci.anonymouchat.WebApiHelper.WebAPIHelper;
import com.ci.anonymouschat.videochatwebrtcnew.fragment.OpponentsFragment;

public class CallActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, MyService.class));
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new OpponentsFragment()).commit();
	}

	@Override
	public void onBackPressed() {
		WebAPIHelper webhelper = new WebAPIHelper(57, this, true);
		// The id comes from the "user_name" preferences under "UserId"; if none is stored, the
		// request carries an empty user_id.
		webhelper.callRequest("update_session.php?session=" + 0 + "&user_id="
				+ getSharedPreferences("user_name", 0).getString("UserId", ""));
		finish();
	}
}
