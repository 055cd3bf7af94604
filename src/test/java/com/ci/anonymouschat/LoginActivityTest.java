/*
 * Exercises LoginActivity, launched as the launcher opens it, against the in-process backend. The
 * tests cover the online counter's range, an empty name, the keyboard and share buttons, what gets
 * printed after a minute, and login of new and returning users. The failure tests check that Go is
 * enabled again and the progress view is hidden. Those cases are a refused session, a server error
 * and a reply missing every expected field.
 */
package com.ci.anonymouschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodor.random.video.chat.R;
import com.quickblox.users.QBUsers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void opensFromTheLauncherWithAnOnlineCount() {
		int online = Integer.parseInt(((TextView) launch().findViewById(R.id.currentonline)).getText().toString());
		// Only the range 1000 to 4999 is asserted, not an exact value.
		assertTrue(online >= 1000 && online < 5000);
	}

	@Test
	public void goWithoutANameOnlyToasts() {
		LoginActivity login = launch();
		login.findViewById(R.id.go).performClick();
		assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.go).isEnabled());
		assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void tappingTheNameShowsTheKeyboard() {
		LoginActivity login = launch();
		InputMethodManager keyboard = context.getSystemService(InputMethodManager.class);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		login.findViewById(R.id.username).performClick();
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void moreSharesTheApp() {
		LoginActivity login = launch();
		login.findViewById(R.id.btnmore).performClick();
		Intent sharing = shadowOf(login).getNextStartedActivity();
		assertEquals(SharingActivity.class.getName(), sharing.getComponent().getClassName());
		SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, sharing).setup().get();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// SharingActivity appends the package name to the Play Store link, so the text ends with
		// this app's id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.calrodor.random.video.chat"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMinuteLaterTheAdCallFindsNoAd() {
		LoginActivity login = launch();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped so that the test can read what the app prints. The finally block
		// restores it even if an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			// Virtual time. Nothing containing "no ad" may print by 59 s, but it must have printed
			// by 60 s, so whatever prints it runs in that last second.
			ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
			assertFalse(printed.toString().contains("no ad"));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("no ad"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aNewUserLogsInAndGoesOnline() {
		LoginActivity login = launch();
		Intent call = logIn(login, "Ann Lee");
		assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("Ann Lee", call.getStringExtra("login"));
		String id = prefs.getString("UserId", "");
		// The row is {user_tag, session, busy}. Its session column must equal the chat id that the
		// app stored in its preferences.
		String[] user = backend.users.get(id);
		assertEquals("Ann Lee", user[0]);
		assertEquals(prefs.getString("chatid", ""), user[1]);
		assertNull(QBUsers.find("userAD" + id, "password" + id));
		assertFalse(prefs.getBoolean("busy", true));
		assertTrue(login.findViewById(R.id.go).isEnabled());
	}

	@Test
	public void aReturningUserLogsInAgain() {
		// The second launch keeps the stored UserId, so the backend still has one row, and its
		// name now reads Bob.
		logIn(launch(), "Ann");
		Intent call = logIn(launch(), "Bob");
		assertEquals("Bob", call.getStringExtra("login"));
		assertEquals(1, backend.users.size());
		assertEquals("Bob", backend.users.get(prefs.getString("UserId", ""))[0]);
	}

	@Test
	public void aRefusedSessionReenablesGo() {
		// The fresh backend has no row for id 404, so requests for it get status "0" ("unknown
		// user"). The app must then toast its no-connection text and start nothing.
		prefs.edit().putString("UserId", "404").commit();
		LoginActivity login = launch();
		((EditText) login.findViewById(R.id.username)).setText("Ann");
		login.findViewById(R.id.go).performClick();
		assertEquals("You are not connected to the internet.", await(() -> ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.findViewById(R.id.go).isEnabled());
		assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void aFailedOrUnreadableReplyReenablesGo() {
		int[] status = {500};
		// The JDK server routes to the longest matching context, so this path bypasses the
		// backend's "/" handler. status is a one-element array so that the loop can change what
		// the lambda sends. A 500 tests a failed call, and a 200 tests a reply with none of the
		// expected fields.
		backend.http.createContext("/add_new_user.php", exchange -> {
			// Length 2 matches the two bytes of "{}".
			exchange.sendResponseHeaders(status[0], 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		for (int code : new int[] {500, 200}) {
			status[0] = code;
			LoginActivity login = launch();
			((EditText) login.findViewById(R.id.username)).setText("Ann");
			login.findViewById(R.id.go).performClick();
			// await idles the main looper until Go is enabled again, for about 10 s at most.
			assertTrue(await(() -> login.findViewById(R.id.go).isEnabled()));
			assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
		}
	}
}
