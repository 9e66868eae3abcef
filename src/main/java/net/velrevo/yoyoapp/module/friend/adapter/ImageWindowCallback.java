/*
 * Gives an ImageSourceProvider the view for the image at a given index in the chat history. It
 * finds the visible chat row whose message id equals the image's remark and exposes that row's
 * image view as the current view. A missing history, image, remark or matching row leaves the
 * current view null. isLoopable always reports true.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.ui.chatview.ChatItemView;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ImageSourceProvider;

class ImageWindowCallback extends ImageSourceProvider {

	View currentView;

	final FriendChatAdapter owner;

	ImageWindowCallback(FriendChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public View getCurrentView() {
		return this.currentView;
	}

	@Override
	public void onImageIndex(int index) {
		if (owner.chatHistory == null) {
			setCurrentView((View) null);
			return;
		}

		ImageInfo imageInfo = owner.chatHistory.getImageInfo(index);
		if (imageInfo == null) {
			setCurrentView((View) null);
			return;
		}

		String messageId = imageInfo.remark;
		if (messageId == null) {
			setCurrentView((View) null);
			return;
		}

		// Loops up to the adapter's item count, but getChildAt returns only attached children and
		// null beyond them, which the null check skips. Only rows currently on screen can match.
		for (int i = 0; i < owner.listView.getCount(); i++) {
			View targetView = owner.listView.getChildAt(i);
			if (targetView == null)
				continue;

			Object tag = targetView.getTag();
			if (tag == null)
				continue;
			if (!(tag instanceof ChatMessage))
				continue;

			ChatMessage cm = (ChatMessage) tag;

			if (messageId.equals(cm.getMessageId())) {
				// Any row tagged with a ChatMessage is assumed to be a ChatItemView.
				setCurrentView(((ChatItemView) targetView).getContentLayout().getImageView());
				return;
			}
		}

		setCurrentView((View) null);
	}

	public void setCurrentView(View view) {
		this.currentView = view;
	}

	@Override
	public boolean isLoopable() {
		return true;
	}
}
