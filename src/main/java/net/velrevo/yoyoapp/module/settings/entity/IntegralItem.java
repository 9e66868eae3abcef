/*
 * A read-only score summary: every field has a plain getter and nothing is computed. No code here
 * ties balance to the six per-kind balances.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * The user score: grade, balance, points to the next grade and the balance of each kind.
 */
public class IntegralItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private int pointGrade;
	private int balance;
	private int upgradeScore;
	/**
	 * circleTalentStatus is a bare int whose values are not defined here.
	 */
	private int circleTalentStatus;
	private int balance_exp;
	/**
	 * The per-kind balances keep underscore names in both field and getter, e.g. balance_exp and
	 * getBalance_exp.
	 */
	private int balance_credit;
	private int balance_manage;
	private int balance_share;
	private int balance_fate;
	private int balance_interest;

	public int getPointGrade() {
		return pointGrade;
	}

	public int getBalance() {
		return balance;
	}

	public int getUpgradeScore() {
		return upgradeScore;
	}

	public int getCircleTalentStatus() {
		return circleTalentStatus;
	}

	public int getBalance_exp() {
		return balance_exp;
	}

	public int getBalance_credit() {
		return balance_credit;
	}

	public int getBalance_manage() {
		return balance_manage;
	}

	public int getBalance_share() {
		return balance_share;
	}

	public int getBalance_fate() {
		return balance_fate;
	}

	public int getBalance_interest() {
		return balance_interest;
	}
}
