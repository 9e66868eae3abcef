/*
 * Runs a Cocos scene that shows a fate test or a friend test result for one user, and lets the
 * scene send that result to the user as chat messages. A fateScore extra above zero selects fate
 * mode: it sets the title and background, and shows a right-hand button that reopens the activity
 * in friend mode. The native side reads the result through getFateTestJson and calls
 * sendFateTestResult. With act 1 that call uploads the result image and reports its URL. With any
 * other act, sendMessage stores a text message and an image message and tracks both ids. The
 * broadcast receiver collects send states for those ids, and once both are seen, handler code 1
 * reports the result as sent and then closes the scene.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageUploadFileCenter;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosFateNFriendTestActivity extends CocosActivity {

	UserItem userItem;

	/**
	 * A pending activity to open. It is set before the scene closes, and go() starts it once and
	 * then clears it.
	 */
	static Intent intent = null;

	/**
	 * Static result JSON for the native side. The right-hand button edits it in place before the
	 * activity reopens in friend mode.
	 */
	public static String jsonData = null;

	/**
	 * Filled by the background thread started in onCreate; it stays false until the database
	 * lookup returns.
	 */
	boolean isFriend = false;
	int fateScore;
	int friendScore;
	private String resultId;
	int type;
	String imageUrl;
	/**
	 * Ids of the text and image messages built by sendMessage; set back to null once the receiver
	 * has seen a state for both.
	 */
	List<String> messageIds;

	/**
	 * Response handler for uploadTestResult; it ignores both success and failure.
	 */
	private ResponeHandler<Response> handler = new ResponeHandler<Response>() {

		@Override
		public void onSuccess(Response response, Object tag) {

		}

		@Override
		public void onFailure(Response response, Object tag) {

		}

	};

	/**
	 * Clearing imageUrl means a later sendMessage finds no uploaded URL and queues the image file
	 * for upload instead.
	 */
	final void colose() {
		LoadingHint.hideHint();
		imageUrl = null;
		closeCocosScene();
	}

	/**
	 * Message codes: 1 reports the result as sent, -1 closes the scene, 3 shows the loading hint,
	 * 2 shows a toast that the other side's settings block the message.
	 */
	Handler sendHandler = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setSended(type);
				break;
			case -1:
				colose();
				break;
			case 3:
				LoadingHint.showHint(CocosFateNFriendTestActivity.this);
				break;
			case 2:
				ToastUtil.showToast("因对方设置，无法发送消息");
				break;
			}
		};
	};

	/**
	 * Hides the loading view as a side effect, then returns the static JSON, which may still be
	 * null.
	 */
	public static String getFateTestJson() {
		hideLoadingView();
		return jsonData;
	}

	final void setSended(int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", resultId);
		// Type 2 is sent as "2" and every other type as "3". For example, type 1 from
		// sendFateTestResult becomes "3".
		params.put("type", (type == 2 ? 2 : 3) + "");
		// Success and failure both close the scene, so the loading hint is hidden either way.
		ResponeHandler<Response> handler = new ResponeHandler<Response>() {

			@Override
			public void onSuccess(Response response, Object tag) {
				colose();
			}

			@Override
			public void onFailure(Response response, Object tag) {
				colose();
			}

		};

		YoYoClient
				.startRequestHadId(ApiUrls.testResultSentUrl(), params, handler);
	}

	/**
	 * Needs imageUrl, which the upload callback sets just before it calls this method.
	 */
	final void uploadTestResult() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("resultImg", imageUrl);
		params.put("id", resultId);
		params.put("resultImgType", type + "");
		YoYoClient
				.startRequestHadId(ApiUrls.testResultUploadUrl(),
						params, handler);
	}

	/**
	 * Empty subclass that exists only to carry the lint suppression; it runs on the looper of the
	 * thread that builds the activity.
	 */
	@SuppressLint("HandlerLeak")
	static class MyHandler extends Handler {
	}

	private void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.sendStateChangeAction);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void addLoadView(String path) {
		AssetManager am = getResources().getAssets();
		InputStream is = null;
		try {
			if (fateScore <= 0) {
				is = am.open("resBalloonScene/balloon_bg_2.png");
			}else{
				is = am.open(path);
			}
			Bitmap bm = BitmapFactory.decodeStream(is);
			BitmapDrawable bmpDraw = new BitmapDrawable(bm);
			LoadingView.setBackgroundDrawable(bmpDraw);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void go() {
		// Clearing the intent after it starts keeps a later scene close from opening the activity
		// again.
		super.go();

		if (intent != null) {
			startActivity(intent);
			intent = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBoradcastReceiver();
		userItem = getIntent().getParcelableExtra("userItem");
		// A missing extra defaults to 0, which puts the activity in friend mode.
		fateScore = getIntent().getIntExtra("fateScore", 0);
		friendScore = getIntent().getIntExtra("friendScore", 0);
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText(fateScore > 0 ? "缘份测试" : "好友测试");

		if (fateScore > 0) {
			TextView textView = (TextView) findViewById(R.id.rightText);
			textView.setVisibility(View.VISIBLE);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JSONObject result;
					try {
						// Parsing first means invalid JSON, or JSON without a "data" object,
						// throws before any edit is made and before the intent is built.
						result = new JSONObject(jsonData);
						result = result.getJSONObject("data");
						// With fateScore 85 this removes the text "fateScore":85, from the JSON.
						jsonData = jsonData.replace("\"fateScore\":"
								+ fateScore + ",", "");
						// fateTestResultMsg has to be replaced before fateTestResult. In the other
						// order, the shorter key would turn it into replaceStringMsg.
						jsonData = jsonData.replace("fateTestResultMsg",
								"replaceString");
						jsonData = jsonData.replace("fateTestResult",
								"replaceString");
						// The new intent has no fateScore, so the new instance opens in friend
						// mode.
						intent = new Intent(CocosFateNFriendTestActivity.this,
								CocosFateNFriendTestActivity.class);
						intent.putExtra("userItem", (android.os.Parcelable) userItem);
						intent.putExtra("friendScore", friendScore);
						// Closing the scene lets go() start the stored intent.
						closeCocosScene();
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

		}

		addLoadView("resBalloonScene/balloon_bg_1.png");
		// Looks up friendship off the main thread; isFriend is read later by sendMessage.
		new Thread() {

			@Override
			public void run() {
				if (userItem != null) {
					isFriend = FriendDb.isFriend(userItem.getUsername());
				}

			}

		}.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A message id is recorded in sendeMessages when this broadcast carries a send state
			// for it.
			if (messageIds != null) {
				for (int i = 0; i < messageIds.size(); i++) {
					String messageId = messageIds.get(i);
					if (messageId != null) {
						if (ChatUtils.getMessageSendStates(intent, messageId) != null) {
							sendeMessages.put(messageId, messageId);
						}
					}
				}
				// Once the text and image ids are both listed and both recorded, the sent-state
				// report runs once.
				if (messageIds.size() > 1
						&& sendeMessages.keySet().containsAll(messageIds)) {
					// Clearing the list makes sure later broadcasts do not send the report again.
					messageIds = null;
					sendHandler.sendEmptyMessage(1);
				}
			}
		}
	};

	/**
	 * Acts only while the current Cocos instance is this activity. With act 1, type 2 stays 2 and
	 * any other type becomes 1.
	 */
	public static void sendFateTestResult(String resultId, int type, int act,
			String fatePath) {

		CocosFateNFriendTestActivity activity = null;
		if (instance instanceof CocosFateNFriendTestActivity) {
			activity = (CocosFateNFriendTestActivity) instance;
		}
		if (activity != null) {

			if (act == 1) {
				activity.type = type == 2 ? 2 : 1;
				activity.resultId = resultId;

				activity.uploadTestResultImage(act, fatePath);
			} else {
				activity.sendMessage(fatePath);
			}
		}
	}

	protected void uploadTestResultImage(int act, String fatePath) {
		imageUrl = null;
		// On success the URL is stored and reported. On failure a toast is shown and imageUrl
		// stays null.
		FileUploader.uploadFile(fatePath, true, true, new UploadCallback() {

			@Override
			public void onExecuted(UploadResult uploadResult) {
				if (uploadResult != null && uploadResult.isSuccess()) {
					imageUrl = uploadResult.getUrl();
					uploadTestResult();
				} else {
					ToastUtil.showToast("上传测试结果失败");
				}
			}
		});
	}

	/**
	 * Ids that have received a send state, stored with the same string as both key and value.
	 */
	Map<String, String> sendeMessages = new HashMap<String, String>();

	private void sendMessage(final String fatePath) {
		sendHandler.sendEmptyMessage(3);
		new Thread() {

			@Override
			public void run() {

				String content = null;
				String str;

				// With both scores zero the content stays null. For example, fateScore 85 and not
				// a friend gives "hi,我们的缘份指数是85%，认识一下吧。". In friend mode, a friend with a score of
				// 70 or more gets the shorter closing phrase.
				if (fateScore != 0 || friendScore != 0) {

					if (fateScore != 0) {
						str = isFriend ? "呵呵" : "认识一下吧";
						content = String.format("hi,我们的缘份指数是%s，%s。", fateScore
								+ "%", str);
					} else {
						if (isFriend) {
							str = friendScore >= 70 ? "多联系哦" : "加油！多联系哦";
						} else {
							str = "认识一下吧";
						}
						content = String.format("hi,我们的好友指数是%s，%s。", friendScore
								+ "%", str);
					}
				}
				if (messageIds == null) {
					messageIds = new ArrayList<String>();
				}

				ChatMessage curChatMessage = ChatMessageUtil
						.packetTextMessage(null, null, userItem.getUsername(),
								userItem.getNickname(), content,
								0);
				messageIds.add(curChatMessage.getMessageId());
				ChatMessageUtil.insertMySendingMessageToSql(curChatMessage,
						isFriend);

				String[] paths = null;
				// An uploaded URL that holds the separator is split in two. paths[1] and paths[0]
				// are passed as the two URL arguments of the image message.
				if (imageUrl != null && imageUrl.contains(StringUtils.SEPARATOR)) {
					paths = imageUrl.split(StringUtils.SEPARATOR);
				}

				curChatMessage = ChatMessageUtil.packetImageMessage(null, null,
						userItem.getUsername(), userItem.getNickname(),
						fatePath, paths == null ? null : paths[1],
						paths == null ? null : paths[0],
						0);
				messageIds.add(curChatMessage.getMessageId());
				ChatMessageUtil.insertMySendingMessageToSql(curChatMessage,
						isFriend);

				// The image file is queued for upload only when no uploaded URL was found.
				if (paths == null) {
					MessageUploadFileCenter.addMessageToQueue(curChatMessage);
				}
				if (isFriend) {

					ChatActivityEnterclose.sendRefreshTempChatBroadcast();
				}

				// Sending and uploading start on the UI thread, after both messages are stored.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MessageSendingCenter.sendMessage();
						MessageUploadFileCenter.uploadFile();

					}
				});

			};

		}.start();

	}
}
