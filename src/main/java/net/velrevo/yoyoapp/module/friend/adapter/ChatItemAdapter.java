/*
 * Binds a list of chat messages to UserItemView rows, each showing either a room or a user with a
 * name, an alias, a time and a text or match-count line. Names and portraits load lazily. getView
 * reads userCache and roomCache, and on a miss loadUser or loadRoom stores a placeholder entry and
 * starts a fetch. UserInfoHandler or RoomLoadRunnable later fills the cache and calls
 * notifyDataSetChanged, so the row is drawn again with the loaded data. The placeholder stops a
 * second getView from fetching the same id while a request is pending.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ChatItemAdapter extends BaseAdapter {
	private List<ChatMessage> messages;
	/**
	 * Keyed by user name. An entry whose fields are still null is a pending-request placeholder,
	 * and UserInfoHandler fills or removes it.
	 */
	public HashMap<String, CachedUser> userCache = new HashMap();
	/**
	 * Keyed by room id. An empty ChatRoomItem marks a load in flight until RoomLoadRunnable
	 * replaces it on the UI thread.
	 */
	public HashMap<String, ChatRoomItem> roomCache = new HashMap();
	private String[] keywords;
	private boolean groupMode;
	private String readCountFormat = "%d条相关聊天记录";
	private LoadingRoomPortrait roomPortrait;
	/**
	 * One handler serves every loadUser request. It works out which cache entry to fill from the
	 * response and the request object.
	 */
	ResponeHandler<UserItem> userHandler = new UserInfoHandler(this);
	/**
	 * RoomLoadThread posts results through this activity. When it is null, room results never
	 * reach the cache.
	 */
	Activity activity;

	public ChatItemAdapter(Activity activity, boolean groupMode) {
		this.activity = activity;
		this.groupMode = groupMode;
	}

	/**
	 * Returns the alias on the friend entry for this user name, or null when the id is null or no
	 * friend matches.
	 */
	protected String getAlias(String userId) {
		String alias = null;
		if (userId != null) {
			FriendItem friends = ChatUtils.getFriendByUserName(userId);
			if (friends != null) {
				alias = friends.alias;
			}
		}
		return alias;
	}

	public void setMessages(List<ChatMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	/**
	 * Creates the room portrait loader on first use and asks it to fill the row's avatar. Any
	 * throwable is only printed, so getView carries on binding the row.
	 */
	private void loadRoomPortrait(UserItemView userItem, String roomId) {
		if (this.roomPortrait == null) {
			this.roomPortrait = new LoadingRoomPortrait(this);
		}

		try {
			this.roomPortrait.load(userItem.getAvatar(), roomId, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public int getCount() {
		return this.messages != null?this.messages.size():0;
	}

	public Object getItem(int position) {
		return this.messages.get(position);
	}

	public long getItemId(int position) {
		return (long)position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemView userItemview;
		// Rows are built in code rather than inflated, so a recycled view is always a
		// UserItemView.
		if (convertView == null) {
			userItemview = new UserItemView(parent.getContext());
			userItemview.setPadding((int)parent.getContext().getResources().getDimension(R.dimen.left_margins), 0, (int)parent.getContext().getResources().getDimension(R.dimen.right_margins), 0);
			convertView = userItemview;
		} else {
			userItemview = (UserItemView)convertView;
		}

		ChatMessage item = this.messages.get(position);
		String text = item.getNickName();

		// Recycled rows carry state from their previous message, so the search line, avatar and
		// bound user name are reset before binding.
		userItemview.setSearchQuery("");
		userItemview.getAvatar().setImageResource(R.drawable.quanziyonghu_xiao);
		String promptText = DateTimeUtils.formatRelativeDay(item.getTime());
		userItemview.setMaskVisible(item.isBan());
		String roomId = item.getRoomId();
		boolean groupChat = item.isGroupChat();
		userItemview.bindUserName(null);
		String alias = null;
		String userId = item.getUserName();
		// Room rows appear only in group mode. Outside it, a group message goes down the user
		// path.
		if (groupChat && this.groupMode) {
			this.loadRoomPortrait(userItemview, roomId);
			ChatRoomItem showKeyword = this.roomCache.get(roomId);
			// On a miss the row keeps the message's own nickname for now and is redrawn once the
			// room arrives.
			if (showKeyword == null) {
				this.loadRoom(roomId);
			} else if (showKeyword.getNickName() != null) {
				text = showKeyword.getNickName();
			} else {
				text = item.getRoomName();
			}
		} else {
			alias = this.getAlias(userId);
			userItemview.bindUserName(userId);
			userItemview.getAvatar().setImageResource(R.drawable.quanziyonghu_xiao);
			// System messages take the room portrait instead of a user avatar.
			if (item.getType() == YoYoEnum.MessageType.MessageTypeSystem) {
				this.loadRoomPortrait(userItemview, roomId);
			} else if (this.userCache.containsKey(userId)) {
				CachedUser cachedUser = this.userCache.get(userId);
				if (cachedUser != null && cachedUser.userName != null) {
					MultimediaUtil.loadImage(cachedUser.portraitUrl, userItemview.getAvatar(), R.drawable.quanziyonghu_xiao);
				}

				text = cachedUser.nickName;
			} else {
				this.loadUser(userId);
			}

			// Falls back to the message's nickname when the cache has none yet, for example while
			// the user request is pending.
			if (text == null) {
				text = item.getNickName();
			}
		}

		// In group mode a message standing for several matches shows a count line; for example, a
		// read count of 3 fills the format with 3. Otherwise the message text is shown along with
		// the current keywords.
		if (item.getReadCount() > 1 && this.groupMode) {
			userItemview.setSearchQuery(String.format(this.readCountFormat, new Object[]{Integer.valueOf(item.getReadCount())}));
		} else {
			userItemview.setSearchText(ChatMessageUtil.getText(item, this.groupMode), this.keywords);
		}

		userItemview.setName(text);
		userItemview.setLevelText(alias);
		userItemview.setSubText(promptText);
		// updateNameWidthWithSub is called only when an alias was set as level text.
		if (alias != null) {
			userItemview.updateNameWidthWithSub();
		}

		return convertView;
	}

	/**
	 * The placeholder goes in before the request is sent, so repeated getView calls for the same
	 * id send only one request. On failure UserInfoHandler removes it, so a later getView can
	 * request the user again.
	 */
	protected void loadUser(String userId) {
		try {
			if (userId != null && !this.userCache.containsKey(userId)) {
				this.userCache.put(userId, new CachedUser(this));
				ContactActionUtil.getPersonalInfo(userId, this.userHandler);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Uses the same placeholder scheme as loadUser, but the lookup runs on a RoomLoadThread. Here
	 * the placeholder is replaced, never removed.
	 */
	private void loadRoom(String roomId) {
		try {
			if (roomId != null && !this.roomCache.containsKey(roomId)) {
				this.roomCache.put(roomId, new ChatRoomItem());
				(new RoomLoadThread(this, roomId)).start();
			}
		} catch (Exception e) {
			;
		}

	}
}
