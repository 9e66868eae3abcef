package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.friend.callback.Timestamped;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum.ChatType;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;
import net.velrevo.yoyoapp.util.YoYoEnum.MucSystemType;

/**
 * 消息体: what is sent (chat-sendMessage, as a JSON list), received (chat-retrieveMessage) and
 * stored as a message's content JSON. Only one of the parts (txt, img, vic, video, face, loc,
 * rcm, rtr) is set; getType() tells which.
 */
public class MessageContent implements Serializable, Timestamped {

	private static final long serialVersionUID = 1L;

	private String msgid;
	private String sender;
	private String nick;
	private String receiver;
	private String roomid;
	private ChatType cType;
	private long time;
	/** order number "time#code" shared by sender and receiver */
	private String odn;
	/** member count of the room when sent */
	private int amt;
	/** client time when the message was made */
	private long scd;
	/** 1 while a local file still has to be uploaded for it */
	private int mcd;
	private String qid;
	private int exp;
	private int mst;
	private RoomMemberNewNick cnk;

	private String txt;
	private ChatImage img;
	private ChatVoice vic;
	private ChatVideo video;
	private ChatFace face;
	private LocationInfo loc;
	private RecommendInfo rcm;
	private RelationTestResult rtr;

	/** Stamps the client time and whether a local file still has to be uploaded. */
	public void initSCDAndMCD(boolean hasFile) {
		scd = System.currentTimeMillis();
		mcd = hasFile ? 1 : 0;
	}

	public MessageType getType() {
		if (rtr != null)
			return MessageType.MessageTypeRelation;
		if (rcm != null)
			return MessageType.MessageTypeRecommend;
		if (face != null)
			return MessageType.MessageTypeFace;
		if (img != null)
			return MessageType.MessageTypeImage;
		if (video != null)
			return MessageType.MessageTypeVideo;
		if (loc != null)
			return MessageType.MessageTypeLocation;
		if (vic != null)
			return MessageType.MessageTypeVoice;
		if (mst != 0)
			return MessageType.MessageTypeSystem;
		return MessageType.MessageTypeText;
	}

	public MucSystemType getMucSystemType() {
		return YoYoEnum.MucSystemType.MucSystemTypeEnum(mst);
	}

	public boolean isGroupChat() {
		return cType == ChatType.GroupChat;
	}

	public String getMessageId() {
		return msgid;
	}

	public void setMessageId(String messageId) {
		this.msgid = messageId;
	}

	public String getSender() {
		return sender;
	}

	public String getNick() {
		return nick;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getRoomid() {
		return roomid;
	}

	public ChatType getCType() {
		return cType;
	}

	public void setCType(ChatType cType) {
		this.cType = cType;
	}

	@Override
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getOdn() {
		return odn;
	}

	public void setOdn(String odn) {
		this.odn = odn;
	}

	public void setAmt(int amt) {
		this.amt = amt;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public RoomMemberNewNick getCnk() {
		return cnk;
	}

	public String getText() {
		return txt;
	}

	public void setText(String text) {
		this.txt = text;
	}

	public ChatImage getImg() {
		return img;
	}

	public void setImg(ChatImage img) {
		this.img = img;
	}

	public ChatVoice getVic() {
		return vic;
	}

	public void setVic(ChatVoice vic) {
		this.vic = vic;
	}

	public ChatVideo getVideo() {
		return video;
	}

	public void setVideo(ChatVideo video) {
		this.video = video;
	}

	public ChatFace getFace() {
		return face;
	}

	public void setFace(ChatFace face) {
		this.face = face;
	}

	public LocationInfo getLocationInfo() {
		return loc;
	}

	public void setLocationInfo(LocationInfo loc) {
		this.loc = loc;
	}

	public RecommendInfo getRcm() {
		return rcm;
	}

	public void setRcm(RecommendInfo rcm) {
		this.rcm = rcm;
	}

	public RelationTestResult getRtr() {
		return rtr;
	}

	public void setRtr(RelationTestResult rtr) {
		this.rtr = rtr;
	}
}
