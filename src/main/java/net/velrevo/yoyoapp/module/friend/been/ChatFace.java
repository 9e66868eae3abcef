package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 表情消息: name is the face's description, code its key, url its gif.
 */
public class ChatFace implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String url;

	public ChatFace(String name, String code, String url) {
		this.name = name;
		this.code = code;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}
}
