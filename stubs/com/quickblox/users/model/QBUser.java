// Stand-in for QuickBlox's SDK: a user account.
package com.quickblox.users.model;

public class QBUser {
	private final String login, password;
	/**
	 * Zero until set, where QuickBlox's starts null.
	 */
	private int id;

	public QBUser(String login, String password) {
		this.login = login;
		this.password = password;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
