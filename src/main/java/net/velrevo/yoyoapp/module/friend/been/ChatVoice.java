/*
 * Serializable voice clip with an integer len and a url.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

public class ChatVoice implements Serializable {
	private static final long serialVersionUID = 1L;

	public int len;
	public String url;

}
