/*
 * Carries the data of one outgoing send as a Serializable bean: string ids and content, an at
 * name, a module code from the MODULE_ constants, a type, a parent id, and the syn, shareType and
 * resend settings. Callers build it empty and use setters, or pass module and type to the
 * two-argument constructor. No method checks a value or ties one field to another.
 */
package net.velrevo.yoyoapp.common.send.sendsystem.bean;

import java.io.Serializable;

public class SSTM_SaveSetBean implements Serializable {

    /**
     * Kept fixed so instances serialized before a compatible field change can still be read back;
     * changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -3428952597810857882L;
    private String aid; // 对象ID
    private String nft; // 消息呢内容
    private String cid; // 分享圈ID
    private String circleId;//圈子ID
    private String sid; // 外通道服务
    private String vid; // 语音ID
    /**
     * Starts at 3 unless setSyn changes it; neither constructor touches it.
     */
    private int syn = 3;
    private String at;// 发布的用户名
    private int shareType;//分享类型
    private boolean isReSend = false;
    public static final String MOD ="mod ";
    public static final String SAV ="sav";
    String type;

    String parentId;
    int module;
    /**
     * Module codes come in pairs one apart, such as 11 for a topic push and 12 for its comment;
     * setModule and the constructor store any int without checking it against this list.
     */
    public static final int MODULE_TOPIC_PUSH = 11;
    public static final int MODULE_TOPIC_COMMENT = 12;
    public static final int MODULE_ACTIVITY_TASK_PUSH = 21;
    public static final int MODULE_ACTIVITY_TASK_COMMENT = 22;
    public static final int MODULE_ACTIVITY_GROUPCHAT = 23;
    public static final int MODULE_SHARINGS_PUSH = 31;
    public static final int MODULE_SHARINGS_COMMENT = 32;
    public static final int MODULE_SINGLECHAT = 41;
    public static final int MODULE_GROUPCHAT = 42;
    public static final int MODULE_CIRCLE_SHARE=51;
    public static final int MODULE_CIRCLE_CODE_SHARE=52;

    public SSTM_SaveSetBean() {
        super();

    }

    /**
     * Sets only module and type; everything else keeps its default, e.g. syn 3, isReSend false,
     * shareType 0 and null strings.
     */
    public SSTM_SaveSetBean(int module, String type) {
        super();
        this.type = type;
        this.module = module;
    }

    public String getAid() {
        return aid;
    }

    public String getAt() {
        return at;
    }

    public String getCid() {
        return cid;
    }

    public String getCircleId() {
		return circleId;
	}

	public int getModule() {
        return module;
    }

    /**
     * String.valueOf turns a null nft into the four-character text null, so this getter never
     * returns null; a set value comes back with the same characters.
     */
    public String getNft() {
        return new StringBuilder(String.valueOf(nft)).toString();
    }

    public String getParentId() {
        return parentId;
    }

    public int getShareType() {
		return shareType;
	}

    public String getSid() {
        return sid;
    }

    public int getSyn() {
        return syn;
    }

    public String getType() {
        return "bbs";
    }

    public String getVid() {
        return vid;
    }

    public boolean isReSend() {
        return isReSend;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setModule(int module) {
        this.module = module;
    }

	public void setNft(String nft) {
        this.nft = nft;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setReSend(boolean isReSend) {
        this.isReSend = isReSend;
    }

    public void setShareType(int shareType) {
		this.shareType = shareType;
	}

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSyn(int syn) {
        this.syn = syn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
