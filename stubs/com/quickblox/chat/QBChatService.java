// Stand-in for QuickBlox's SDK: chat login checked against the in-memory registry of QBUsers.
package com.quickblox.chat;

import android.content.Context;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.Collections;

public class QBChatService {
	private static QBChatService instance;

	public static boolean isInitialized() {
		return instance != null;
	}

	public static void init(Context context) {
		instance = new QBChatService();
	}

	public static QBChatService getInstance() {
		return instance;
	}

	/**
	 * Answers at once from a local registry; QuickBlox's login reaches its chat server.
	 */
	public void login(QBUser user, QBEntityCallback<QBUser> callback) {
		QBUser account = QBUsers.find(user.getLogin(), user.getPassword());
		if (account == null || account.getId() != user.getId()) {
			callback.onError(Collections.singletonList("Unauthorized"));
		} else {
			callback.onSuccess();
		}
	}
}
