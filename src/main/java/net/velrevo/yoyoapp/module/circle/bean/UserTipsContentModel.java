/*
 * Serializable Response subclass with one text field, txt, which starts as an empty string.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class UserTipsContentModel extends Response implements Serializable{
	private static final long serialVersionUID = 2344580645866797930L;
	
	public String txt = "";

}
