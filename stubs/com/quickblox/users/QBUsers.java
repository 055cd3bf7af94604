// Stand-in for QuickBlox's SDK: an in-memory account registry in place of its user service.
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QBUsers {
	private static final Map<String, QBUser> accounts = new HashMap<>();

	public static synchronized void signUp(QBUser user, QBEntityCallback<QBUser> callback) {
		if (accounts.containsKey(user.getLogin())) {
			callback.onError(Collections.singletonList("login has already been taken"));
			return;
		}
		user.setId(accounts.size() + 1);
		accounts.put(user.getLogin(), user);
		callback.onSuccess(user, new Bundle());
	}

	/** The registered account with this login and password, or null. */
	public static synchronized QBUser find(String login, String password) {
		QBUser user = accounts.get(login);
		return user != null && user.getPassword().equals(password) ? user : null;
	}
}
