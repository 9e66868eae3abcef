/*
 * Pages chat messages out of the local database into a FriendChatAdapter's message list, for a
 * group chat when roomId is set and otherwise for a one-to-one chat with userName. Each load runs
 * on a new thread and queries PER_PAGE_NUMS messages around a time or a message id. It hands the
 * page to notifyActivity, which trims the list to MAX_SIZE and changes the adapter list on the UI
 * thread before telling the listeners. The isGetting flag spans that round trip, so getChatMessage
 * and getDownMessages don't start a second load. Alongside, the class keeps the unread message ids
 * and the chat's image list, and sends read receipts and read-count queries whose replies update
 * the same adapter messages.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.FriendChatAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageComparator;
import net.velrevo.yoyoapp.module.friend.been.MessageIdAndTime;
import net.velrevo.yoyoapp.module.friend.been.MessageReadIdRequest;
import net.velrevo.yoyoapp.module.friend.been.MucReadCountItem;
import net.velrevo.yoyoapp.module.friend.been.MucReadCountResponse;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public class GetChatHistory
{
	/**
	 * Upper bound on the adapter's message list; notifyActivity drops messages from the far end
	 * once a page would exceed it.
	 */
	public final static int MAX_SIZE = 300;

	/**
	 * Page size of every database query here, and also the most ids sent in one read-count
	 * request.
	 */
	public final static int PER_PAGE_NUMS = 20;

	FriendChatAdapter chatAdapter;

	private Activity activity;

	/**
	 * Either the countDownMessageByMsgId result for the newest loaded message or the number
	 * trimmed from the end in notifyActivity; getDownMessages does nothing while it is 0.
	 */
	private int hadMsgCount;

	/**
	 * Set by the first getChatMessage query whether or not the image list was loaded then.
	 */
	private boolean isHadQueryImages;

	/**
	 * Group member count; while it is 0, any readCount of 0 or more counts as fully read in
	 * isNotMyRequsetedMessage, so no read-count request goes out.
	 */
	private int roomMemberCount;

	/**
	 * True from the start of a load until notifyActivity's UI runnable ends.
	 */
	public boolean isGetting;

	/**
	 * Makes the unread ids get fetched, and reset in the database, at most once per instance.
	 */
	boolean isQuery;

	/**
	 * While true, requsetServerMessageRead sends no read receipts.
	 */
	private boolean isOnBackgroundThread = false;

	private ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

	/**
	 * Ids of messages that were unread when first queried; matched ids are removed as pages load
	 * with isClear set.
	 */
	List<MessageIdAndTime> unreadMsgIds;

	/**
	 * Shared by sortByTime, sortImageInfo and positionToUnreadMessges, so chat messages, image
	 * infos and unread ids are all sorted by the same rule.
	 */
	MessageComparator comparator = new MessageComparator(true);

	/**
	 * Non-null means a group chat: queries, read receipts and read counts all branch on it.
	 */
	String roomId;

	String userName;

	private OnResponseListener responseListener;

	private ChatHistoryListener historyListener;

	/**
	 * Handles read-count replies; obj is the MessageReadIdRequest, which carries the ids and the
	 * in-memory page they were built from.
	 */
	private ResponeHandler<MucReadCountResponse> responeHandler = new ResponeHandler<MucReadCountResponse>()
	{
		@Override
		protected boolean isCancelToast()
		{
			return true;
		}

		@Override
		public void onFailure(MucReadCountResponse e, Object obj)
		{
			// The ids still go to doAfterRequsetRead after a failure, just as after a success.
			if (obj != null && obj instanceof Request)
			{
				if (obj instanceof MessageReadIdRequest)
				{
					MessageProcessingCenter.doAfterRequsetRead(((MessageReadIdRequest)obj).getIds());
				}
			}
		}

		@Override
		public void onSuccess(final MucReadCountResponse t, Object obj)
		{
			if (obj != null && obj instanceof MessageReadIdRequest)
			{
				MessageReadIdRequest baseRequest = (MessageReadIdRequest)obj;
				String ids = baseRequest.getIds();
				if (t != null && t.data != null && t.data.size() != 0)
				{
					// The database write runs on its own thread while the in-memory messages are
					// updated here.
					new Thread()
					{
						@Override
						public void run()
						{
							ChatMessageDbHelper
									.updateMessageReadCount(t.data);
						}
					}.start();

					List<ChatMessage> mList = baseRequest.getMessages();
					if (mList != null)
					{
						// Each returned item is matched by id against every message of the page;
						// for example an item with count 2 sets readCount 2 and state Sent on its
						// message.
						for (int i = 0; i < t.data.size(); i++)
						{
							MucReadCountItem item = t.data.get(i);
							for (int j = mList.size() - 1; j >= 0; j--)
							{
								ChatMessage chatMsg = mList.get(j);
								if (item.msgid != null && item.msgid.equals(chatMsg.getMessageId()))
								{
									chatMsg.setReadCount(item.count);
									// 有人阅读过 则标记为已发送
									if (item.count > 0)
									{
										chatMsg.setMessageState(MessageState.Sent);
									}
								}
							}
						}
						if(chatAdapter!=null)
							chatAdapter
								.notifyDataSetChanged();
					}
				}
				// Runs even when the reply has no data, as in onFailure.
				MessageProcessingCenter.doAfterRequsetRead(ids);
			}
		};
	};

	private boolean isChatActivity;

	/**
	 * Time anchor of the next query; when the adapter is empty it keeps the last value or whatever
	 * setTime stored.
	 */
	long time = 0;

	/**
	 * Paging direction: true loads older messages and prepends them, false loads newer ones and
	 * appends them.
	 */
	boolean isGetOld= true;

	public GetChatHistory(Activity activity,
			final FriendChatAdapter chatAdapter, String userName,
			String roomId)
	{
		this(activity,chatAdapter,userName,roomId,false);
	}

	public GetChatHistory(Activity activity,
			final FriendChatAdapter chatAdapter, String userName,
			String roomId,boolean isChatActivity)
	{
		this.activity = activity;
		this.chatAdapter = chatAdapter;
		this.userName = userName;
		this.roomId = roomId;
		this.isChatActivity = isChatActivity;
	}

	/**
	 * Loads a page starting at messageId, stores the countDownMessageByMsgId result for its last
	 * entry in hadMsgCount, asks for read counts and sets unread flags without removing ids from
	 * unreadMsgIds.
	 */
	final List<ChatMessage> getMessageByMsgId(String messageId)
	{
		List<ChatMessage> mList = ChatMessageDbHelper
				.positionToUnreadMessges(messageId, roomId, userName,
						PER_PAGE_NUMS);
		if (mList != null && mList.size() != 0)
		{
			ChatMessage msg = mList.get(mList.size() - 1);
			selectHadMsgCount(msg.getMessageId());

		}
		requsetMessageReadCount(mList);
		initUnreadState(mList, false);
		return mList;
	}

	/**
	 * Takes the anchor time from the adapter and loads the next page on a new thread;
	 * notifyActivity's UI runnable clears isGetting again.
	 */
	private void getNativeMessage(final boolean isRefresh)
	{
		if (!isGetting)
		{
			isGetting = true;
			new Thread()
			{
				public void run()
				{
					List<ChatMessage> mList = chatAdapter.getMessages();
					if ((mList == null || mList.size() == 0)&&!isQuery)
					{
						isQuery = true;
						// 只在第一次刷新的才去取 未读 数据
						unreadMsgIds = ChatMessageDbHelper
								.queryUnreadMsgIdAndReset(roomId, userName);
					}

					ChatMessage chatMessage;
					if (mList != null && mList.size() != 0)
					{
						// Older pages are read from the oldest shown message (index 0), newer ones
						// from the newest.
						if (isGetOld)
						{
							chatMessage = mList.get(0);
						}
						else
						{
							chatMessage = mList.get(mList.size() - 1);
						}
						time = chatMessage.getTime();
					}
					// Unread ids are consumed (isClear) on the first page and on every older page,
					// but not when paging forward.
					boolean isInitTime = mList == null || mList.size() == 0||isGetOld;
					selectMessagesByTime(time, isInitTime, isGetOld, false, false);
				}
			}.start();
		}
	}

	/**
	 * Returns false, meaning a read receipt is due, only for another user's non-system message
	 * that is not yet MarkRead and not already being requested; a voice message also needs
	 * isSelected. Null gives true.
	 */
	private boolean isNotNeedRequest(boolean isSelected, ChatMessage chatMsg)
	{
		if (chatMsg != null)
		{
			MessageType type = chatMsg.getType();
			if (!chatMsg.isSelf()
					&& chatMsg.getMessageState() != MessageState.MarkRead
					&& type != MessageType.MessageTypeSystem
					&& (!(type == MessageType.MessageTypeVoice) || isSelected)
					&& !MessageProcessingCenter.isRequseting(chatMsg
							.getMessageId()))
			{
				return false;
			}
		}
		return true;
	}

	final void notifyActivity( final List<ChatMessage> list,
			 final boolean isFirstPosition, final boolean isBottomPosition, final boolean isClearHistory, final boolean isNeedPosition,final boolean isAddFirst)
	{
		if (activity != null)
		{
			// With isClearHistory the current messages count as 0, since the UI step clears them.
			int oldSize = isClearHistory ? 0 : chatAdapter.getCount();
			int newSize = oldSize + (list == null ? 0 : list.size());
			final List<ChatMessage> allMsgs;
			// 消息数量小于300条 ，直接添加
			if (newSize > MAX_SIZE)
			{
				allMsgs = new ArrayList<ChatMessage>();
			}
			else
			{
				allMsgs = null;
			}
			// Trims to exactly MAX_SIZE. For example 290 shown plus 20 loaded gives 310:
			// prepending keeps the 20 new plus the first 280 old and sets hadMsgCount to 10, which
			// lets getDownMessages load again; appending drops the first 10 old and adds the 20
			// new.
			if (newSize > MAX_SIZE)
			{
				List<ChatMessage> nativeMsg = chatAdapter.getMessages();
				if (isAddFirst)
				{
					hadMsgCount = newSize - MAX_SIZE;
					allMsgs.addAll(list);
					for (int i = 0; i < nativeMsg.size() - hadMsgCount; i++)
					{
						allMsgs.add(nativeMsg.get(i));
					}
				}
				else
				{
					for (int i = newSize - MAX_SIZE; i < nativeMsg.size(); i++)
					{
						allMsgs.add(nativeMsg.get(i));
					}
					allMsgs.addAll(list);

				}
			}
			// The merged list is built on the calling thread, but the adapter list changes only
			// inside this runnable, on the UI thread.
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (isClearHistory)
					{
						chatAdapter.getMessages().clear();
					}
					if (list != null)
					{
						if (chatAdapter != null)
						{
							// The trimmed list is the whole result, so the adapter list is emptied
							// and refilled; the add-first flag has no effect on an empty list.
							if (allMsgs != null)
							{
								chatAdapter.getMessages().clear();
								refreshAdapter(allMsgs, isGetOld);
							}
							else
							{
								
								refreshAdapter(list, isAddFirst);
							}
						}
					}
					// Called for any page; requsetServerMessageRead returns at once for a null or
					// empty one.
					requsetServerMessageRead(list, false, null);
					if (list != null && list.size() != 0)
					{
						notifyListener(list, isFirstPosition, isBottomPosition, isNeedPosition);
					}
					isGetting = false;
				}
			});
		}
	}

	/**
	 * The response listener gets the caller's positioning flags; the history listener gets the
	 * page and the current size of unreadMsgIds.
	 */
	final void notifyListener(List<ChatMessage> list, boolean isFirstPosition,
			boolean isBottomPosition, boolean isNeedPosition)
	{
		if (responseListener != null)
		{
			responseListener.onRefreshComplete(list, isFirstPosition,
					isBottomPosition,isNeedPosition);
		}
		if (historyListener != null)
		{
			historyListener.onLoadSuccess(list, getUnreadMsgIdsCount());
		}
	}

	/**
	 * Changes the adapter's own list in place, which is why notifyActivity calls it only from its
	 * UI runnable.
	 */
	final void refreshAdapter(List<ChatMessage> list, boolean isAddFirst)
	{
		List<ChatMessage> oldList = chatAdapter.getMessages();
		if (isAddFirst)
		{
			oldList.addAll(0, list);
		}
		else
		{
			oldList.addAll(list);
		}
	}

	private void selectHadMsgCount(String messageId)
	{
		hadMsgCount = ChatMessageDbHelper.countDownMessageByMsgId(messageId,
				roomId, userName);
	}

	/**
	 * Creates the list if needed; errors from the add are ignored.
	 */
	public void addImageInfo(ImageInfo imageInfo)
	{
		if (imageInfo != null)
		{
			if (imageInfos == null)
			{
				imageInfos = new ArrayList<ImageInfo>();
			}
			try
			{
				imageInfos.add(imageInfo);
			}
			catch (Throwable e)
			{
			}
		}
	}

	public void addUnreadMessageId(MessageIdAndTime idAndTime)
	{
		if (unreadMsgIds == null)
		{
			unreadMsgIds = new ArrayList<MessageIdAndTime>();
		}
		unreadMsgIds.add(idAndTime);
	}

	public void clearUnreadMessage()
	{
		if (unreadMsgIds != null)
		{
			unreadMsgIds.clear();
		}
	}

	/**
	 * Removes only the first image whose remark equals messageId.
	 */
	public void deleteImageInfo(String messageId)
	{
		try
		{
			if (messageId != null && imageInfos != null
					&& imageInfos.size() != 0)
			{
				for (int i = 0; i < imageInfos.size(); i++)
				{
					if (messageId.equals(imageInfos.get(i).remark))
					{
						imageInfos.remove(i);
						return;
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Queries group messages when familyId is set, else single-chat messages when userId is set,
	 * else returns null; isGetOld picks the direction.
	 */
	public List<ChatMessage> getChatMessage(String familyId, String userId,
			long time, int limit)
	{
		List<ChatMessage> mList = null;
		if (familyId != null)
		{
			mList = ChatMessageDbHelper.queryGroupMessage(familyId, time,
					limit, isGetOld);
		}
		else if (userId != null)
		{
			mList = ChatMessageDbHelper.querySingleMessage(userId, time, limit,
					isGetOld);
		}
		if (!isHadQueryImages)
		{
			// 只在首次加载的时候 查找该聊天中的 图片信息
			isHadQueryImages = true;
			try
			{
				// The flag is already set, so if the first page is empty or this is not a chat
				// activity, images are never loaded by this method.
				if (mList != null && mList.size() != 0&&isChatActivity)
				{
					ChatMessageDbHelper.queryAllImageInfos(imageInfos, familyId,
							userId);
				}
			}
			catch (Throwable e)
			{
			}
		}
		return mList;
	}

	public void getChatMessage()
	{
		if (chatAdapter != null)
		{
			getNativeMessage( false);
		}
	}

	public void getDownMessages()
	{
		// Nothing to do while hadMsgCount is 0, a load runs or the adapter is empty.
		if (hadMsgCount == 0 || isGetting || chatAdapter.getCount() == 0)
		{
			return;
		}
		isGetting = true;
		// The anchor id is read from the adapter list before the work moves to a new thread.
		final String messageId = chatAdapter
				.getMessages().get(chatAdapter.getMessages().size() - 1)
				.getMessageId();
		new Thread()
		{
			@Override
			public void run()
			{
				// notifyActivity clears isGetting on the UI thread. Without an activity there is no
				// UI callback, so it is cleared here.
				if (activity == null)
				{
					isGetting = false;
				}
				List<ChatMessage> mList = getMessageByMsgId(messageId);
				notifyActivity(mList, false, false,
						false, false,false);
			}
		}.start();
	}

	public int getHadMsgCount()
	{
		return hadMsgCount;
	}

	/**
	 * Position of the first image whose remark matches, or -1 when none does or the list is empty.
	 */
	public int getImageIndex(String remark)
	{
		try
		{
			if (remark != null && imageInfos != null
					&& imageInfos.size() != 0)
			{
				for (int i = 0; i < imageInfos.size(); i++)
				{
					if (remark.equals(imageInfos.get(i).remark))
					{
						return i;
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
		return -1;
	}

	public ImageInfo getImageInfo(int index)
	{
		return index >= 0 && imageInfos != null && imageInfos.size() > index ? imageInfos
				.get(index) : null;
	}

	public ArrayList<ImageInfo> getImageInfos()
	{
		if (imageInfos == null)
		{
			imageInfos = new ArrayList<ImageInfo>();
		}
		return imageInfos;
	}

	public int getUnreadMsgIdsCount()
	{
		return unreadMsgIds == null ? 0 : unreadMsgIds.size();
	}

	/**
	 * With isClear, matched ids are removed and every flag becomes false; when unreadMsgIds is
	 * empty the flags are left as they are.
	 */
	public void initUnreadState(List<ChatMessage> mList, boolean isClear)
	{
		if (unreadMsgIds != null && unreadMsgIds.size() != 0 && mList != null
				&& mList.size() != 0)
		{
			for (int i = 0; i < mList.size(); i++)
			{
				ChatMessage chatMsg = mList.get(i);
				String id = chatMsg.getMessageId();
				if (id != null)
				{
					chatMsg.setUnread(isContainsInUnreadMessage(id,
							isClear));
				}
			}
		}
	}

	/**
	 * With isClear a match is removed and false is returned; otherwise the result says whether
	 * messageId was found.
	 */
	public boolean isContainsInUnreadMessage(String messageId, boolean isClear)
	{
		if (!TextUtils.isEmpty(messageId) && unreadMsgIds != null
				&& unreadMsgIds.size() != 0)
		{
			MessageIdAndTime find = null;
			for (int i = 0; i < unreadMsgIds.size(); i++)
			{
				find = unreadMsgIds.get(i);
				if (messageId.equals(find.messageId))
				{
					break;
				}
				find = null;
			}
			if (isClear && find != null)
			{
				unreadMsgIds.remove(find);
			}
			return find != null && !isClear;
		}
		return false;
	}

	public boolean isGetOld()
	{
		return isGetOld;
	}

	/**
	 * True when no read-count request is needed: null, not own, read by at least roomMemberCount
	 * members (5 of 5, say), or already being requested.
	 */
	public boolean isNotMyRequsetedMessage(ChatMessage chatMsg)
	{
		return chatMsg == null || !chatMsg.isSelf()
				|| chatMsg.getReadCount() >= roomMemberCount
				|| MessageProcessingCenter.isRequseting(chatMsg.getMessageId());
	}

	public boolean isOnBackgroundThread()
	{
		return isOnBackgroundThread;
	}

	/**
	 * Replaces the adapter contents with the page starting at messageId and asks the listener to
	 * position on it.
	 */
	public void positionToMessgeById(final String messageId)
	{
		if (messageId != null)
		{
			new Thread()
			{
				@Override
				public void run()
				{
					List<ChatMessage> mList = getMessageByMsgId(messageId);
					notifyActivity(mList, true, false, true, true,false);
				}
			}.start();
		}
	}

	public void positionToUnreadMessges()
	{
		if (unreadMsgIds == null || unreadMsgIds.size() == 0)
		{
			return;
		}
		if (roomId != null || userName != null)
		{
			// Sorting first makes the jump target the first unread id in comparator order.
			Collections.sort(unreadMsgIds, comparator);
			positionToMessgeById(unreadMsgIds.get(0).messageId);
		}
	}

	/**
	 * Group chats only: walks the page from its end and collects up to PER_PAGE_NUMS own messages
	 * not yet fully read, each id followed by the separator; the page travels in the request so
	 * onSuccess can update it.
	 */
	public void requsetMessageReadCount(List<ChatMessage> mList)
	{
		if (roomId != null)
		{
			StringBuilder builder = null;
			int count = 0;
			if (mList != null && mList.size() != 0)
			{

				for (int i = mList.size() - 1; i >= 0; i--)
				{
					ChatMessage chatMsg = mList.get(i);
					if (!isNotMyRequsetedMessage(chatMsg))
					{
						if (count >= PER_PAGE_NUMS)
						{
							break;
						}
						if (builder == null)
						{
							builder = new StringBuilder();
						}
						builder.append(chatMsg.getMessageId()).append(
								StringUtils.SEPARATOR);
						count++;
					}
				}
			}
			if (builder != null)
			{
				YoYoClient.startRequest(
						ApiUrls.getMucReadCountUrl(),
						new MessageReadIdRequest(roomId, builder.toString(),
								mList), true, responeHandler);
			}
		}
	}

	public synchronized void requsetServerMessageRead(List<ChatMessage> mList,
			boolean isSelected, ChatMessage chatMsg)
	{
		if (!isOnBackgroundThread && mList != null && mList.size() != 0)
		{
			StringBuilder builder = null;
			for (int i = 0; i < mList.size(); i++)
			{
				ChatMessage msg = mList.get(i);

				// isSelected counts only for the message identical to chatMsg.
				if (isNotNeedRequest(isSelected && chatMsg == msg, msg))
				{
					continue;
				}
				if (builder == null)
				{
					builder = new StringBuilder();
				}
				builder.append(msg.getMessageId());
				if (i < mList.size() - 1)
				{
					builder.append(StringUtils.SEPARATOR);
				}

			}
			if (builder != null)
			{
				// Group receipts carry roomId, single-chat receipts carry userName.
				if (roomId != null)
				{
					MessageProcessingCenter.requsetGroupMessageRead(new MessageReadIdRequest(roomId,
							null,builder.toString()));
				}
				else
				{
					MessageProcessingCenter.requsetServerMessageRead(new MessageReadIdRequest(null,
							userName,builder.toString()));
				}
			}
		}
	}

	public void resetHadMsgCount()
	{
		hadMsgCount = 0;
	}

	public void selectMessagesByTime(long time, boolean isInitTime,
			boolean isAddFirst, boolean isClearHistory, boolean isSmoothScroll)
	{
		List<ChatMessage> mList = getChatMessage(roomId, userName,
				time, PER_PAGE_NUMS);
		// Only forward pages update hadMsgCount, from their newest message; errors from the lookup
		// are ignored.
		if (!isAddFirst)
		{
			if (!isAddFirst && mList != null && mList.size() != 0)
			{
				try
				{
					ChatMessage msg = mList.get(mList.size() - 1);
					selectHadMsgCount(msg.getMessageId());
				}
				catch (Exception e)
				{
				}
			}
		}
		initUnreadState(mList, isInitTime);
		notifyActivity(mList, false, isSmoothScroll,isClearHistory, true,isAddFirst);
		// Read from the database before requsetMessageReadCount so its threshold is known; 0 means
		// not yet known.
		if (roomId != null && roomMemberCount == 0)
		{
			roomMemberCount = ChatRoomDbUtils.getMemberCount(roomId);
		}
		requsetMessageReadCount(mList);
	}

	public void setGetOld(boolean isGetOld)
	{
		this.isGetOld = isGetOld;
	}

	public void setOnBackgroundThread(boolean isOnBackgroundThread)
	{
		this.isOnBackgroundThread = isOnBackgroundThread;
	}

	public void setOnResponseListener(OnResponseListener listener)
	{
		responseListener = listener;
	}

	/** A chat screen's listener: each loaded page, with the count of unread messages. */
	public void setOnResponseListener(ChatHistoryListener listener)
	{
		historyListener = listener;
	}

	public void setRoomMemberCount(int memberCount)
	{
		// Ignores 0 so a known member count is never reset.
		if (memberCount != 0)
		{
			roomMemberCount = memberCount;
		}
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public void sortByTime(List<ChatMessage> mList)
	{
		if (mList != null && mList.size() != 0)
		{
			Collections.sort(mList, comparator);
		}
	}

	public void sortImageInfo()
	{
		if (imageInfos != null && imageInfos.size() != 0)
		{
			Collections.sort(imageInfos, comparator);
		}
	}

	public interface ChatHistoryListener
	{
		void onLoadSuccess(List<ChatMessage> messages, int unreadCount);
	}

	/**
	 * Gets each loaded page with the positioning flags chosen by its caller.
	 */
	public interface OnResponseListener
	{
		 void onRefreshComplete(List<ChatMessage> list,
				boolean isFirstPosition, boolean isBottomPosition,
				boolean isNeedPosition);
	}
}
