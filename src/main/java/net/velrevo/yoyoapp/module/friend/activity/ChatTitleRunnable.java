/*
 * Sets the history screen's title on the UI thread, falling back to the search_history_talk string
 * resource when the lookup found no name.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;

class ChatTitleRunnable implements Runnable {

	ChatTitleRunnable(ChatTitleLoadThread thread, String itemName) {
		this.thread = thread;
		this.itemName = itemName;
	}

	final ChatTitleLoadThread thread;

	private final String itemName;

	@Override
	public void run() {
		if(itemName == null){
			thread.activity.titlebar.setTitle(R.string.search_history_talk);
		}else {
			thread.activity.titlebar.setTitle(itemName);
		}
	}

}
