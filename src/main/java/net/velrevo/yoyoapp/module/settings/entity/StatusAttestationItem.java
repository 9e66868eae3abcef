package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the identity check: each condition with its state and whether all are met (passFlag).
 */
public class StatusAttestationItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<statusAttestationList> tipword;
	private int passFlag;

	public List<statusAttestationList> getTipword() {
		return tipword;
	}

	public int getPassFlag() {
		return passFlag;
	}

	/** One condition: its text and whether it is met (flag 1). */
	public static class statusAttestationList implements Serializable {

		private static final long serialVersionUID = 1L;
		private String content;
		private int flag;

		public String getContent() {
			return content;
		}

		public int getFlag() {
			return flag;
		}
	}
}
