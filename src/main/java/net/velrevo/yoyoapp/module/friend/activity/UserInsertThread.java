/*
 * Saves a page of received users to the local database on a background thread, dropping any
 * exception so the list shown is unaffected.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.UserDbUtils;

class UserInsertThread extends Thread {

	final OnlinePeopleResponseHandler handler;
	private final ArrayList users;

	UserInsertThread(OnlinePeopleResponseHandler handler, ArrayList users) {
		super();
		this.handler = handler;
		this.users = users;
	}

	@Override
	public void run() {
		try {
			UserDbUtils.insert(users);
		} catch (Exception e) {
		}
	}
}
