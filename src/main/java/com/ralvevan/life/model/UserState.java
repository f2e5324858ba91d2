/*
 * Holds a user's state number, info object and logged-in and enabled flags behind plain getters
 * and setters. As a Filter it accepts no object.
 */
package com.ralvevan.life.model;

import com.ralvevan.life.model.pojo.UserInfo;

public class UserState extends Filter {
	private int state;
	private UserInfo userInfo;
    private boolean loggedIn;
	private boolean enabled;

	public int getState() {
		return state;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Stored as given; no range is checked.
	 */
	public void setState(int netAccess) {
		this.state = netAccess;
	}

	public void setUserInfo(UserInfo ui) {
		userInfo = ui;
	}

	public void setLoggedIn(boolean b) {
		loggedIn = b;

	}

	public boolean getLoggedIn() {

		return loggedIn;
	}

	@Override
	public boolean accept(Object obj) {
		// Returns false for every object, null included.
		return false;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean getEnabled() {
		return enabled;
	}

}
