/*
 * Sticky, unbound service whose work is in onTaskRemoved: when the app's task is swiped away, it
 * clears the stored busy flag, sends update_session with session 0 for the saved user id, then
 * stops itself. START_STICKY asks the system to recreate it if killed.
 */
package com.ci.anonymouschat;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ci.anonymouchat.WebApiHelper.WebAPIHelper;

public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("user_name", 0);
		SharedPreferences.Editor edit;
		edit = pref.edit();

		edit.putBoolean("busy", false);
		edit.commit();
		String struserid = pref.getString("UserId", "");

		WebAPIHelper webhelper = new WebAPIHelper(58, this, true);
		webhelper.callRequest("update_session.php?session=" + 0 + "&user_id="
				+ struserid);

		
		super.onTaskRemoved(rootIntent);
		this.stopSelf();
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
	}
}
