/*
 * Application class that adds only static first-user fields, shared across the process.
 */
package com.ci.anonymouschat;

import android.app.Application;

public class VideoChatApplication extends Application {
	public static String first_user_name, first_user_pass;
	public static int first_user_id;
}
