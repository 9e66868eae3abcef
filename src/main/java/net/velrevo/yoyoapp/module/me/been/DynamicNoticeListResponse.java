/*
 * Carries the server's notice list and unread count on top of the common Response fields; the list
 * lives in userDynamicNotices but is read and written only through getData and setData.
 */
package net.velrevo.yoyoapp.module.me.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * @Description: 动态提醒对象
 */
public class DynamicNoticeListResponse extends Response
{
	private List<DynamicNoticeItem> userDynamicNotices;
	private int unreadCount;

	public List<DynamicNoticeItem> getData()
	{
		return this.userDynamicNotices;
	}

	public int getUnreadCount()
	{
		return this.unreadCount;
	}

	public void setData(List<DynamicNoticeItem> userDynamicNotices)
	{
		this.userDynamicNotices = userDynamicNotices;
	}

	public void setUnreadCount(int unreadCount)
	{
		this.unreadCount = unreadCount;
	}
}
