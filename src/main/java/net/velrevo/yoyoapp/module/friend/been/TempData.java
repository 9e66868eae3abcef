package net.velrevo.yoyoapp.module.friend.been;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时聊天列表的一次刷新结果. friends holds the friend items (FriendItem, or the UserItem copies a
 * refresh hands over).
 */
public class TempData {

	public List<ChatMessage> tempMessages = new ArrayList<ChatMessage>();
	public int redPointCount;
	public boolean isStrangerHadRedPoint;
	public boolean isFriendCircleHadNewMsg;
	@SuppressWarnings("rawtypes")
	public List friends = new ArrayList<FriendItem>();
}
