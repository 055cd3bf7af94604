// Stand-in for QuickBlox's SDK: opens sessions against the in-memory registry of QBUsers.
package com.quickblox.auth;

import android.os.Bundle;

import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.Collections;

public class QBAuth {
	/**
	 * Calls back at once, where QuickBlox's createSession answers asynchronously after a server
	 * request.
	 */
	public static void createSession(QBEntityCallback<QBSession> callback) {
		callback.onSuccess(new QBSession(0), new Bundle());
	}

	public static void createSession(String login, String password,
			QBEntityCallback<QBSession> callback) {
		QBUser user = QBUsers.find(login, password);
		if (user == null) {
			callback.onError(Collections.singletonList("Unauthorized"));
		} else {
			callback.onSuccess(new QBSession(user.getId()), new Bundle());
		}
	}
}
