/*
 * Serializable bundle of settings for editing one text value: label, starting text, hints, title,
 * a regex with its error text, and length limits with their mode.
 */
package net.velrevo.yoyoapp.module.main.been;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = -2783783016165400523L;
	public String label;
	public String initData;
	public boolean isNeedRequst;
	public String hint;
	public String emptyHint;
	public String title;
	public String regex;
	public String error;
	public String countError;
	public int minLength;
	public int maxLength;
	public boolean isWordLength;
}
