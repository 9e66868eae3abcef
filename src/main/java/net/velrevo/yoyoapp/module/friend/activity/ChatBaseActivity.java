/*
 * Base chat screen that shows one conversation, sends what the user types, picks or forwards, and
 * shows what arrives. bindData builds the FriendChatAdapter and a GetChatHistory that loads stored
 * messages into it. Outgoing messages go through addMessage, which shows the row, records it as
 * lastMessage and hands it to SendMessageThread. Incoming ones arrive through the listener set on
 * MessageRelayCenter, and send-state changes arrive by broadcast. A long-press menu offers copy,
 * forward, share-to-topic and delete, and face messages can start a rain or kiss animation.
 * Subclasses must implement handleMessage and can add broadcast actions through addReceiverFilters
 * and handleReceive.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.ChatMenuAdapter;
import net.velrevo.yoyoapp.module.friend.adapter.FriendChatAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatImage;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatVideo;
import net.velrevo.yoyoapp.module.friend.been.ChatVoice;
import net.velrevo.yoyoapp.module.friend.been.FaceRainPlayInfo;
import net.velrevo.yoyoapp.module.friend.been.LocationInfo;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.GetChatBackgroundTask;
import net.velrevo.yoyoapp.module.friend.utils.GetChatHistory;
import net.velrevo.yoyoapp.module.friend.utils.MessageRelayCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.module.topic.bean.Location;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.PlayVoiceView;
import net.velrevo.yoyoapp.ui.PopupView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.VoiceRecorderView;
import net.velrevo.yoyoapp.ui.chatview.ChatItemView;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.FaceRainView;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.SensitiveWordFilter;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public abstract class ChatBaseActivity extends BaseActivity implements
		OnClickListener, OnTouchListener {

	/**
	 * Base delay in milliseconds for posted work: scrolling waits one unit and the face rain for
	 * unread messages waits two (20 ms).
	 */
	protected static int postDelayUnit = 10;

	protected XListView listView;
	protected FriendChatAdapter adapter;
	protected Titlebar titlebar;
	public UserItem currentUser;

	protected GetChatHistory chatHistory;
	/**
	 * Read and written only by code outside this class; nothing here touches it.
	 */
	protected boolean historyLoaded;

	protected String userName, nickName;
	protected String roomId, roomName;
	// 默认获取以前的信息
	protected boolean loadOld = true;
	// 默认加载最近信息
	protected boolean browseNormal = true;

	// 默认允许用户聊天
	protected boolean canChat = true;

	private TextView unreadCountView;
	/**
	 * Filled by String.format with the unread count, so a count of 3 shows "3条未读消息".
	 */
	private String unreadHintFormat = "%d条未读消息";

	public boolean isYoyoUser;
	/**
	 * The conversation this screen opens, passed in the intent and restored from the saved state;
	 * bindData takes the user, nick, room id and room name from it.
	 */
	protected ChatMessage recentChat;
	public PopupView popupView;
	// 记录最近一次聊天记录
	protected ChatMessage lastMessage;

	// 不保存发送的消息
	protected boolean saveDisabled;

	public int roomMemberCount;

	private VoiceRecorderView voiceRecorderView;

	private ChatMenuAdapter chatMenuAdapter;

	/**
	 * Request codes for the pickers and the forward screen, matched in onActivityResult; each is
	 * distinct and none equals the literal 200 used there for a captured image.
	 */
	int menuMode, requestPickImage = 10, requestPickAttachImage = 20,
			requestPickVideo = 30, requestPickLocation = 40,
			requestForwardMessage = 50;

	/**
	 * Set by onTouch and cleared by onClick; the layout listener in onCreate only scrolls on a
	 * keyboard-sized height change while this is true.
	 */
	boolean touched;
	boolean isGroupChat;
	FaceRainView faceRainView;
	ImageView kissView;

	private String[] searchKeys;

	Uri imageUri;

	private ChatMessage clickedMessage;
	ConfirmDialog resendDialog;

	private ResponeHandler<Response> shareResponseHandler;

	private static final int CHAT_MENU_DELETE = 1;

	private static final int CHAT_MENU_FAVORITE_DELETE = 2;

	private static final int CHAT_MENU_FORWARD = 3;

	private static final int CHAT_MENU_COPY = 4;

	ActionSheetDialog chatMenuDialog;

	/**
	 * List position of the message the long-press menu was opened for; the menu actions read it
	 * when an item is picked.
	 */
	int menuTargetPosition = -1;

	String favoriteLabel = "收藏";
	String deleteLabel = "删除";
	String forwardLabel = "转发";
	String copyLabel = "复制";

	/**
	 * Actions are chosen by comparing label text, not index, so these arrays only set which
	 * actions appear and in what order.
	 */
	String[] deleteOnlyItems = { deleteLabel };
	String[] favoriteDeleteItems = { favoriteLabel, deleteLabel };
	String[] forwardItems = { forwardLabel, favoriteLabel, deleteLabel };
	String[] copyItems = { copyLabel, forwardLabel, favoriteLabel,
			deleteLabel };

	String[] menuItems;

	private Animation.AnimationListener animationListener;

	private Animation kissAnimation;

	/**
	 * Face-rain bitmaps keyed by drawable resource id, so a repeated rain reuses the decoded
	 * bitmap unless it has been recycled.
	 */
	private HashMap<Integer, Bitmap> bitmapCache;

	/**
	 * True while a face rain or kiss animation runs; playFaceRain ignores new requests until the
	 * animation ends or fails.
	 */
	boolean faceRainPlaying;

	/**
	 * Two actions just redraw the list; every other registered action goes to handleReceive, which
	 * subclasses can extend.
	 */
	private BroadcastReceiver chatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("REFRESH_PERSONAL_AVATAR".equals(action)
					|| "action_refresh_chat_view".equals(action)) {
				adapter.notifyDataSetChanged();
			} else {
				handleReceive(intent);
			}
		}

	};

	Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Aims past the last message row so the list comes to rest at its end.
			listView.setSelection(adapter.getCount() + 2);
		}
	};

	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popupView.hideGrid();
		}
	};

	/**
	 * Builds the action sheet once and reuses it, swapping only the item array. For example, mode
	 * 4 shows copy, forward, favorite, delete, and picking index 0 copies the text at
	 * menuTargetPosition. An unknown mode leaves menuItems as it was, so the previous menu is
	 * shown again, or nothing if no menu was ever set.
	 */
	void showChatMenu(int mode, int position) {
		menuTargetPosition = position;
		if (chatMenuDialog == null) {
			chatMenuDialog = new ActionSheetDialog(getContext());
			chatMenuDialog
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
							chatMenuDialog.dismiss();
							// Guards against a stale index if the item array was swapped after the
							// sheet was laid out.
							if (menuItems == null || which < 0
									|| which >= menuItems.length) {
								return;
							}
							String label = menuItems[which];
							if (copyLabel.equals(label)) {
								copyMessageText();
							} else if (favoriteLabel.equals(label)) {
								// The favorite label posts the message to the share-to-topic
								// endpoint.
								shareToTopic();
							} else if (deleteLabel.equals(label)) {
								deleteMessage(menuTargetPosition);
							} else if (forwardLabel.equals(label)) {
								ShareContentToFriendActivity.startForRelay(getContext(), (ChatMessage) adapter.getItem(menuTargetPosition), requestForwardMessage);
							}
						}
					});
		}
		switch (mode) {
		case CHAT_MENU_DELETE:
			menuItems = deleteOnlyItems;
			break;
		case CHAT_MENU_FAVORITE_DELETE:
			menuItems = favoriteDeleteItems;
			break;
		case CHAT_MENU_FORWARD:
			menuItems = forwardItems;
			break;
		case CHAT_MENU_COPY:
			menuItems = copyItems;
			break;
		default:
			break;
		}
		if (menuItems != null) {
			chatMenuDialog.setStringItems(menuItems);
			chatMenuDialog.show();
		}
	}

	/**
	 * Registers this chat as the current one only when the user is allowed to chat; passing null,
	 * as finish does, clears it. Any error, including a missing class, is swallowed so the screen
	 * keeps working.
	 */
	private void setCurrentChat(String roomIdOrUserName) {
		try {
			if (canChat) {
				ChatUtils.setCurrentChatObj(roomIdOrUserName);
			}
		} catch (NoClassDefFoundError | Exception e) {

		}
	}

	/**
	 * Plays at most one rain: the first message in list order that came from someone else, is not
	 * yet marked read and carries rain info. For example, with [own face, read other face, unread
	 * other face A, unread other face B] only A plays. It is posted two delay units later so the
	 * list is drawn first.
	 */
	private void showFaceRainForUnread(List<ChatMessage> unreadMessages) {
		for (int i = 0; i < unreadMessages.size(); i++) {
			final ChatMessage indicator = unreadMessages.get(i);
			MessageState state = indicator.getMessageState();
			if (!indicator.isSelf() && state != MessageState.MarkRead
					&& indicator.getFaceRainPlayInfo() != null) {
				titlebar.postDelayed(new Runnable() {

					@Override
					public void run() {
						playFaceRain(indicator.getFaceRainPlayInfo());
					}

				}, postDelayUnit * 2);
				break;
			}
		}
	}

	private void onMenuPositionChanged(int position) {
		if (menuMode == 0 || position >= 0) {
		}
	}

	/**
	 * Deletes from the group or single message table by message id, and only when that delete
	 * succeeds does it drop the image entry, reset the message count, remove the row and fix
	 * lastMessage. A failed delete leaves the screen as it was.
	 */
	void deleteMessage(int position) {

		ChatMessage chatMessage = (ChatMessage) adapter.getItem(position);
		if (chatMessage != null) {
			String strId = chatMessage.getMessageId();
			boolean delete = false;
			if (chatMessage.isGroupChat()) {
				delete = ChatMessageDbHelper.deleteGroupMesssge(strId);
			} else {
				delete = ChatMessageDbHelper.deleteSingleMesssge(strId);
			}

			if (delete) {
				if (chatMessage.getType() == MessageType.MessageTypeImage
						|| chatMessage.getType() == MessageType.MessageTypeVideo) {
					// Keeps the picture viewer's list of images in step with the rows still shown.
					chatHistory.deleteImageInfo(chatMessage.getMessageId());
				}
				// The count reset runs off the main thread.
				new Thread() {
					@Override
					public void run() {
						chatHistory.resetHadMsgCount();
					}
				}.start();
				adapter.removeMessage(chatMessage);
				// If the deleted row was the newest one, the new last row becomes lastMessage,
				// which may be null when the list is now empty.
				if (chatMessage.equals(lastMessage)) {
					lastMessage = adapter.getLastMessage();
				}
			}
		}
	}

	/**
	 * Called only from getIntentData when browsing normally; finish and onDestroy unregister under
	 * the same condition.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.getClearMsgHistoryAction());
		intentFilter.addAction(BroadcastActions.chatBackgroundChangeAction);
		intentFilter.addAction(BroadcastActions.sendStateChangeAction);
		intentFilter.addAction("action_download");
		intentFilter.addAction("REFRESH_PERSONAL_AVATAR");
		intentFilter.addAction("action_refresh_chat_view");
		addReceiverFilters(intentFilter);
		registerReceiver(chatReceiver, intentFilter);
	}

	/**
	 * Decodes the drawable once and caches its bitmap, then starts the rain with the shared
	 * animation listener. Any failure, such as a resource that is not a BitmapDrawable, clears
	 * faceRainPlaying so later rains can still start.
	 */
	private void showFaceRainDrawable(int faceRainDrawableId) {
		try {
			if (bitmapCache == null) {
				bitmapCache = new HashMap<Integer, Bitmap>();
			}
			Bitmap bitmap = bitmapCache.get(faceRainDrawableId);
			if (bitmap == null || bitmap.isRecycled()) {
				BitmapDrawable drawable = (BitmapDrawable) getResources()
						.getDrawable(faceRainDrawableId);
				bitmap = drawable.getBitmap();
				bitmapCache.put(faceRainDrawableId, bitmap);
			}
			initAnimationListener();
			faceRainView.setAnimationListener(animationListener);
			faceRainView.startRain(bitmap);
		} catch (Throwable e) {
			faceRainPlaying = false;
		}

	}

	/**
	 * Used for the first load and for each pull-to-refresh, so every call reuses the same
	 * GetChatHistory and only refreshes its settings.
	 */
	private void loadChatHistory() {
		initChatHistory();
		chatHistory.getChatMessage();
	}

	/**
	 * The kiss animation is created once and reused; clearAnimation stops a running one so the new
	 * drawable starts from the beginning.
	 */
	private void showKissAnimation(int kissDrawableId) {
		if (kissAnimation == null) {
			kissAnimation = InterestAnimations.createKissAnimation();
			initAnimationListener();
			kissAnimation.setAnimationListener(animationListener);
		}
		kissView.clearAnimation();
		kissView.setImageResource(kissDrawableId);
		kissView.startAnimation(kissAnimation);
	}

	private void sendMessageAsync(final ChatMessage chatMessage) {
		if (chatMessage != null) {
			// Order matters: the content JSON must be built before the row is saved and before it
			// is sent (or its file uploaded first), otherwise the stored and sent copies would lack
			// the serialized body.
			new SendMessageThread(this, chatMessage).start();
		}
	}

	/**
	 * Creates the history loader on first use and needs recentChat to be set here, since the room
	 * id comes from it. When browsing around one message rather than normally, the load starts at
	 * one past that message's time. The loadOld flag and member count are applied again on every
	 * call because they can change between loads.
	 */
	private void initChatHistory() {
		if (chatHistory == null) {
			chatHistory = new GetChatHistory(this, adapter, userName,
					recentChat.getRoomId(), true);
			adapter.setChatHistory(chatHistory);
			if (!browseNormal) {
				chatHistory.setTime(recentChat.getTime() + 1L);
			}
			chatHistory.setOnResponseListener(new GetChatHistory.ChatHistoryListener() {
				@Override
				public void onLoadSuccess(List<ChatMessage> messages,
						int unreadCount) {
					// Each load updates the unread hint and may play one face rain for the newly
					// loaded messages.
					updateUnreadCount(unreadCount);
					showFaceRainForUnread(messages);
				}
			});
		}
		chatHistory.setGetOld(loadOld);
		chatHistory.setRoomMemberCount(roomMemberCount);
	}

	/**
	 * A private chat with a YoYo user echoes the qid and exp of the newest message from the other
	 * side into the outgoing content, or null and 0 when there is none. Group chats and other
	 * users get the plain content JSON.
	 */
	final void fillContentJson(ChatMessage chatMessage) {
		if (!isGroupChat && isYoyoUser) {
			String qid = null;
			int exp = 0;
			ChatMessage previousMessage = findLastOtherMessage();
			if (previousMessage != null && previousMessage.getContent() != null) {
				qid = previousMessage.getContent().getQid();
				exp = previousMessage.getContent().getExp();
			}
			chatMessage.toContentJson(qid, exp);
		} else {
			chatMessage.toContentJson();
		}
	}

	/**
	 * Walks backwards for the newest message not sent by this user. It is null when the list is
	 * empty or every message is the user's own.
	 */
	private ChatMessage findLastOtherMessage() {
		ChatMessage previousMessage = null;
		if (adapter != null && adapter.getMessages() != null
				&& adapter.getMessages().size() != 0) {
			List<ChatMessage> messages = adapter.getMessages();
			for (int i = messages.size() - 1; i >= 0; i--) {
				previousMessage = messages.get(i);
				if (!previousMessage.isSelf()) {
					return previousMessage;
				}
			}
		}
		return null;
	}

	/**
	 * Writes the outgoing message as a sending row unless saveDisabled is set.
	 */
	final void saveSendingMessage(ChatMessage myMessage) {
		if (myMessage != null && !saveDisabled) {
			ChatMessageUtil.insertMySendingMessageToSql(myMessage);
		}
	}

	/**
	 * The dialog is built once; its yes button resends whatever clickedMessage holds at the moment
	 * of the click, and the no button runs nothing of its own.
	 */
	private void showResendDialog() {
		if (resendDialog == null) {
			resendDialog = new ConfirmDialog(getContext());
			resendDialog.setContent("消息未发出,是否重发?");
			resendDialog.setYesButton(getString(R.string.yes1),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendMessageWithOrder();
						}
					});
			resendDialog.setNoButton(getString(R.string.cancel1),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
		}
		resendDialog.show();
	}

	/**
	 * Gives the failed message a fresh order number from the stored order time and next code, a
	 * new timestamp, the Sending state and a read count of zero. The content's odn is rebuilt from
	 * the same pair and its amount set to the current member count. It then becomes lastMessage,
	 * its row is updated in place and it is sent again. Nothing happens when the message has no
	 * content.
	 */
	final void sendMessageWithOrder() {
		MessageContent content = clickedMessage.getContent();
		if (content != null) {
			long odm = AppPrefs.getOdmTime();
			long odn = AppPrefs.nextOdmCode();
			clickedMessage.setTempOrderNo(odm, odn);
			long timestamp = XmppUtils.getCurrentTime();
			clickedMessage.setTempTime(timestamp);
			clickedMessage.setMessageState(MessageState.Sending);
			int readCount = 0;
			clickedMessage.setReadCount(readCount);
			content.setOdn(ChatMessageUtil.getOdm(odm, odn));
			content.setAmt(roomMemberCount);
			lastMessage = clickedMessage;
			updateMessageView(lastMessage, MessageState.Sending, readCount);
			sendMessageAsync(lastMessage);
		}
	}

	/**
	 * Copies the text of the long-pressed message through the older text clipboard API and
	 * confirms with a toast.
	 */
	final void copyMessageText() {
		ChatMessage chatMessage = (ChatMessage) adapter
				.getItem(menuTargetPosition);
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
				.setText(chatMessage.getText());
		ToastUtil.showToast(R.string.had_copy_to_clipboard);
	}

	/**
	 * One listener serves both the rain and the kiss animation: starting shows the kiss view, and
	 * ending hides it and clears faceRainPlaying, whichever animation it was.
	 */
	private void initAnimationListener() {
		if (animationListener == null) {
			animationListener = new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (kissView != null
							&& kissView.getVisibility() != View.VISIBLE) {
						kissView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (kissView != null) {
						kissView.setVisibility(View.GONE);
					}
					faceRainPlaying = false;
				}
			};
		}
	}

	/**
	 * When the user may not chat, the whole input panel is hidden, though its listeners are still
	 * attached.
	 */
	protected void initPopupView() {
		popupView = (PopupView) findViewById(R.id.base_chat_popupview);
		popupView.setVisibility(canChat ? View.VISIBLE : View.GONE);
		chatMenuAdapter = new ChatMenuAdapter(this);
		popupView.setAdapter(chatMenuAdapter);
		popupView.setSendClickListener(this);

		chatMenuAdapter.setOnItemClickListener(new AttachmentMenuItemClickListener(this));

		voiceRecorderView = popupView.getVoiceRecorderView();
		voiceRecorderView.setRecordCompleteListener(new VoiceRecordListener(this));
		popupView.setFaceItemClickListener(new FaceSelectListener(this));
	}

	/**
	 * Three cases: when delayed messages may already be shown and the count is zero or less, the
	 * hint is always hidden. When unread marks are not yet shown, the delayed-message flag becomes
	 * count > 0 and the hint is shown only while browsing normally with a positive count, for
	 * example 5 gives "5条未读消息". Once the user has jumped to the unread marks, calls change
	 * nothing.
	 */
	public void updateUnreadCount(int unreadCount) {
		if (MessageRelayCenter.isCanShowDelayMessage() && unreadCount <= 0) {
			unreadCountView.setVisibility(!browseNormal || unreadCount <= 0 ? View.GONE
					: View.VISIBLE);
		} else if (adapter == null || !adapter.showUnreadMarks) {
			MessageRelayCenter.setCanShowDelayMessage(unreadCount > 0);
			unreadCountView.setVisibility(browseNormal && unreadCount > 0 ? View.VISIBLE
					: View.GONE);
			if (unreadCount > 0) {
				unreadCountView.setText(String.format(unreadHintFormat,
						Integer.valueOf(unreadCount)));
			}
		}
	}

	protected void handleReceive(Intent intent) {
		// The send states that the message center broadcasts go to the shown messages; a changed
		// background is loaded again; a cleared history empties the shown messages, their pictures
		// and the last message that leaving saves as the chat's row.
		if (BroadcastActions.sendStateChangeAction.equals(intent.getAction())) {
			// Only messages whose id the broadcast reports get a new state; the others keep
			// theirs.
			for (ChatMessage message : adapter.getMessages()) {
				MessageState state = ChatUtils.getMessageSendStates(intent, message.getMessageId());
				if (state != null) {
					message.setMessageState(state);
				}
			}
			adapter.notifyDataSetChanged();
		} else if (BroadcastActions.chatBackgroundChangeAction.equals(intent.getAction())) {
			// The background is looked up by room id for a group and by user name otherwise.
			new GetChatBackgroundTask(roomId == null ? userName : roomId, getWindow()).execute(0);
		} else if (BroadcastActions.getClearMsgHistoryAction().equals(intent.getAction())) {
			adapter.setMessages(null);
			chatHistory.getImageInfos().clear();
			lastMessage = null;
		}
	}

	protected void addReceiverFilters(IntentFilter filter) {

	}

	/**
	 * Appends the message and scrolls only when no unread ids are pending, so the user's place
	 * among unread messages is kept. Images and videos are also added to the picture viewer's
	 * list.
	 */
	protected void onMessageReceived(ChatMessage message) {
		popupView.hideFaceAndGrid();
		adapter.addMessage(message);
		if (chatHistory.getUnreadMsgIdsCount() == 0) {
			scrollToBottom(true);
		}
		if (message.getType() == MessageType.MessageTypeImage
				|| message.getType() == MessageType.MessageTypeVideo) {
			chatHistory.addImageInfo(ChatMessageUtil.getImageInfo(message));
		}
	}

	/**
	 * Updates one visible row in place instead of redrawing the whole list. The row is found by
	 * its tag, so a message that is off screen is skipped. Unread messages and any error leave the
	 * view untouched. The row's network icon gets the message as its tag and this activity as its
	 * click handler.
	 */
	public void updateMessageView(ChatMessage message,
			final MessageState state, final int readCount) {
		if (message.isUnread()) {
			return;
		}
		try {
			View clickView = listView.findViewWithTag(message);
			if (clickView != null) {
				ChatItemView itemView = (ChatItemView) clickView;
				itemView.updateStatus(state, readCount, message.isLoading(),
						message.getType() == MessageType.MessageTypeVoice);
				ImageView networkIcon = itemView.getNetworkIcon();
				if (networkIcon != null) {
					networkIcon.setTag(message);
					networkIcon.setOnClickListener(this);
				}
			}
		} catch (Throwable e) {
			return;
		}
	}

	/**
	 * Info type 0 plays a falling rain of the drawable; any other type plays the kiss animation
	 * with it.
	 */
	protected void playFaceRain(FaceRainPlayInfo info) {
		if (info == null || faceRainPlaying) {
			return;
		}
		faceRainPlaying = true;
		if (info.type == 0) {
			showFaceRainDrawable(info.resId);
		} else {
			showKissAnimation(info.resId);
		}
	}

	/**
	 * The face message is sent like any other, and its own rain plays right away on this side.
	 */
	protected void sendFaceMessage(FaceItem faceItem) {
		ChatMessage msg = ChatMessageUtil.packetFaceMessage(roomId, roomName,
				userName, nickName, faceItem, roomMemberCount);
		addMessage(msg);
		playFaceRain(msg.getFaceRainPlayInfo());
	}

	/**
	 * Reads the unread count before resetting it, so read receipts go to the server only when
	 * there were unread messages. The animated path posts the scroll one delay unit later so a
	 * just-added row exists first. The receipts cover all loaded messages and run off the main
	 * thread.
	 */
	public void scrollToBottom(boolean animate) {
		int unreadMessageCount = chatHistory.getUnreadMsgIdsCount();
		chatHistory.resetHadMsgCount();
		if (animate) {
			titlebar.postDelayed(scrollRunnable, postDelayUnit);
		} else {
			listView.setSelection(adapter.getCount() + 2);
		}

		if (unreadMessageCount != 0) {
			new Thread() {
				@Override
				public void run() {
					chatHistory.requsetServerMessageRead(adapter.getMessages(),
							false, null);
				}
			}.start();
		}

	}

	/**
	 * Routes incoming messages for this room or user to this screen; reset again in finish.
	 */
	protected void setupMessageRelay() {
		MessageRelayCenter.setListenerDatas(new ReceiveMessageListener(this), adapter, chatHistory, roomId, userName);
	}

	/**
	 * Shows the message, then sends it. After the count passes 300 the oldest entry at index 0 is
	 * removed from the adapter's list, so a long session keeps about 300 rows.
	 */
	protected void addMessage(ChatMessage message) {
		lastMessage = message;
		onMessageReceived(message);
		if (adapter.getCount() > 300) {
			adapter.getMessages().remove(0);
		}
		sendMessageAsync(message);
	}

	@Override
	protected void bindData() {
		// A chat is a group chat when the room id is not empty; the adapter's own flag only checks
		// that recentChat and a room id exist.
		currentUser = XmppUtils.getCurrentUser();
		if (recentChat != null) {
			userName = recentChat.getUserName();
			nickName = recentChat.getNickName();
			roomId = recentChat.getRoomId();
			roomName = recentChat.getRoomName();
			isGroupChat = !TextUtils.isEmpty(roomId);
		}
		adapter = new FriendChatAdapter(this, listView, recentChat != null
				&& roomId != null, searchKeys);
		adapter.setTitlebar(titlebar);
		listView.setAdapter(adapter);
		// Normal browsing loads recent history; otherwise the list is positioned around the
		// message id carried by recentChat.
		if (browseNormal) {
			if (isGroupChat || !UserItem.isYOYO(userName)) {
				titlebar.setRightButtonImage(R.drawable.titlebar_add_contact_bnt_selector);
			} else {
				titlebar.setRightButtonImage(R.drawable.titlebar_chat_setting_selector);
			}
			loadChatHistory();
		} else {
			initChatHistory();
			chatHistory.positionToMessgeById(recentChat.getMessageId());
		}
	}

	/**
	 * Wraps the long-pressed message in a TopicPost whose first content holds its text, picture,
	 * voice, video or location, then posts it with a loading hint that is hidden on success and on
	 * failure. No request is made when the message has no type or content, or is a location with
	 * no location info. Other types post even when their media object is null.
	 */
	protected void shareToTopic() {
		ChatMessage chatMessage = (ChatMessage) adapter
				.getItem(menuTargetPosition);
		TopicPost topicPost = new TopicPost();
		Content firstContent = new Content();
		topicPost.setContent(firstContent);
		MessageType type = chatMessage.getType();
		MessageContent messageContent = chatMessage.getContent();
		if (messageContent != null && type != null) {
			if (type == MessageType.MessageTypeText) {
				firstContent.setTxt(messageContent.getText());
			} else if (type == MessageType.MessageTypeImage) {
				ChatImage chatImage = messageContent.getImg();
				if (chatImage != null) {
					Image image = new Image(chatImage.url, chatImage.thm);
					firstContent.pic = new ArrayList<Image>();
					firstContent.pic.add(image);
				}
			} else if (type == MessageType.MessageTypeVoice) {
				ChatVoice chatVoice = messageContent.getVic();
				if (chatVoice != null) {
					firstContent.vic = new Voice();
					firstContent.vic.url = chatVoice.url;
					firstContent.vic.len = String.valueOf(chatVoice.len);
				}
			} else if (type == MessageType.MessageTypeVideo) {
				ChatVideo chatVideo = messageContent.getVideo();
				if (chatVideo != null) {
					firstContent.vdo = new Video();
					firstContent.vdo.thm = chatVideo.thm;
					firstContent.vdo.url = chatVideo.url;
					firstContent.vdo.dur = chatVideo.dur;
				}
			} else if (type == MessageType.MessageTypeLocation) {
				LocationInfo locationInfo = messageContent.getLocationInfo();
				if (locationInfo == null) {
					return;
				}
				firstContent.loc = new Location();
				firstContent.loc.X = String.valueOf(locationInfo.getX());
				firstContent.loc.Y = String.valueOf(locationInfo.getY());
				firstContent.loc.info = locationInfo.getAddress();
			}
		} else {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Own messages are shared under the current user's name, others under their sender's.
		String objectUserName = chatMessage.isSelf() ? XmppUtils
				.getCurrentUserName() : chatMessage.getUserName();
		params.put("objectId", objectUserName);
		params.put("objectType", String.valueOf(7));
		params.put("type", String.valueOf(0));
		params.put("content", SSTM.getBody(topicPost));
		LoadingHint.showHint(getContext());
		if (shareResponseHandler == null) {
			shareResponseHandler = new ResponeHandler<Response>() {

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					LoadingHint.hideHint();
				}

				@Override
				public void onSuccess(Response response) {
					super.onSuccess(response);
					LoadingHint.hideHint();
				}

			};
		}
		YoYoClient.startRequestHadId(ApiUrls.getShareToTopicUrl(),
				params, shareResponseHandler);
	}

	/**
	 * The screen is updated first; the state write goes to the group or single table on a
	 * background thread so the UI does not wait on the database.
	 */
	protected void onSendFailed(final ChatMessage message) {
		message.setMessageState(MessageState.SendFail);
		adapter.notifyDataSetChanged();
		new Thread() {
			@Override
			public void run() {
				if (isGroupChat) {
					ChatMessageDbHelper.updateGroupMessageState(
							message.getMessageId(), message.getMessageState()
									.getValue());
				} else {
					ChatMessageDbHelper.updateSingleMessageState(
							message.getMessageId(), message.getMessageState()
									.getValue());
				}
			}
		}.start();
	}

	/**
	 * Called by subclasses for their own message handling.
	 */
	protected abstract void handleMessage(ChatMessage message);

	@Override
	protected void findView() {
		final View chatView = findViewById(R.id.base_chat_rlv_layout);
		listView = (XListView) findViewById(R.id.base_chat_rlv);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setStackFromBottom(false);
		// Value 1 is the normal transcript mode: the list follows new rows only when it is already
		// showing the bottom.
		listView.setTranscriptMode(1);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(R.color.transparent);
		// A 20 dp clickable footer keeps the last message clear of the input panel.
		View viewEmpty = new View(getContext());
		viewEmpty.setClickable(true);
		viewEmpty.setFocusable(true);
		viewEmpty.setMinimumHeight(DisplayUtils.dpToPx(20.0F));
		listView.addFooterView(viewEmpty);
		titlebar = (Titlebar) findViewById(R.id.base_chat_titlebar);
		// Posted so the title bar has been measured before its height is read.
		titlebar.post(new Runnable() {
			@Override
			public void run() {
				// 列表区域让出标题栏的高度
				chatView.setPadding(0, titlebar.getHeight(), 0, 0);
			}
		});
		initPopupView();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setShowTextView(false);
		listView.setHeaderLoadingViewVisible(false);
		listView.setFooterLoadingViewVisible(false);
		unreadCountView = (TextView) findViewById(R.id.base_chat_unread_count);
		faceRainView = (FaceRainView) findViewById(R.id.base_chat_faceRainView);
		kissView = (ImageView) findViewById(R.id.base_chat_kissView);
		// With zero, the hint is hidden when either of the first two cases in updateUnreadCount
		// applies.
		updateUnreadCount(0);
	}

	@Override
	public void finish() {
		// Tears down the chat state: the relay listener is reset, the current chat cleared, the
		// adapter muted and voice playback stopped.
		super.finish();
		MessageRelayCenter.reset();
		setCurrentChat((String) null);
		adapter.muted = true;
		PlayVoiceView.stopPlayback();
		// The receiver is only registered in normal browsing, and onDestroy unregisters it too, so
		// the exception from a second unregister is swallowed.
		try {
			if (browseNormal) {
				unregisterReceiver(chatReceiver);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		// Both flags default to true when the caller does not pass them; receivers are registered
		// only for normal browsing.
		browseNormal = intent.getBooleanExtra("isBrowsNormal", true);
		canChat = intent.getBooleanExtra("IS_CAN_CHAT", true);
		recentChat = (ChatMessage) intent
				.getSerializableExtra("RecentlyChatBean");
		searchKeys = intent.getStringArrayExtra("searchKeys");
		if (browseNormal) {
			registerReceivers();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imageFile = null;
		// Request 200 takes the file path from imageUri, which must already be set; the path is
		// then checked at the end of this method.
		if (requestCode == 200) {
			imageFile = imageUri.getPath();
		} else if ((requestCode == requestPickImage || requestCode == requestPickAttachImage)
				&& data != null) {
			// Only the first selected image is used, and an empty or missing selection does
			// nothing.
			ArrayList<AttachImageItem> selected = (ArrayList<AttachImageItem>) data
					.getSerializableExtra(CircleConstants.getSelectedImagesKey());
			if (selected == null || selected.size() == 0) {
				return;
			}
			AttachImageItem newImage = selected.get(0);
			// An attached image is sent by its URLs with no local path, while a picked image falls
			// through and is sent as a local file using its thumbnail path.
			if (requestCode == requestPickAttachImage) {
				addMessage(ChatMessageUtil.packetImageMessage(roomId, roomName,
						userName, nickName, null,
						newImage.getThumUrlWidthSize(),
						newImage.getOriginUrlWidthSize(), roomMemberCount));
				return;
			}
			imageFile = newImage.getThumUrlWidthSize();
		} else if (requestCode == requestPickVideo && data != null) {
			NetworkVideoItemModel videoItem = (NetworkVideoItemModel) data
					.getSerializableExtra(CircleConstants.getSelectedVideoKey());

			addMessage(ChatMessageUtil.packetVideoMessage(roomId, roomName,
					userName, nickName, videoItem, roomMemberCount));
			return;
		} else if (requestCode == requestPickLocation && data != null) {
			String locateAddress = data.getStringExtra("locate_address");
			if (!TextUtils.isEmpty(locateAddress)) {
				double addresslocationx = data.getDoubleExtra(
						"addresslocationx", -1d);
				double addresslocationy = data.getDoubleExtra(
						"addresslocationy", -1d);
				// The default of -1 marks a missing coordinate, so the location is sent only when
				// both extras were present.
				if (addresslocationx != -1d && addresslocationy != -1d) {
					addMessage(ChatMessageUtil.packetLocationMessage(roomId,
							roomName, userName, nickName, addresslocationx,
							addresslocationy, locateAddress, roomMemberCount));
				}
			}
			return;
		} else if (requestCode == requestForwardMessage && data != null) {// 转发消息
			ChatMessage forwardMessage = (ChatMessage) data
					.getSerializableExtra("message");
			// A forwarded message is shown here only when it targets this same room or user.
			// lastMessage is still updated whenever it is the same kind of chat, group or single,
			// and a mixed pair is ignored.
			if (forwardMessage == null || recentChat == null) {
				return;
			}
			if (recentChat.isGroupChat() && forwardMessage.isGroupChat()) {
				// This local roomId shadows the field; it is the forwarded message's room.
				String roomId = forwardMessage.getRoomId();
				if (roomId != null && roomId.equals(recentChat.getRoomId())) {
					onMessageReceived(forwardMessage);
				}
				lastMessage = forwardMessage;
				return;
			} else if (!recentChat.isGroupChat()
					&& !forwardMessage.isGroupChat()) {
				String userName = forwardMessage.getUserName();
				if (userName != null
						&& userName.equals(recentChat.getUserName())) {
					onMessageReceived(forwardMessage);
				}
				lastMessage = forwardMessage;
				return;
			}
			return;
		}

		// Reached only by request 200 and the plain image pick; nothing is sent unless the path
		// names an existing file.
		if (imageFile != null) {
			File image = new File(imageFile);
			if (image.isFile()) {
				addMessage(ChatMessageUtil.packetImageMessage(roomId, roomName,
						userName, nickName, image.getPath(), null, null,
						roomMemberCount));
			}
		}
	}

	@Override
	public void onClick(View view) {
		touched = false;
		switch (view.getId()) {
		// A clicked view with this id carrying a ChatMessage tag becomes clickedMessage and opens
		// the resend prompt.
		case 21:
			Object tag = view.getTag();
			if (tag instanceof ChatMessage) {
				clickedMessage = (ChatMessage) tag;
				showResendDialog();
			}
			break;
		case R.id.base_chat_unread_count:
			// Tapping the unread hint turns off delayed-message display, hides the hint, switches
			// the adapter to showing unread marks and jumps to the first unread message.
			MessageRelayCenter.setCanShowDelayMessage(false);
			updateUnreadCount(0);
			adapter.showUnreadMarks = true;
			chatHistory.positionToUnreadMessges();
			break;
		case R.id.pv_send:
			String missedContent = popupView.getText();
			if (!TextUtils.isEmpty(missedContent)) {
				// Text with a sensitive word is refused with a toast and stays in the input box.
				if (SensitiveWordFilter.getInstance().containsSensitiveWord(missedContent)) {
					ToastUtil.showToast("聊天内容含有敏感词");
					break;
				}
				addMessage(ChatMessageUtil.packetTextMessage(roomId, roomName,
						userName, nickName, missedContent, roomMemberCount));
				popupView.setText((String) null);
			}
			break;
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_button:
			// Groups open the member list; a private chat opens settings for a YoYo user and the
			// member screen for anyone else.
			if (isGroupChat) {
				ChatMembersActivity.startForRoom(getContext(), roomId, roomName);
			} else {
				if (UserItem.isYOYO(userName)) {
					ChatSettingsActivity.startPrivateChat(getContext(),
							userName);
				} else {
					ChatMembersActivity.startForUser(getContext(), userName);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View content = LayoutInflater.from(this).inflate(
				R.layout.activity_base_chat_yoyo, null);
		setContentView(content);
		// The key is the room id when there is one and the user name otherwise, the same choice
		// used for the current chat.
		new GetChatBackgroundTask(roomId == null ? userName : roomId,
				getWindow()).execute(0);

		// Restores the conversation saved by onSaveInstanceState under "Message".
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("Message")) {
			recentChat = (ChatMessage) savedInstanceState
					.getSerializable("Message");
		}
		// The current chat is set off the main thread.
		new Thread() {
			@Override
			public void run() {
				setCurrentChat(roomId == null ? userName : roomId);
			}
		}.start();
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 高度差较大时视为软键盘已弹出
						int heightDiff = content.getRootView().getHeight()
								- content.getHeight();
						// For example, a 1920 px root and an 1100 px content area differ by 820
						// px, so the list scrolls to the bottom if the user has touched it and a
						// message exists.
						if (heightDiff > 100 && touched && lastMessage != null) {
							titlebar.postDelayed(scrollRunnable, postDelayUnit);
						}
					}
				});

		// Private chats with a YoYo user get qid and exp echoed in fillContentJson.
		isYoyoUser = UserItem.isYOYO(userName);

		if (browseNormal) {
			setupMessageRelay();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the adapter's reference to the title bar.
		adapter.setTitlebar(null);
		try {
			if (browseNormal) {
				unregisterReceiver(chatReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open keyboard or grid, and leaves the screen only when neither is
		// shown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (popupView.isSoftInputShown() || popupView.isGridVisible())) {
			popupView.hideGrid();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (chatHistory != null) {
			// Marks the loader as backgrounded so onResume knows to send read receipts again.
			chatHistory.setOnBackgroundThread(true);
		}
		ChatUtils.setOnChatActivity(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setCurrentChat(roomId == null ? userName : roomId);
		// On return from the background, read receipts are sent for all loaded messages, and the
		// flag is cleared so it happens once per pause.
		if (chatHistory != null
				&& chatHistory.isOnBackgroundThread()) {
			chatHistory.setOnBackgroundThread(false);
			chatHistory.requsetServerMessageRead(adapter.getMessages(), false,
					null);
		}
		ChatUtils.setOnChatActivity(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("Message", recentChat);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (popupView != null && popupView.isSoftInputShown()) {
			popupView.hideKeyboard();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list handle the touch too, so scrolling still works while the
		// grid and input focus are dismissed.
		touched = true;
		if (popupView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			popupView.hideGrid();
			popupView.clearInputFocus();
		}
		return false;
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		if (browseNormal) {
			titlebar.setRightButtonClickListener(this);
		}
		listView.setOnTouchListener(this);
		adapter.setTouchListener(this);
		adapter.setItemLongClickListener(new MessageLongClickListener(this));
		adapter.setChatListener(new ChatMessageClickListener(this));
		adapter.setResendClickListener(this);
		unreadCountView.setOnClickListener(this);
		// Pulling the list loads more history; loading from the other end does nothing.
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadChatHistory();
			}

			@Override
			public void onLoadMore() {

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				onMenuPositionChanged(view.getFirstVisiblePosition());
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
}
