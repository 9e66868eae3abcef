/*
 * Uploads the media file of each chat message one at a time before the message is queued for
 * sending. Only messages with a file path join the FIFO uploadedFiles list. uploadFile starts work
 * only when isUploading is false. Each upload's MyFileCallBack writes the returned URL into the
 * message content, then an AsyncTask stores the message and inserts it as a sending row. Its
 * onPostExecute takes the next file and, on success, calls MessageSendingCenter.sendMessage. A
 * failed upload or store marks the message SendFail but still advances the queue.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.friend.been.ChatImage;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatVoice;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public class MessageUploadFileCenter {

	/**
	 * Stays true from the first startUploadFile until the queue is found empty, which blocks a
	 * second upload chain.
	 */
	private static boolean isUploading;

	public static List<ChatMessage> uploadedFiles = new ArrayList<ChatMessage>();

	public static void addMessageToQueue(ChatMessage msg) {
		// Messages with no file path are dropped without notice.
		if (msg != null && msg.getFilePath() != null)
			uploadedFiles.add(msg);
	}

	public static void loginOut() {
		boolean wasUploading = isUploading;
		isUploading = true;
		try {
			if (uploadedFiles != null)
				uploadedFiles.clear();
		} catch (Exception e) {
		}
		// Restores the earlier flag, so loginOut neither starts nor stops a running chain.
		isUploading = wasUploading;
	}

	static void startUploadFile() {
		if (uploadedFiles == null || uploadedFiles.size() == 0) {
			isUploading = false;
			return;
		}

		isUploading = true;

		// The head is removed before uploading, so the next call after this callback moves on to
		// the following message.
		ChatMessage msg = uploadedFiles.remove(0);
		if (msg.getType() == MessageType.MessageTypeVoice) {
			// Voice goes through upload; every other type goes through uploadFile with the
			// callback in image mode.
			FileUploader.upload(msg.getFilePath(), new MyFileCallBack(msg, false));
		} else {
			FileUploader.uploadFile(msg.getFilePath(), true, true, new MyFileCallBack(
					msg, true));
		}
	}

	public static void uploadFile() {
		if (!isUploading)
			startUploadFile();
	}

	public static void uploadFile(ChatMessage msg) {
		addMessageToQueue(msg);
		uploadFile();
	}

	static class MyFileCallBack implements UploadCallback {
		private boolean isImage = false;

		ChatMessage msg;

		public MyFileCallBack(ChatMessage msg, boolean img) {
			this.msg = msg;
			this.isImage = img;
		}

		/**
		 * An empty URL makes doInBackground return false with no database writes, yet
		 * onPostExecute still advances the queue.
		 */
		private void doAfterUpload(String url) {
			new AsyncTask<String, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(String... urls) {
					if (urls != null && urls.length != 0
							&& !TextUtils.isEmpty(urls[0])) {
						try {
							// Runs after onExecuted has filled in the content, before the message
							// is written to both tables.
							msg.toContentJson();
							ChatUtils.insertMessageToSql(msg, false, false);
							boolean result = ChatMessageDbHelper.insertSendingMsg(msg);
							if(!result)
								setSendFail();
							return result;
						} catch (Exception e) {
							setSendFail();
						}
					}
					return false;
				}

				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// Runs on the UI thread after every upload, successful or not, which is what
					// chains the queue.
					startUploadFile();
					if(result){
						MessageSendingCenter.sendMessage();
					}
				};
			}.execute(url);
		}
		
		final void setSendFail(){
			new Thread()
			{
				public void run() {
					MessageProcessingCenter.setMessageSendState(msg.getMessageId(), msg.isGroupChat(), MessageState.SendFail);
				}
			}.start();
		}

		@Override
		public void onExecuted(UploadResult result) {
			// On failure the message is marked SendFail, and the empty URL only advances the
			// queue.
			if (!result.isSuccess()) {
				setSendFail();
				doAfterUpload("");
				return;
			}
			String url = result.getUrl();
			if (isImage) {
				String[] urls = null;
				if (url != null) {
					// A value like "a.jpg#a_t.jpg" gives url "a.jpg" and thm "a_t.jpg"; any other
					// piece count stores the whole string as url.
					urls = url.split("#");
				}
				MessageContent content = msg.getContent();
				// Missing content and image objects are created so the URL always has somewhere to
				// be stored.
				if (content == null) {
					content = new MessageContent();
					msg.setContent(content);
				}
				ChatImage chatImage = content.getImg();
				if (chatImage == null) {
					chatImage = new ChatImage(true);
					content.setImg(chatImage);
				}
				if (urls != null && urls.length == 2) {
					chatImage.setUrl(urls[0]);
					chatImage.setThm(urls[1]);
				} else {
					chatImage.setUrl(url);
				}
			} else {
				MessageContent content = msg.getContent();
				if (content == null) {
					content = new MessageContent();
					msg.setContent(content);
				}
				ChatVoice chatVoice = content.getVic();
				if (chatVoice == null) {
					chatVoice = new ChatVoice();
					content.setVic(chatVoice);
				}
				chatVoice.url = url;
			}
			doAfterUpload(url);
		}
	}
}
