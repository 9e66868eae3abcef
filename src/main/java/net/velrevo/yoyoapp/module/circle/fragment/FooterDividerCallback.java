/*
 * Adapter message handler that acts only on messages whose what is 25. It refreshes the fragment's
 * footer state and turns off the list's footer dividers. It ignores other messages and the item.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.os.Message;

import net.velrevo.yoyoapp.module.circle.adapter.ModelMessageHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

class FooterDividerCallback implements ModelMessageHandler {
	final CircleHomeFragment fragment;

	FooterDividerCallback(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handle(Message msg, CircleMainModel item) {
		if (msg.what == 25) {
			fragment.updateFooterState();
			fragment.listView.setFooterDividersEnabled(false);
		}
	}
}
