// Stand-in for QuickBlox's SDK: a session, of the app alone (user id 0) or of a user.
package com.quickblox.auth.model;

public class QBSession {
	private final int userId;

	public QBSession(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}
}
