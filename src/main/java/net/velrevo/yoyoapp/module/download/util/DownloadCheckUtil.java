package net.velrevo.yoyoapp.module.download.util;

/**
 * Checks on the strings that name a download or a search: ids, names and titles.
 */
public class DownloadCheckUtil {

	/** True for null or a text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Whether a list may page on its own cursor for this search title: with none (blanks only), as
	 * HistoryHuodongActivity.loadActivities posts its list's last time; a search pages on its own.
	 */
	public static boolean isTitleValid(String title) {
		return isEmpty(title);
	}
}
