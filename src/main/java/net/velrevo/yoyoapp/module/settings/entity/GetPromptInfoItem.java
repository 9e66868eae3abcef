package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Prompt shown after a honour membership was given: who and the text.
 */
public class GetPromptInfoItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickName;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}
}
