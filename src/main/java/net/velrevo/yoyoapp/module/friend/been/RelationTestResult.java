package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 人脉测试结果消息: rid is the test id, idx the chosen results, desc the text, thm the image,
 * src the source line.
 */
public class RelationTestResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String rid;
	public String idx;
	public String desc;
	public String thm;
	public String src;
}
