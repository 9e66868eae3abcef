/*
 * Leaves or dissolves a group chat for the current user. showLeftRoomDialog records the room, the
 * new owner and the host flag, then either shows a confirm dialog or calls yesToOutRoom at once.
 * yesToOutRoom posts to the owner-leave or member-leave endpoint, depending on whether a new owner
 * is set. On success, a background thread deletes the room's temporary message, history and room
 * record. The UI thread then hides the loading hint, drops the group listener, broadcasts the
 * kick-out with the room id, and navigates. The context must be an Activity, because the success
 * path casts it.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.activity.ChatRoomListActivity;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 1 非群主：用于群成员主动要求离开群聊的方法。弹出dialog，点“确定”退群，然后数据库清空群聊信息，内存中清空群聊信息，发送退群广播，页面回退。
 * 2 群主：用于群主离开群聊。<br>
 * 2.1 可解散：弹出dialog，点击“确定”解散群，后续同“1”；<br>
 * 2.2 指定了新的群主：点“确定”离开群聊并转交群主，继续同“1”。 <br>
 */
public class OutChatRoom {

	/**
	 * Cast to Activity in the success handler for runOnUiThread, setResult and finish.
	 */
	Context context;
	ConfirmDialog roomDialog;

	String roomId;
	OutRoomCallback callback;
	/**
	 * Consulted only when no callback is set; it picks returning a result over opening
	 * MainActivity.
	 */
	boolean isGoToRoomList;

	private String outRoomHint = "退出后，将不再接收此群聊信息";
	private String destroyRoomHint = "此群解散";
	/**
	 * Only selects the dialog text; yesToOutRoom picks the endpoint by newOwner instead.
	 */
	private boolean isCanDestroy;

	private String newOwner;

	public OutChatRoom(Context context) {
		this.context = context;
	}

	public OutChatRoom(Context context, boolean isGoToRoomList) {
		this.context = context;
		this.isGoToRoomList = isGoToRoomList;
	}

	/**
	 * The dialog and its buttons are built once, and the text is refreshed on each call, since
	 * isCanDestroy may change between calls.
	 */
	private void initRoomDialog() {
		if (roomDialog == null) {
			roomDialog = new ConfirmDialog(context);
			roomDialog.setYesButton(context.getString(R.string.affirm),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							roomDialog.dismiss();
							yesToOutRoom();
						}
					});
			roomDialog.setNoButton(context.getString(R.string.cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							roomDialog.dismiss();
						}
					});
		}
		roomDialog.setContent(isCanDestroy ? destroyRoomHint : outRoomHint);
	}

	/**
	 * Reused across calls; member requests drop any userId put by an earlier owner leave.
	 */
	private HashMap<String, String> requestObj = new HashMap<String, String>();

	/**
	 * Sends only roomId to the member-leave URL with the shared success and failure handler.
	 */
	private void memberLeaveMucRoom() {
		requestObj.remove("userId");
		requestObj.put("roomId", roomId);
		YoYoClient.startRequestHadId(ApiUrls.getMemberLeaveRoomUrl(), requestObj, responeHandler);
	}

	/**
	 * Reached from yesToOutRoom only when newOwner is non-null, so the transfer target is always
	 * included.
	 */
	private void ownerLeaveMucRoom() {
		if (newOwner != null)
			requestObj.put("userId", newOwner);
		requestObj.put("roomId", roomId);
		YoYoClient.startRequestHadId(ApiUrls.getOwnerLeaveRoomUrl(), requestObj, responeHandler);
	}

	/**
	 * An inner non-static class, so instances need an enclosing OutChatRoom; run() forwards the
	 * room id set just before it is called.
	 */
	public abstract class OutRoomCallback implements Runnable {
		public String roomId;

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public OutRoomCallback() {
			super();
		}

		public abstract void run(String roomId);

		@Override
		public void run() {
			run(roomId);
		}
	}

	public void setOutRoomCallback(OutRoomCallback callback) {
		this.callback = callback;
	}

	/**
	 * When isShowDialog is false, the leave request is sent immediately without confirmation.
	 */
	public void showLeftRoomDialog(boolean isGroupHost, String roomId,
			String newOwner, boolean isShowDialog) {
		this.isCanDestroy = isGroupHost;
		this.roomId = roomId;
		this.newOwner = newOwner;

		if (isShowDialog) {
			initRoomDialog();
			roomDialog.show();
		} else {
			yesToOutRoom();
		}
	}

	/**
	 * Uses roomId and newOwner from the latest showLeftRoomDialog, so calling it directly first
	 * needs those fields set.
	 */
	public void yesToOutRoom() {
		LoadingHint.showHint(context);
		if (newOwner != null)
			ownerLeaveMucRoom();
		else
			memberLeaveMucRoom();
	}

	ResponeHandler<Response> responeHandler = new ResponeHandler<Response>() {
		@Override
		public void onSuccess(Response t, Object obj) {
			setCancelToast(true);
			new Thread() {
				public void run() {
					{
						// Runs first and unguarded; the later database steps are wrapped, so their
						// exceptions never stop the UI steps.
						TemporaryChatDb.delOneTempMsg(roomId, null);
						ChatActivityEnterclose.sendRefreshTempChatBroadcast();
					}

					{
						try {
							ChatMessageDbHelper.clearGroupChatHistory(roomId);
						} catch (Exception e) {
						}
					}

					{
						try {
							ChatRoomDbUtils.deleteRoom(roomId);
						} catch (Exception e) {
						}
					}

					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {

							LoadingHint.hideHint();
							MessageProcessingCenter
									.removeGroupMessageListener(roomId);

							Intent intent = new Intent(
									BroadcastActions.getKickOutChatRoomAction());
							intent.putExtra(BroadcastActions.roomIdKey, roomId);
							context.sendBroadcast(intent);

							// Navigation order: a callback wins, then returning to the room list,
							// and otherwise MainActivity is brought forward.
							if (callback != null) {
								callback.setRoomId(roomId);
								callback.run();
							} else if (isGoToRoomList) {
								Intent data = new Intent();
								// Sends the left room id back to the caller together with
								// RESULT_CANCELED.
								data.putExtra("roomId", roomId);
								((Activity) context).setResult(
										Activity.RESULT_CANCELED, data);
								// The room list activity stays open; any other activity closes
								// after setting its result.
								if(!(context instanceof ChatRoomListActivity)){
									((Activity) context).finish();
								}
							} else {
								Intent main = new Intent(context,
										MainActivity.class);
								// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and
								// closes the activities above it.
								main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								context.startActivity(main);
							}
						}
					});
				};
			}.start();
		}

		@Override
		public void onFailure(Response t, Object obj) {
			// On failure only the hint is hidden; no local data is touched.
			LoadingHint.hideHint();
			setCancelToast(false);
		}
	};
}
