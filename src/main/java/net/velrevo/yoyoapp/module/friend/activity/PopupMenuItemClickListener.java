/*
 * Carries out the chosen item of the chat message menu by comparing the tapped item's text with
 * the activity's labels. The action applies to the message at the activity's stored target
 * position.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ChatBaseActivity activity;

	PopupMenuItemClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed before any action, including when no label matches.
		this.activity.chatMenuDialog.dismiss();
		if (this.activity.deleteLabel.equals(this.activity.menuItems[position]))
			this.activity.deleteMessage(this.activity.menuTargetPosition);
		else if (this.activity.favoriteLabel.equals(this.activity.menuItems[position]))
			this.activity.shareToTopic();
		else if (this.activity.forwardLabel.equals(this.activity.menuItems[position]))
			ShareContentToFriendActivity.startForRelay(this.activity.getContext(), (ChatMessage)this.activity.adapter.getItem(this.activity.menuTargetPosition), this.activity.requestForwardMessage);
		else if (this.activity.copyLabel.equals(this.activity.menuItems[position]))
			this.activity.copyMessageText();
	}
}
