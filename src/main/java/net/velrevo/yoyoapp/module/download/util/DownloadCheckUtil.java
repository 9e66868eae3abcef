package net.velrevo.yoyoapp.module.download.util;

/**
 * Checks on the strings that name a download or a search: ids, names and titles.
 */
public class DownloadCheckUtil {

	/** True for null or a text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** A title is worth searching when it has something other than blanks. */
	public static boolean isTitleValid(String title) {
		return !isEmpty(title);
	}
}
