package com.ci.anonymouschat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.calrodor.random.video.chat.R;
import com.ci.anonymouschat.Utils.Constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app as Android would. The backend stand-in listens on Constant.BasicUrl's
 * port (unless one already does), the manifest's launcher activity opens, and each line typed is
 * a name typed on the login screen and Go tapped; on a later screen a line taps Back. The end of
 * the input removes the task. What the screen shows is printed each time.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	Service service;

	@Test
	public void start() throws Exception {
		try {
			BackendServer.start(URI.create(Constant.BasicUrl).getPort());
		} catch (BindException e) {
			System.out.println("Backend already running at " + Constant.BasicUrl);
		}
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launch);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			Activity top = screens.peek().get();
			if (top instanceof LoginActivity) {
				((EditText) top.findViewById(R.id.username)).setText(line);
				top.findViewById(R.id.go).performClick();
			} else {
				top.onBackPressed();
			}
			show();
		}
		if (service != null) {
			service.onTaskRemoved(null);
			show();
		}
	}

	void open(Intent intent) throws Exception {
		if (!screens.isEmpty()) {
			screens.peek().pause();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screens.push(Robolectric.buildActivity(type, intent).setup());
		show();
	}

	/** Lets the app work for two seconds, opening what it starts, then prints the screen. */
	void show() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (started != null) {
				service = Robolectric.buildService(MyService.class, started).create().get();
			}
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				open(started);
				return;
			}
			if (screens.peek().get().isFinishing()) {
				screens.pop().pause().stop().destroy();
				screens.peek().resume();
			}
		}
		System.out.println("---- " + screens.peek().get().getClass().getSimpleName());
		print(screens.peek().get().getWindow().getDecorView());
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && view.getContentDescription() != null) {
			System.out.println("<" + view.getContentDescription() + (view.isEnabled() ? ">" : " (disabled)>"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
