/*
 * Holds a group name, a URL and a message type; the package-private fields can also be set
 * directly by classes in this package.
 */
package net.velrevo.yoyoapp.common.send;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class FHBean {

	String group;
	String url;
	YoYoEnum.MessageType type;
	
	public String getGroup() {
		return group;
	}

	public YoYoEnum.MessageType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setType(YoYoEnum.MessageType type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
