/*
 * Binds a list of chat messages to ChatItemView rows for a one-to-one or group chat, and handles
 * clicks, long clicks and touches on those rows. Message types handled are text, image, animated
 * face, voice, video, location and recommendation cards. getView writes each row's avatar, name,
 * time header and content, and tags the avatar and content views with the row's Integer position;
 * onClick and onLongClick read that tag back to find the message. Sender details are fetched at
 * most once per user name through requestedUsers and read from userCache. Voice clicks either play
 * a local file or start a download thread first. setTitlebar must be called before voice playback
 * or refreshMessageDelayed will run, and setChatHistory before read marking or image viewing.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.HttpConfigurationUtil;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.common.LocationActivity;
import net.velrevo.yoyoapp.module.download.services.DownloadTask;
import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.friend.activity.SeeConnectionsResultActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatFace;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatVideo;
import net.velrevo.yoyoapp.module.friend.been.ChatVoice;
import net.velrevo.yoyoapp.module.friend.been.LocationInfo;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.RelationTestResult;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.callback.ChatMessageActionListener;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.GetChatHistory;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil.VoiceViewState;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.me.NoticeNavigator;
import net.velrevo.yoyoapp.ui.PlayVoiceView;
import net.velrevo.yoyoapp.ui.ScaleImageView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.chatview.ChatItemView;
import net.velrevo.yoyoapp.ui.chatview.ContentLayout;
import net.velrevo.yoyoapp.ui.chatview.RuleType;
import net.velrevo.yoyoapp.ui.chatview.ShareLayout;
import net.velrevo.yoyoapp.ui.faceview.FaceLoadCallback;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public class FriendChatAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	/**
	 * Sender details keyed by user name; avatars and nicknames of non-member senders are shown
	 * only once an entry exists here.
	 */
	public HashMap<String, UserItem> userCache = new HashMap<String, UserItem>();

	private ChatMessageActionListener chatListener;

	/**
	 * Position of the voice message most recently started by playVoiceFile; it is not updated when
	 * muted.
	 */
	int playingIndex;

	ListView listView;

	// 语音消息
	private static int maxVoiceWidth = DisplayUtils.dpToPx(240), minVoiceWidth = DisplayUtils.dpToPx(65);

	/**
	 * Voice bubble width grows by this amount for every started five seconds of audio (see
	 * calcVoiceWidth).
	 */
	private static int voiceWidthStep = DisplayUtils.dpToPx(15);

	// 语音结束监听器 
	MediaPlayer.OnCompletionListener completionListener = new VoiceCompletionListener(this);

	/**
	 * User names whose info request has been sent, so loadSenderAvatar does not request the same
	 * user on every rebind.
	 */
	List<String> requestedUsers = new ArrayList<String>();

	/**
	 * Backing list for the adapter; setMessages copies into it rather than adopting the caller's
	 * list.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();

	private List<ChatMemberItem> chatMembers;
	/**
	 * Maps a formatted image url to its message, filled in loadMessageImage except for messages
	 * flagged isSmallImageUnable; created on first use.
	 */
	public HashMap<String, ChatMessage> imageMessages;

	/**
	 * When muted, playVoiceFile does nothing; showUnreadMarks gates the unread mark on received
	 * messages.
	 */
	public boolean muted, showUnreadMarks;
	ImageLoadingListener imageLoadingListener = new ImageLoadCallback(this);
	private boolean showNicknames;

	private static String groupChatLabel = "群内消息";

	// 异步载入用户回调
	ResponeHandler<UserItem> userInfoHandler = new UserInfoCallback(this);
	FaceLoadCallback faceCallback = new FaceCallbackImpl(this);

	ImageWindowCallback imageWindowCallback = new ImageWindowCallback(this); // 查看图片回调

	GetChatHistory chatHistory;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private Context context;
	private LoadingRoomPortrait roomPortraitLoader;
	boolean isGroupChat;
	private View.OnClickListener resendClickListener;
	private int screenWidth;
	/**
	 * Face code table passed to text and share-card binding so face codes in text can be rendered.
	 */
	private String[] faceCodes;
	private View.OnTouchListener touchListener;
	/**
	 * One Intent reused for every relation-test navigation; its extras are cleared before each
	 * use.
	 */
	private Intent navIntent;
	/**
	 * Used as the handler for delayed refreshes and as a precondition for voice playback; stays
	 * null until setTitlebar is called.
	 */
	private Titlebar titlebar;

	public FriendChatAdapter(Context context, ListView listView, boolean isGroupChat, String[] faceCodes) {
		this.context = context;
		this.listView = listView;
		this.isGroupChat = isGroupChat;
		this.faceCodes = faceCodes;
		// This preference value is applied later as the link text size of each newly created row.
		this.screenWidth = AppPrefs.getTextType();
	}

	/**
	 * Width grows in steps of five seconds, for example 12 s gives ceil(12/5) = 3 steps, so 65 + 3
	 * × 15 = 110 dp. From 56 s on (12 steps, 245 dp), the 240 dp cap is reached and -1 is
	 * returned, which as a layout width is MATCH_PARENT.
	 */
	private int calcVoiceWidth(long dur) {
		// 每5秒增加一步
		int length = (int) Math.ceil((dur * 1.0) / 5);
		long width = minVoiceWidth + length * voiceWidthStep;
		return (width < maxVoiceWidth ? (int) width : -1);
	}

	/**
	 * Linear scan by user name; a null name returns null. chatMembers must be non-null, which
	 * getView checks before calling.
	 */
	private ChatMemberItem findChatMember(String userName) {
		if (userName != null) {
			for (ChatMemberItem memberItem : chatMembers) {
				if (userName.equals(memberItem.getUsername())) {
					return memberItem;
				}
			}
		}
		return null;
	}

	/**
	 * 播放语音消息
	 */
	void playVoiceAt(int position) {
		// A missing SD card or an unset titlebar both end here with the no-SD-card toast.
		boolean hasSdcard = AppFileUtils.hasSdcard();
		if (!hasSdcard || titlebar == null) {
			ToastUtil.showToast(R.string.no_sdcard_to_play_voice);
			return;
		}
		ChatMessage message = messages.get(position);
		// The bubble is switched to its loading look before the download starts, because the
		// download runs on its own thread.
		RefreshChatAdapterUtil.refreshVoiceView(listView, this, message, VoiceViewState.Loading);
		MessageContent messageContent = message.getContent();
		if (messageContent != null && messageContent.getVic() != null) {
			String url = HttpConfigurationUtil.getFullUrl(messageContent.getVic().url);
			try {
				// The audio is downloaded under the message id with type 2. VoiceDownloadCallback
				// gets the message and position so it can act on the result. A malformed url is
				// only logged.
				DownloadingModel downloadingModel = new DownloadingModel(message.getMessageId(), url, 0);
				downloadingModel.type = 2;
				DownloadTask downloadTask = new DownloadTask(YoYoApplication.getInstance(), downloadingModel,
								new VoiceDownloadCallback(this, message, position));
				Thread readFile = new Thread(downloadTask);
				readFile.start();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also the entry point for non-voice content clicks. Image messages pass their image view as
	 * the viewer's anchor; other types pass null.
	 */
	private void onVoiceMessageClick(final int position, ImageView ag, PlayVoiceView imageView) {
		final ChatMessage message = messages.get(position);
		MessageType type = message.getType();
		if (type != MessageType.MessageTypeVoice) {
			if (type == MessageType.MessageTypeImage) {
				onMessageContentClick(ag, context, message);
			} else {
				this.onMessageContentClick(null, this.context, message);
			}
			return;
		}

		String filePath = message.getFilePath();
		// A second click on a playing message stops it. Otherwise a local file is played at once
		// and marked read, and without a file the audio is downloaded first.
		if (message.isPlaying()) {
			PlayVoiceView.stopPlayback();
			RefreshChatAdapterUtil.refreshVoiceView(listView, this, message, VoiceViewState.Default);
		} else if (filePath != null && type == MessageType.MessageTypeVoice) {
			// 播放这条语音消息
			RefreshChatAdapterUtil.refreshVoiceView(listView, this, message, VoiceViewState.Play);
			playVoiceFile(position, filePath);
			markMessageRead(message);
		} else {
			// The download is started only when the row has a voice player view.
			if (type == MessageType.MessageTypeVoice && imageView != null) {
				playVoiceAt(position);
			}
		}
	}

	// 播放语音消息
	void playVoiceFile(int position, String filePath) {
		if (filePath == null) {
			return;
		}
		// Playback is skipped while muted, so playingIndex keeps its previous value.
		if (!muted) {
			playingIndex = position;
			PlayVoiceView.playVoice(null, filePath, completionListener);
		}
	}

	/**
	 * The computed header text is cached on the message as friendTime, so it is computed once and
	 * reused on later binds. Rows without a header are set to null text, which clears text left on
	 * a recycled view.
	 */
	private void bindFriendTime(int position, final ChatMessage message, ChatItemView view) {
		if (!TextUtils.isEmpty(message.friendTime)) {
			view.setTimeText(message.friendTime);
		} else if (needsTimeHeader(position, message)) {
			String date = DateTimeUtils.formatRelativeTime(message.getTime());
			view.setTimeText(date);
			message.friendTime = date;
		} else {
			view.setTimeText((String) null);
		}
	}

	/**
	 * Shows a bitmap from the application cache when one exists under the sized url; otherwise it
	 * loads the formatted url through imageLoadingListener.
	 */
	private void loadMessageImage(ImageView imageView, int sourceWidth, int sourceHeight, int defResId, String url, boolean isGif, ChatMessage message) {
		boolean load;
		url = StringUtils.formatUrl(url, 0);
		if (imageMessages == null) {
			imageMessages = new HashMap<String, ChatMessage>();
		}
		load = true;
		if (!message.isSmallImageUnable) {
			imageMessages.put(url, message);
		}
		String cacheUrl = StringUtils.formatSizedUrl(url, false, sourceWidth, sourceHeight);
		Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			load = false;
		}
		if (load) {
			loadImageUrl(url, defResId, imageView);
		}
	}

	/**
	 * 显示发送人头像
	 */
	private void loadAvatar(ImageView profileView, UserItem userItem) {
		// A null user leaves the view as it is.
		if (userItem != null) {
			String url = userItem.getPortraitUrl();
			if (TextUtils.isEmpty(url)) {
				url = "empty";
			}
			MultimediaUtil.loadImage(url, profileView, R.drawable.quanziyonghu_xiao);
		}
	}

	private void loadImageUrl(String url, int defResId, ImageView imageView) {
		if (url == null) {
			url = "empty";
		}
		MultimediaUtil.loadImage(url, imageView, defResId, imageLoadingListener);
	}

	/**
	 * 获取群内头像
	 */
	private void loadRoomPortrait(String roomId, ImageView view) {
		// The loader is created once and reused. Any error is swallowed so binding the rest of the
		// row still proceeds.
		try {
			if (roomPortraitLoader == null) {
				roomPortraitLoader = new LoadingRoomPortrait(this);
			}
			roomPortraitLoader.load(view, roomId, true);
		} catch (Throwable e) {
		}
	}

	/**
	 * Own messages use the current user. For others, the first bind sends an info request (with a
	 * loading indicator only in one-to-one chat). Binds while that request is pending load
	 * nothing, and later binds use userCache.
	 */
	private void loadSenderAvatar(final ChatMessage message, ImageView profileView) {
		// 当前用户的头像
		boolean current = message.isSelf();
		if (current) {
			UserItem currentUser = XmppUtils.getCurrentUser();
			loadAvatar(profileView, currentUser);
		} else {
			// 获取收到的头像
			String userName = message.getUserName();
			if (!requestedUsers.contains(userName) && !userCache.containsKey(userName)) {
				requestUserInfo(userName, !this.isGroupChat);
			} else if (userCache.containsKey(userName)) {
				// 已经获取过
				UserItem cachedUser = userCache.get(userName);
				loadAvatar(profileView, cachedUser);
			}

		}
	}

	/**
	 *昵称显示
	 */
	private void bindNickname(ChatMessage message, boolean isSystemMessage, boolean isSelf, ChatItemView view, ChatMemberItem contact) {
		// Nicknames are never shown on the user's own messages.
		if (!showNicknames || isSelf) {
			return;
		}
		CharSequence nickname;
		if (this.isGroupChat && isSystemMessage) {
			nickname = groupChatLabel;
		} else if (contact != null) {
			String categoryTitle = contact.getNickname();
			nickname = categoryTitle;
			String chatNickname = contact.getChatRoomAlias();
			String roomNickname = contact.getAlias();
			// A chat room alias takes precedence over the plain alias. For example, nickname "Ann"
			// with alias "A1" gives "Ann   A1", and the 10 dp span covers characters 3 to 8, so
			// the separator and alias are drawn smaller.
			if (!TextUtils.isEmpty(chatNickname) || !TextUtils.isEmpty(roomNickname)) {
				if (!TextUtils.isEmpty(chatNickname)) {
					roomNickname = chatNickname;
				}
				String displayNickname = nickname + "   " + roomNickname;
				SpannableString ss = new SpannableString(displayNickname);
				// 设置第二个昵称的字体大小
				ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(10)), categoryTitle.length(), displayNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				nickname = ss;
			}
		} else {
			// Senders who are not group members use the cached user's nickname if present, else
			// the nickname stored on the message.
			UserItem cachedUser;
			if (userCache.containsKey(message.getUserName())) {
				cachedUser = userCache.get(message.getUserName());
				nickname = cachedUser.getNickname();
			} else {
				nickname = message.getNickName();
			}
			view.getNameText().setText(nickname);
		}
		view.getNameText().setText(nickname);
	}

	/**
	 * 打开推荐
	 */
	private void openRecommend(RecommendInfo rcm, RelationTestResult rtr, ChatMessage message) {
		// Reusing one Intent means stale extras from an earlier navigation must be cleared first.
		if (navIntent == null) {
			navIntent = new Intent();
		}
		Bundle extras = navIntent.getExtras();
		if (extras != null) {
			extras.clear();
		}
		// Only reached when the card has a recommendation or a relation-test result, so the else
		// branch assumes rtr is non-null. Circle cards pass a different final value for group and
		// one-to-one chats.
		if (rcm != null) {
			if (rcm.getRecommendType() != null) {
				switch (rcm.getRecommendType()) {
					case Topic :
					case TopicNoImage :
						NoticeNavigator.openObject(context, 15, rcm.getId(), rcm.getId());
						break;
					case Circle :
						NoticeNavigator.openObjectWithFlags(context, 9, rcm.getId(), rcm.getId(), 0,
								message.isGroupChat() ? 22 : 12);
						break;
					case Huodong :
					case HuodongNoPortrait :
						HuodongDetailActivity.launch(context, rcm.getId());
						break;
					default :
						break;
				}
			}
		} else {
			navIntent.setClass(context, SeeConnectionsResultActivity.class);
			navIntent.putExtra("idx", rtr.idx);
			navIntent.putExtra("id", rtr.rid);
			navIntent.putExtra("userName", message.getUserName());
			navIntent.putExtra("isOnlySee", true);
			context.startActivity(navIntent);
		}
	}

	/**
	 * The first message always gets a header. Otherwise the absolute time gap to the previous
	 * message must exceed the group or one-to-one threshold; a gap exactly equal to it gives no
	 * header. Messages out of time order are measured the same way.
	 */
	private boolean needsTimeHeader(int position, ChatMessage message) {
		ChatMessage prev = null;
		if (position > 0) {
			prev = messages.get(position - 1);
		}
		boolean break1 = prev == null;
		if (!break1) {
			long diff = message.getTime() - prev.getTime();
			boolean break2 = false;
			if (diff >= 0) {
				break2 = diff > (isGroupChat ? ChatMessageUtil.GROUP_OFFSET_TIME : ChatMessageUtil.SINGE_OFFSET_TIME);
			} else {
				break2 = Math.abs(diff) > (isGroupChat ? ChatMessageUtil.GROUP_OFFSET_TIME : ChatMessageUtil.SINGE_OFFSET_TIME);
			}
			break1 = break2;
		}
		return break1;
	}

	/**
	 * Needs chatHistory to be set; messages already in MarkRead state are skipped. The whole list
	 * is passed along with the message.
	 */
	final void markMessageRead(ChatMessage receivedMessage) {
		if (chatHistory != null && receivedMessage.getMessageState() != MessageState.MarkRead) {
			chatHistory.requsetServerMessageRead(messages, true, receivedMessage);
		}
	}

	/**
	 * Recreates the list if it is null, so callers always get a non-null list.
	 */
	public List<ChatMessage> getMessages() {
		if (messages == null) {
			messages = new ArrayList<ChatMessage>();
		}
		return messages;
	}

	public void setResendClickListener(View.OnClickListener listener) {
		this.resendClickListener = listener;
	}

	public void setTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	/**
	 * Checks location, then video, then image, and acts on the first found. Images open only when
	 * chatHistory is set and knows the message id; the viewer receives the whole image list and
	 * starts at this message's index.
	 */
	public void onMessageContentClick(View view, Context context, ChatMessage message) {
		if (message != null && message.getContent() != null) {
			MessageContent messageContent = message.getContent();
			if (messageContent.getLocationInfo() != null) {
				Intent it = new Intent(context, LocationActivity.class);
				LocationInfo llInfo = messageContent.getLocationInfo();
				it.putExtra("x", llInfo.getX());
				it.putExtra("y", llInfo.getY());
				it.putExtra("isChat", true);
				context.startActivity(it);
			} else if (messageContent.getVideo() != null) {
				ActivityLauncher.playVideo(context, messageContent.getVideo().url);
			} else if (messageContent.getImg() != null && chatHistory != null) {
				int imageIdx = chatHistory.getImageIndex(message.getMessageId());
				if (imageIdx != -1) {
					imageWindowCallback.setCurrentView(view);
					ArrayList<ImageInfo> infos = chatHistory.getImageInfos();
					ImageInfo info = infos.get(imageIdx);
					// For these messages the viewer's cacheUrl is replaced with a sized url built
					// with the flag true, while getView builds its image url with false.
					if (message.isSmallImageUnable) {
						String cacheUrl = StringUtils.formatSizedUrl(ChatMessageUtil.getMessageImageUrl(message, true), true, message.getImageSizes().getWidth(),
								message.getImageSizes().getHeight());
						info.cacheUrl = cacheUrl;
					}
					ShowImageWindow.startShowImage(view, infos, imageIdx, 1, 0, 0, imageWindowCallback, -1, false);
				}
			}
		}

	}

	public void setItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	/**
	 * Posting through the titlebar runs the refresh on that view's thread 1 ms later. Without a
	 * titlebar or message nothing happens, and errors while posting are swallowed.
	 */
	public void refreshMessageDelayed(final String messageId, final ChatMessage message, final int position, final boolean isSelf) {
		if (message != null && titlebar != null) {
			try {
				titlebar.postDelayed(new MessageRefreshRunnable(this, isSelf, message, messageId, position), 1);
			} catch (Throwable e) {
			}
		}
	}

	public void requestUserInfo(String userName, boolean showLoading) {
		ContactActionUtil.getPersonalInfo(userName, userInfoHandler, showLoading);
		requestedUsers.add(userName);
	}

	/**
	 * Notifies so group rows rebind with member aliases and avatars.
	 */
	public void setChatMembers(List<ChatMemberItem> chatMembers) {
		this.chatMembers = chatMembers;
		notifyDataSetChanged();
	}

	public void setChatListener(ChatMessageActionListener chatListener) {
		this.chatListener = chatListener;
	}

	public void addMessage(ChatMessage message) {
		getMessages().add(message);
		notifyDataSetChanged();
	}

	public void setChatHistory(GetChatHistory chatHistory) {
		this.chatHistory = chatHistory;
	}

	public void setTitlebar(Titlebar titlebar) {
		this.titlebar = titlebar;
	}

	public void setShowNicknames(boolean showNicknames) {
		this.showNicknames = showNicknames;
		notifyDataSetChanged();
	}

	public ChatMessage getLastMessage() {
		if (messages == null || messages.isEmpty()) {
			return null;
		}
		return this.messages.get(this.messages.size() - 1);
	}

	/**
	 * When the caller passes the adapter's own list, nothing is copied, since clearing first would
	 * empty both. A null list just clears the messages.
	 */
	public void setMessages(List<ChatMessage> list) {
		if (getMessages() != list) {
			getMessages().clear();
			if (list != null) {
				getMessages().addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Notifies only when a removal was attempted. Removal matches by equals.
	 */
	public void removeMessage(ChatMessage message) {
		if (messages != null && !messages.isEmpty() && message != null) {
			messages.remove(message);
		} else {
			return;
		}
		notifyDataSetChanged();
	}

	/**
	 * Needs chatHistory to be set.
	 */
	public void showImages() {
		imageWindowCallback.setImageInfos(chatHistory.getImageInfos());
	}

	public void closeImageWindow() {
		imageWindowCallback.close();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when messages are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		boolean isSystemMessage;
		ChatMessage message = messages.get(position);
		MessageType messageType = message.getType();
		isSystemMessage = messageType == MessageType.MessageTypeSystem;
		boolean isSelf = message.isSelf() && !isSystemMessage;

		ChatItemView chatView = null;
		if (convertView == null) {
			chatView = new ChatItemView(context);
			// 设置默认字体大小
			chatView.getContentLayout().setLinkTextSize((float) screenWidth);
		} else {
			chatView = (ChatItemView) convertView;
		}
		// The row is tagged with the message itself, while the avatar and content views get
		// Integer positions below.
		chatView.setTag(message);
		ContentLayout contentLayout = chatView.getContentLayout();
		boolean isFace = messageType == MessageType.MessageTypeFace;
		contentLayout.setBackgroundStyle(isSystemMessage, isFace, isSelf);
		// Reset on every bind because voice rows set their own width, and a recycled row would
		// otherwise keep it.
		contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

		MessageState messageState = message.getMessageState();
		// Received messages are always shown in the default state, so the resend icon can appear
		// only on the user's own failed messages.
		if (!isSelf) {
			messageState = MessageState.Default;
		}
		boolean isBroadcast;
		if (isSelf) {
			isBroadcast = message.isLoading() && !isSystemMessage;
			chatView.updateStatus(messageState, message.getReadCount(), isBroadcast, message.getType() == MessageType.MessageTypeVoice);
			chatView.setRedPointVisibility(View.GONE);
		} else {
			// For received messages, a message with no local file path is passed to updateUnread
			// as the broadcast case.
			isBroadcast = TextUtils.isEmpty(message.getFilePath());
			chatView.updateUnread(showUnreadMarks && message.isUnread(), message.isLoading(), message.getType() == MessageType.MessageTypeVoice, isBroadcast);
		}
		contentLayout.setMessageType(messageType);

		boolean resendable = messageState == MessageState.SendFail;
		ImageView imageView = chatView.getNetworkIcon();
		if (resendable && imageView != null) {
			imageView.setTag(message);
			imageView.setOnClickListener(this.resendClickListener);
		}

		chatView.setNameVisibility(showNicknames && !isSelf ? View.VISIBLE : View.GONE);

		chatView.setRuleType(isSelf ? RuleType.Right : RuleType.Left);
		ChatMemberItem contact = null;
		// Member lookup is used only for other people's messages in a group chat with a member
		// list.
		if (this.isGroupChat && this.chatMembers != null && !isSelf) {
			contact = this.findChatMember(message.getUserName());
		}

		ImageView profileLayout = chatView.getAvatarView();
		// Avatar precedence: group system messages show the room portrait, then a matching member
		// is used directly as a UserItem, then the sender's own info.
		if (isSystemMessage && this.isGroupChat) {
			this.loadRoomPortrait(message.getRoomId(), profileLayout);
		} else if (contact != null) {
			this.loadAvatar(profileLayout, contact);
		} else {
			this.loadSenderAvatar(message, profileLayout);
		}

		// The Integer tags are what onClick and onLongClick use to find the message.
		profileLayout.setTag(position);
		profileLayout.setOnClickListener(this);
		profileLayout.setOnTouchListener(this);

		contentLayout.setTag(position);
		contentLayout.setOnClickListener(this);
		// System messages get no long-click handler.
		contentLayout.setOnLongClickListener(isSystemMessage ? null : this);
		contentLayout.setOnTouchListener(this);

		// 好友部分消息显示时间
		this.bindFriendTime(position, message, chatView);

		String str = message.getText();
		MessageContent messageContent = message.getContent();
		this.bindNickname(message, isSystemMessage, isSelf, chatView, contact);

		// Everything except text and system messages with content goes through typed binding; the
		// rest are rendered as link text.
		if (messageContent != null && messageType != MessageType.MessageTypeText && !isSystemMessage) {
			if (messageContent.getRcm() != null || messageContent.getRtr() != null) {
				RecommendInfo rcm = messageContent.getRcm();
				RelationTestResult rtr = messageContent.getRtr();
				ShareLayout recommendLayout = contentLayout.getShareLayout();
				recommendLayout.bind(rcm, rtr, faceCodes);
				// The card image comes from the recommendation if present, otherwise from the
				// relation test thumbnail. The format flag is 1 when the message is flagged
				// isSmallImageUnable and 0 otherwise.
				String imgSrc = message.isSmallImageUnable ? StringUtils.formatUrl(rcm == null ? rtr.thm : rcm.getImageUrl(), 1)
						: StringUtils.formatUrl(rcm == null ? rtr.thm : rcm.getImageUrl(), 0);
				CircleImageView iv = recommendLayout.getImageView();
				ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
				// This String tag differs from the Integer tags used for click routing.
				iv.setTag(recommendTag);
				// The image is requested at the size the card's layout params declare.
				int width = layoutParams.width;
				int height = layoutParams.height;
				int defResId = R.drawable.loadingyuanda;
				if (rcm != null && rcm.isHaveImage()) {
					defResId = R.drawable.quanziyonghu_xiao9;
				}
				loadMessageImage(iv, width, height, defResId, imgSrc, false, message);
			} else if (messageContent.getFace() != null) {
				ChatFace messageFace = messageContent.getFace();
				// 处理动态表情
				FaceManager.showGif(contentLayout.getFaceImageView(), contentLayout.getLoadingBar(), messageFace.getCode(), messageFace.getUrl(), faceCallback);
			} else {
				String imageUrl = ChatMessageUtil.getMessageImageUrl(message, false);
				if (messageContent.getImg() != null) {
					ScaleImageView imageView1 = contentLayout.getImageView();
					ImageSize sizes = message.getImageSizes();
					chatView.setContentImageSize(sizes.getWidth(), sizes.getHeight());
					imageView1.setImageResource(R.drawable.quanziyonghu_xiao9);
				} else if (messageContent.getVideo() != null) {
					chatView.setContentImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
					ChatVideo video = messageContent.getVideo();
					contentLayout.setMessageType(messageType);
					contentLayout.getImageNameText().setText(video.dur);
					contentLayout.getImageView().setImageResource(R.drawable.quanziyonghu_xiao9);
				} else if (messageContent.getVic() != null) {
					ChatVoice conVoiceInfo = messageContent.getVic();
					// Duration is shown as the length followed by two single quotes. It is hidden
					// while the message is loading.
					contentLayout.getVoiceDurationText().setText(new StringBuilder(String.valueOf(conVoiceInfo.len)).append("''").toString());
					boolean isBroadcast1 = message.isLoading();
					contentLayout.getVoiceDurationText().setVisibility(isBroadcast1 ? View.GONE : View.VISIBLE);
					contentLayout.getLayoutParams().width = calcVoiceWidth(conVoiceInfo.len);
					PlayVoiceView voiceView = contentLayout.getVoicePlayer();
					voiceView.setRightAligned(isSelf);
					voiceView.setTag(position);
					// The animation state follows the message's playing flag, so a recycled row
					// does not keep another message's animation.
					if (message.isPlaying()) {
						voiceView.startAnimation();
					} else {
						voiceView.showStaticFrame();
					}
				} else if (messageContent.getLocationInfo() != null) {
					LocationInfo locationInfo1 = messageContent.getLocationInfo();
					if (locationInfo1 != null) {
						str = locationInfo1.getAddress();
						contentLayout.setMessageType(messageType);
						contentLayout.getImageNameText().setText(str);
					}
					ScaleImageView gPicIV = contentLayout.getImageView();
					RelativeLayout.LayoutParams ggPicP = contentLayout.getImageLayoutParams();
					// The location icon is shown at its own size instead of the message image
					// size.
					ggPicP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					ggPicP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					gPicIV.setScaleSize(0, 0);
					gPicIV.setImageResource(R.drawable.liaotian_weizhi);
				}
				// 处理普通图
				if (imageUrl != null) {
					// The image is loaded only when the ContentLayout has left its image view
					// visible for this message type.
					if (contentLayout.getImageView() != null && contentLayout.getImageView().getVisibility() == View.VISIBLE) {
						loadMessageImage(contentLayout.getImageView(), message.getImageSizes().getWidth(), message.getImageSizes().getHeight(),
								R.drawable.quanziyonghu_xiao9, imageUrl, messageContent.getVideo() != null, message);
					}
				}
			}
		} else {
			// 处理文本
			contentLayout.setLinkText(str, faceCodes, isSystemMessage);
		}

		return chatView;
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an Integer position are handled, and stale positions beyond the
		// list are ignored.
		Object obj = v.getTag();
		if (obj == null || !(obj instanceof Integer)) {
			return;
		}
		int pos = (Integer) obj;
		if (messages == null || pos >= messages.size()) {
			return;
		}
		ChatMessage m = messages.get(pos);
		if (m == null || m.getContent() == null) {
			return;
		}
		MessageType type = m.getType();
		boolean isLoginName = m.isSelf();
		boolean isSelfGroup = type == MessageType.MessageTypeSystem;
		// System messages ignore clicks. For content clicks, chatListener is told first.
		// Recommendation cards then navigate; every other type goes to onVoiceMessageClick, which
		// dispatches by type.
		if (!isSelfGroup) {
			if (v instanceof ContentLayout) {
				if (chatListener != null) {
					chatListener.onMessageAction(v, m, pos);
				}
				MessageContent mContent = m.getContent();
				if (mContent.getRcm() != null || mContent.getRtr() != null) {
					openRecommend(mContent.getRcm(), mContent.getRtr(), m);
				} else {
					ContentLayout ll = (ContentLayout) v;
					onVoiceMessageClick(pos, ll.getImageView(), ll.getVoicePlayer());
				}
			} else {
				// Any other tagged view is the avatar; it opens the personal zone of the current
				// user for own messages, else of the sender.
				PersonalZoneActivity.start(context, isLoginName ? XmppUtils.getCurrentUserName() : m.getUserName());
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean pop = false;
		Object obj = v.getTag();
		if (obj == null || !(obj instanceof Integer)) {
			return pop;
		}
		int pos = (Integer) obj;
		if (messages == null || pos >= messages.size()) {
			return pop;
		}
		if (itemLongClickListener != null) {
			// Forwarded with a null parent and id 0; the listener's result decides whether the
			// long click is consumed.
			pop = itemLongClickListener.onItemLongClick(null, v, pos, 0);
		}
		return pop;
	}

	/**
	 * Tag placed on recommendation card images.
	 */
	static String recommendTag = "Recommend";

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(v, event);
		}
		// Returning false keeps the click and long-click handlers firing after the forwarded touch
		// listener.
		return false;
	}
}
