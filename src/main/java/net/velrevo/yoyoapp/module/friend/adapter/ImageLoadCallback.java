/*
 * Image load listener for FriendChatAdapter. It refreshes the list when a bitmap arrives. On a
 * decoding or I/O failure, it finds the message through the adapter's imageMessages map, keyed by
 * request URL. It then marks that message as unable to load its small image and sets the message's
 * image size from getImageSizes on the full image URL. Started and cancelled loads are ignored.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;

class ImageLoadCallback implements ImageLoadingListener {

	final FriendChatAdapter adapter;

	ImageLoadCallback(FriendChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String url, View view) {
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason) {
		// Only decoding and I/O failures count; other failure types leave the message unchanged.
		if (failReason != null) {
			if (failReason.getType() == FailType.DECODING_ERROR
					|| failReason.getType() == FailType.IO_ERROR) {

				// 标识为无法加载小图
				if (adapter.imageMessages != null) {
					ChatMessage message = adapter.imageMessages.get(url);
					// The isSmallImageUnable check makes this run once per message, so repeated
					// failures for the same URL don't refresh the list again.
					if (message != null && message.isSmallImageUnable == false) {
						message.isSmallImageUnable = true;
						MessageContent content = message.getContent();
						if (content != null && content.getImg() != null) {
							message.setImageSize(ChatMessageUtil
									.getImageSizes(content.getImg().url));
						}

						// 刷新
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// Views tagged with recommendTag are skipped, so loads into them don't trigger a full
			// refresh. A null view always refreshes.
			if (view == null
					|| !FriendChatAdapter.recommendTag.equals(view.getTag())) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
