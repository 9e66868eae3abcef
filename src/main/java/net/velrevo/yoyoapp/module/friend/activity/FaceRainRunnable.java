/*
 * Plays the face-rain effect of one chat message when run, usually posted to run later.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class FaceRainRunnable implements Runnable {
	final ChatBaseActivity activity;
	private final ChatMessage message;

	FaceRainRunnable(ChatBaseActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		this.activity.playFaceRain(this.message.getFaceRainPlayInfo());
	}
}
