package com.ci.anonymouschat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.calrodor.random.video.chat.R;
import com.ci.anonymouschat.Utils.Constant;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in on a free port, and the app as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	BackendServer backend;
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = context.getSharedPreferences("user_name", 0);

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start(0);
		Constant.BasicUrl = "http://localhost:" + backend.http.getAddress().getPort() + "/";
	}

	@After
	public void stopBackend() {
		backend.http.stop(1);
	}

	LoginActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Types the name, taps Go and waits for the screen that opens. */
	Intent logIn(LoginActivity login, String name) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		login.findViewById(R.id.go).performClick();
		return await(() -> shadowOf(login).getNextStartedActivity());
	}

	/** Lets the main looper deliver the backend's answers until the value is there, for 10 s at most. */
	static <T> T await(Supplier<T> value) {
		T result = value.get();
		for (int i = 0; i < 200 && (result == null || Boolean.FALSE.equals(result)); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			result = value.get();
		}
		return result;
	}
}
