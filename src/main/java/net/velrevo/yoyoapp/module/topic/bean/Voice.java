/*
 * Serializable voice clip info with a URL and a length string.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

/**
 * 语音信息结构
 */
public class Voice implements Serializable {
	public String url; // 语音的URL
	public String len;
}
