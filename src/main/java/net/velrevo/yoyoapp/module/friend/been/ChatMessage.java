/*
 * Models one chat message for both one-to-one and group chats: sender, room, content, delivery
 * state and ordering data. It is serializable, except for the cached image size. The body lives in
 * a MessageContent object, and its JSON form is kept in contentJson. setContentJson parses the
 * string into this message through ChatMessageUtil, toContentJson rebuilds the string from the
 * current state, and getContentJson builds it lazily when it is empty. Ordering uses two pairs of
 * numbers: setTempOrderNo marks pending values, isResendMsg reports when they differ from the live
 * ones, and changeOrderNo copies them over together with any pending time.
 */
package net.velrevo.yoyoapp.module.friend.been;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.friend.callback.Timestamped;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 聊天消息
 */
public class ChatMessage implements Serializable, Timestamped {
	private static final long serialVersionUID = -56762942831716678L;
	private long id;
	protected String userName;
	private String nickName;
	private MessageContent content;
	private boolean isSelf;
	private String filePath;
	private boolean isLoading;
	private boolean isPlaying;
	private boolean isUnread;
	private String roomId;
	private String roomName;
	/**
	 * transient, so it is lost on deserialization; getImageSizes then recreates a square default
	 * of ChatMessageUtil.MIN_IMAGE_SIZE.
	 */
	private transient ImageSize imageSize;
	private boolean isStranger;
	/**
	 * setMessageState(int) maps through MessageStateEnum, and getMessageStateInt reports 0 when
	 * this is null.
	 */
	private YoYoEnum.MessageState messageState = YoYoEnum.MessageState.Default;
	private long orderNo1;
	private long orderNo2;
	/**
	 * Pending order numbers from setTempOrderNo; they become live only when changeOrderNo runs.
	 */
	private long tempOrderNo1;
	private long tempOrderNo2;
	private int readCount;
	private long time;
	private long tempTime;
	public String friendTime;// 时间显示格式

	private boolean isBan;// 群里自己是否被禁言
	private YoYoEnum.MucSystemType mucSysType;// 群系统消息类型
	/**
	 * isNewMessage is true only above 0, so both 0 and the default -1 read as no new message.
	 */
	private int newMessageCount = -1;// -1：没有新消息

	private String messageId;

	private String contentJson;// 内容json串
	private FaceRainPlayInfo faceRainPlayInfo;// 表情雨

	public boolean isSmallImageUnable;
	public String largerNoMsgId;
	public boolean isHadPause;// 是否播放过暂停

	/**
	 * 改变消息顺序号
	 */
	public void changeOrderNo() {
		// Both order numbers are always copied, but the time is copied only when a pending time is
		// set. Example: orderNo 5/1, temp 7/2 and tempTime 0 give orderNo 7/2 with the time
		// unchanged.
		orderNo1 = tempOrderNo1;
		orderNo2 = tempOrderNo2;
		if (tempTime != 0) {
			time = tempTime;
		}
	}

	public String getCompareString(int messageFlag) {
		// messageFlag 0 selects the sender userName, and any other value selects roomId; isSame
		// uses the same rule.
		return messageFlag == 0 ? userName : roomId;
	}

	public MessageContent getContent() {
		return content;
	}

	public String getContentJson() {
		// Builds and caches the JSON when it is null or empty, so the result reflects content as
		// it is at that first call.
		if (TextUtils.isEmpty(contentJson)) {
			toContentJson();
		}
		return this.contentJson;
	}

	/**
	 * 表情雨
	 * 
	 * @return
	 */
	public FaceRainPlayInfo getFaceRainPlayInfo() {
		return faceRainPlayInfo;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getId() {
		return id;
	}

	public ImageSize getImageSizes() {
		// Creates and keeps a default size on demand, so callers never receive null.
		if (imageSize == null) {
			imageSize = new ImageSize(ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
		}
		return imageSize;
	}

	public String getMessageId() {
		return messageId;
	}

	public YoYoEnum.MessageState getMessageState() {
		return messageState;
	}

	public int getMessageStateInt() {
		return messageState == null ? 0 : messageState.getValue();
	}

	public YoYoEnum.MucSystemType getMucSysType() {
		// Prefers the type set directly, then the one from content; when both are absent the
		// result is null.
		return mucSysType != null ? mucSysType : (content != null ? content.getMucSystemType() : mucSysType);
	}

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOppId() {
		// An empty roomId is still returned here, while isGroupChat treats an empty roomId as not
		// a group.
		return roomId == null ? // 如果roomId为空则返回userName，否则返回roomId
		userName : roomId;
	}

	public long getOrderNo1() {
		return orderNo1;
	}

	public long getOrderNo2() {
		return orderNo2;
	}

	public int getReadCount() {
		return readCount;
	}

	public String getRecommendContent() {
		// Returns null when there is no content or when it has neither a recommendation nor a
		// relation test result.
		if ((content == null || (content.getRcm() == null && content.getRtr() == null))) {
			return null;
		}

		RecommendInfo recommendInfo = content.getRcm();
		RelationTestResult relationResult = content.getRtr();
		// The recommendation wins when both exist. desc is read only when rcm is null, and the
		// check above then guarantees rtr is non-null.
		String recommendContent = recommendInfo == null ? relationResult.desc : recommendInfo.getContent();

		return recommendContent;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public long getTempOrderNo1() {
		return tempOrderNo1;
	}

	public long getTempOrderNo2() {
		return tempOrderNo2;
	}

	public long getTempTime() {
		return tempTime;
	}

	public String getText() {
		return content == null ? null : content.getText();
	}

	@Override
	public long getTime() {
		return time;
	}

	public YoYoEnum.MessageType getType() {
		// A message without content counts as plain text.
		return content != null ? content.getType() : YoYoEnum.MessageType.MessageTypeText;
	}

	/**
	 * 用户名，如果它为群消息，则为发送者的userName
	 * 
	 * @return
	 */
	public String getUserName() {
		return userName;
	}

	public boolean isBan() {
		return isBan;
	}

	/**
	 * 是否为群聊
	 * 
	 * @return
	 */
	public boolean isGroupChat() {
		return !TextUtils.isEmpty(roomId);
	}

	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * 是否新消息
	 * 
	 * @return
	 */
	public boolean isNewMessage() {
		return newMessageCount > 0;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * 是否为重发消息：消息顺序号与标记的顺序号不一致
	 * 
	 * @return
	 */
	public boolean isResendMsg() {
		// True when either live number differs from its pending one; for example, orderNo 5/1 with
		// temp 5/2 counts as resent.
		return !(orderNo1 == tempOrderNo1 && orderNo2 == tempOrderNo2);
	}

	public boolean isSame(int messageFlag, String userNameOrRoomId) {
		// Unlike getCompareString, this calls equals on the chosen field, so userName (flag 0) or
		// roomId (any other flag) must be non-null.
		return messageFlag == 0 ? userName.equals(userNameOrRoomId) : roomId.equals(userNameOrRoomId);
	}

	public boolean isSelf() {
		return isSelf;
	}

	public boolean isStranger() {
		return isStranger;
	}

	public boolean isUnread() {
		return isUnread;
	}

	public void parseContentJson(String contentJson) {
		ChatMessageUtil.parseContentJson(this, contentJson);
	}

	public void setBan(boolean isBan) {
		this.isBan = isBan;
	}

	public void setContent(MessageContent content) {
		this.content = content;
	}

	/**
	 * 保存消息体json内容
	 */
	public void setContentJson(String contentJson) {
		this.contentJson = contentJson;
		// Stores the raw string first, then parses it into this message.
		parseContentJson(this.contentJson);
	}

	public void setFaceRainPlayInfo(FaceRainPlayInfo faceRainPlayInfo) {
		this.faceRainPlayInfo = faceRainPlayInfo;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void setMessageId(String messageId) {
		// The id is copied into content only if content exists; setContent does not carry it over
		// later.
		if (content != null) {
			content.setMessageId(messageId);
		}
		this.messageId = messageId;
	}

	public void setMessageState(int state) {
		messageState = YoYoEnum.MessageState.MessageStateEnum(state);
	}

	public void setMessageState(YoYoEnum.MessageState messageState) {
		this.messageState = messageState;
	}

	public void setMucSysType(YoYoEnum.MucSystemType mucSysType) {
		this.mucSysType = mucSysType;
	}

	public void setNewMessageCount(int newCount) {
		newMessageCount = newCount;
	}

	/**
	 * 设置nickName属性
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 消息顺序
	 * 
	 * @param orderNo1
	 */
	public void setOrderNo(long orderNo1, long orderNo2) {
		this.orderNo1 = orderNo1;
		this.orderNo2 = orderNo2;
	}

	public void setPlaying(boolean isPlaying) {
		// Reads the old state before overwriting it, so a playing-to-stopped change sets
		// isHadPause; nothing here clears it again.
		if (isPlaying() && !isPlaying) {
			// 播放中被停止，记为已暂停
			isHadPause = true;
		}
		this.isPlaying = isPlaying;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	/**
	 * 设置群组id（群组消息）
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public void setStranger(boolean isStranger) {
		this.isStranger = isStranger;
	}

	/**
	 * 标记消息顺序号
	 */
	public void setTempOrderNo(long orderNo1, long orderNo2) {
		this.tempOrderNo1 = orderNo1;
		this.tempOrderNo2 = orderNo2;
	}

	/**
	 * 标记消息时间
	 */
	public void setTempTime(long tempTime) {
		this.tempTime = tempTime;
	}

	/**
	 * 设置文字消息
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// A new content is created and initialised with initSCDAndMCD(false) only when none
		// exists; an existing content just gets the new text.
		if (content == null) {
			content = new MessageContent();
			content.setText(text);
			content.initSCDAndMCD(false);
		} else {
			content.setText(text);
		}
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		// A name that contains StringUtils.SEPARATOR is cut at the separator by cutAt before it is
		// stored.
		if (userName != null && userName.contains(StringUtils.SEPARATOR)) {
			this.userName = StringUtils.cutAt(userName, StringUtils.SEPARATOR, true);
		} else {
			this.userName = userName;
		}
		// For names that UserItem.isYOYO accepts, the current user's gender is passed to
		// getSaveSexYoYoUserId. Its result is discarded, and any exception is swallowed, so
		// setting the name never fails.
		if (UserItem.isYOYO(this.userName)) {
			try {
				UserItem.getSaveSexYoYoUserId(XmppUtils.getCurrentUser().getGender());
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	/**
	 * Stores the JSON without parsing it, so content stays as it was and may not match the string.
	 */
	public void setXmlWithOutParse(String contentJson) {
		this.contentJson = contentJson;
	}

	/**
	 * 生成并保存内容json串
	 * 
	 * @return
	 */
	public String toContentJson() {
		// Regenerates and caches the JSON on every call, unlike getContentJson, which reuses the
		// cache.
		return contentJson = ChatMessageUtil.toContentJson(this);
	}

	/**
	 * 设置qid和exp后生成内容json串
	 */
	public String toContentJson(String qid, int exp) {
		// qid and exp are written into content before serializing; they are dropped when content
		// is null.
		if (content != null) {
			content.setQid(qid);
			content.setExp(exp);
		}
		return contentJson = ChatMessageUtil.toContentJson(this);
	}
}
