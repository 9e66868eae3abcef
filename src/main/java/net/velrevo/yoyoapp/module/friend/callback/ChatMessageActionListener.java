/*
 * Callback for an action on a chat message, given the anchor View, the message and an integer
 * state.
 */
package net.velrevo.yoyoapp.module.friend.callback;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

public interface ChatMessageActionListener {

	public abstract void onMessageAction(View anchor, ChatMessage chatMsg, int state);

}
