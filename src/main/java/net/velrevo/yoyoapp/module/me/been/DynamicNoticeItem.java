/*
 * Holds one dynamic notice entry as plain mutable fields with getters and setters, and checks no
 * value. Two pairs of accessors translate stored ints: getObjectType maps the raw objectType code
 * through YoYoEnum.ObjectType.ObjectTypeEnum, while isRead and setRead convert the isRead int to
 * and from a boolean.
 */
package net.velrevo.yoyoapp.module.me.been;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class DynamicNoticeItem
{
	private String atUserId;
	private String atnickname;
	private long bigintTime;
	private String content;
	private int[] formatTimes;
	private String id;
	/**
	 * Only the value 1 counts as read in isRead, so 0, 2 or any other number reports unread.
	 */
	private int isRead;
	private String objectId;
	/**
	 * Raw numeric code; setObjectType takes the int, but getObjectType returns it only as a
	 * YoYoEnum.ObjectType.
	 */
	private int objectType;
	private String parentId;
	private String type;
	private String userId;

	public String getAtUserId()
	{
		return this.atUserId;
	}

	public String getAtnickname()
	{
		return this.atnickname;
	}

	public long getBigintTime()
	{
		return this.bigintTime;
	}

	public String getContent()
	{
		return this.content;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this item.
	 */
	public int[] getFormatTimes()
	{
		return this.formatTimes;
	}

	public String getId()
	{
		return this.id;
	}

	public int getIsRead()
	{
		return this.isRead;
	}

	public String getObjectId()
	{
		return this.objectId;
	}

	public YoYoEnum.ObjectType getObjectType()
	{
		return YoYoEnum.ObjectType.ObjectTypeEnum(this.objectType);
	}

	public String getParentId()
	{
		return this.parentId;
	}

	public String getType()
	{
		return this.type;
	}

	public String getUserId()
	{
		return this.userId;
	}

	public boolean isRead()
	{
		if (this.isRead == 1)
			return true;
		else
			return false;
	}

	public void setAtUserId(String atUserId)
	{
		this.atUserId = atUserId;
	}

	public void setAtnickname(String atnickname)
	{
		this.atnickname = atnickname;
	}

	public void setBigintTime(long bigintTime)
	{
		this.bigintTime = bigintTime;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setFormatTimes(int[] formatTimes)
	{
		this.formatTimes = formatTimes;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIsRead(int isRead)
	{
		this.isRead = isRead;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setObjectType(int objectType)
	{
		this.objectType = objectType;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	/**
	 * The argument is unboxed, so a null Boolean throws NullPointerException; true stores 1 and
	 * false stores 0, the values isRead tests.
	 */
	public void setRead(Boolean read)
	{
		this.isRead = read.booleanValue() ? 1 : 0;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
