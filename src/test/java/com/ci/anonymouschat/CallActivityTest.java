/*
 * Drives CallActivity against the in-process backend, with user 7 stored as the logged-in user.
 * The tests cover four cases. A match with a free second user sets the busy preference and the
 * backend's busy flag and shows the conversation text. A backend with nobody else gives the
 * nobody-free toast. Back sets the session to 0. Removing MyService's task resets session and busy
 * on both sides.
 */
package com.ci.anonymouschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ci.anonymouschat.videochatwebrtcnew.fragment.ConversationFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CallActivityTest extends AppTest {

	@Before
	public void logInUser() {
		// Backend rows are {user_tag, session, busy}. User 7 starts with session "70" and busy
		// "0".
		backend.users.put("7", new String[] {"Ann", "70", "0"});
		prefs.edit().putString("UserId", "7").commit();
	}

	@Test
	public void findsAnotherUserOnlineAndGetsBusy() {
		// User 8 has a non-zero session and busy "0", and find_user skips the caller, so 8 is the
		// only possible match.
		backend.users.put("8", new String[] {"Bob", "80", "0"});
		CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
		assertEquals(MyService.class.getName(), shadowOf(call).getNextStartedService().getComponent().getClassName());
		// busy is stored only after the update_busy reply that ConversationFragment requests, so
		// this wait also covers the switch to the conversation screen.
		assertTrue(await(() -> prefs.getBoolean("busy", false)));
		assertEquals("1", backend.users.get("7")[2]);
		Fragment shown = call.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals(ConversationFragment.class, shown.getClass());
		assertEquals("In conversation with user 8",
				((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
	}

	@Test
	public void findsNobodyOnline() {
		Robolectric.buildActivity(CallActivity.class).setup();
		// User 7 is the only row and find_user skips the caller, so the backend's status "0"
		// message becomes the toast.
		assertEquals("Nobody is free to talk right now", await(() -> ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backClosesTheSession() {
		CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
		call.onBackPressed();
		assertTrue(await(() -> "Session Closed".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", backend.users.get("7")[1]);
	}

	@Test
	public void removedTaskClosesTheSession() {
		prefs.edit().putBoolean("busy", true).commit();
		backend.users.get("7")[2] = "1";
		Robolectric.buildService(MyService.class).create().get().onTaskRemoved(null);
		assertTrue(await(() -> backend.users.get("7")[1].equals("0")));
		assertEquals("0", backend.users.get("7")[2]);
		assertFalse(prefs.getBoolean("busy", true));
	}
}
