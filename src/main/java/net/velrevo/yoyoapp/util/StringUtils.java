package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import net.velrevo.yoyoapp.module.topic.bean.MyImageSize;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: separators, lengths where a full-width character counts 2, spans, and the image
 * address forms of the server ("u.jpg_size800x600", "original#thumbnail").
 */
public class StringUtils {

	/** Joins two parts of one value (host and port, ids, order numbers, face group and name). */
	public static final String SEPARATOR = "#";
	/** Joins the time and code of a message order number ("time#code", see ChatMessageUtil). */
	public static final String ODM_SEPARATOR = "#";
	/** Joins message ids of one batch. */
	public static final String separator = ",";
	public static final String SLASH = "/";

	private static final Pattern SIZE_SUFFIX = Pattern.compile("_size(\\d+)x(\\d+)$");

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean checkFile(String path) {
		return !isEmpty(path) && new File(path).exists();
	}

	/** The part before (before == true) or after the first occurrence of mark; s if mark is absent. */
	public static String cut(String s, String mark, boolean before) {
		if (s == null || mark == null) return s;
		int i = s.indexOf(mark);
		if (i < 0) return s;
		return before ? s.substring(0, i) : s.substring(i + mark.length());
	}

	public static String cutAt(String s, String mark, boolean before) {
		return cut(s, mark, before);
	}

	public static String substringBefore(String s, String mark, boolean before) {
		return cut(s, mark, before);
	}

	public static String generateMessageId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	// ---- lengths: a character outside ASCII counts 2 ----

	public static int getByteLength(CharSequence s) {
		if (s == null) return 0;
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			n += s.charAt(i) > 0x7f ? 2 : 1;
		}
		return n;
	}

	public static int getCharCount(CharSequence s) { return getByteLength(s); }
	public static int getCharLength(CharSequence s) { return getByteLength(s); }
	public static int getDisplayLength(CharSequence s) { return getByteLength(s); }
	public static int getLength(CharSequence s) { return getByteLength(s); }
	public static int getRealLength(CharSequence s) { return getByteLength(s); }
	public static int getStringLength(CharSequence s) { return getByteLength(s); }
	public static int getTextLength(CharSequence s) { return getByteLength(s); }
	public static int getWordCount(CharSequence s) { return getByteLength(s); }
	public static int getWordLength(CharSequence s) { return getByteLength(s); }

	// ---- spans ----

	public static void setColorSpan(Spannable span, String text, String color, int start, int end) {
		if (span == null || start < 0 || end > span.length() || start >= end) return;
		span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static void applyColorSpan(Spannable span, String text, String color, int start, int end) {
		setColorSpan(span, text, color, start, end);
	}

	public static void setSpanColor(Spannable span, String text, String color, int start, int end) {
		setColorSpan(span, text, color, start, end);
	}

	public static void setClickableSpan(Spannable span, ClickableSpan click, String text, int start, int end) {
		if (span == null || start < 0 || end > span.length() || start >= end) return;
		span.setSpan(click, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	// ---- addresses ----

	public static boolean isLocalPath(String s) {
		return !isEmpty(s) && (s.startsWith(File.separator) || s.startsWith("file://"));
	}

	public static boolean isLocal(String s) { return isLocalPath(s); }
	public static boolean isLocalFilePath(String s) { return isLocalPath(s); }

	/** After upload every address must be a remote one with a real host. */
	public static boolean isInvalidRemoteUrl(String s) {
		return isEmpty(s) || !(s.startsWith("http://") || s.startsWith("https://"))
				|| s.startsWith("http://null/") || s.startsWith("https://null/");
	}

	public static boolean isSingleUrl(String s) {
		return s == null || !s.contains("#");
	}

	/** A local path without its "file://" scheme. */
	public static String formatPath(String path) {
		return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
	}

	/** An address as it is sent to the server: trimmed, never null. */
	public static String formatUrl(String url) {
		return url == null ? "" : url.trim();
	}

	/**
	 * The loadable address: of a pair "original#thumbnail" the original (mode 0) or the thumbnail
	 * (mode 1), without its "_sizeWxH" suffix.
	 */
	public static String getImageUrl(String url, int mode) {
		if (url == null) return null;
		String u = url;
		int i = u.indexOf('#');
		if (i >= 0) {
			u = mode == 1 && i + 1 < u.length() ? u.substring(i + 1) : u.substring(0, i);
		}
		return SIZE_SUFFIX.matcher(u).replaceAll("");
	}

	public static String getImageUrl(String url) { return getImageUrl(url, 0); }
	public static String resolveUrl(String url) { return getImageUrl(url, 0); }
	public static String resolveUrl(String url, int mode) { return getImageUrl(url, mode); }
	public static String resolveUri(String url, int mode) { return getImageUrl(url, mode); }
	public static String formatImageUrl(String url) { return getImageUrl(url, 0); }
	public static String getImageKey(String url, int mode) { return getImageUrl(url, mode); }
	public static String toCacheKey(String url) { return getImageUrl(url, 0); }
	public static String toCacheKey(String url, int mode) { return getImageUrl(url, mode); }

	/** The cache key of an image shown at width x height: the address (thumbnail if thumb) plus "_sizeWxH". */
	public static String getSizedImageUrl(String url, boolean thumb, int width, int height) {
		return getImageUrl(url, thumb ? 1 : 0) + "_size" + width + "x" + height;
	}

	public static String buildImageUrl(String url, boolean thumb, int width, int height) {
		return getSizedImageUrl(url, thumb, width, height);
	}

	public static String buildCacheUrl(String url, boolean thumb, int width, int height) {
		return getSizedImageUrl(url, thumb, width, height);
	}

	public static String formatSizedUrl(String url, boolean thumb, int width, int height) {
		return getSizedImageUrl(url, thumb, width, height);
	}

	public static String getResizedImageUrl(String url, boolean thumb, int width, int height) {
		return getSizedImageUrl(url, thumb, width, height);
	}

	public static String getResizedUrl(String url, boolean thumb, int width, int height) {
		return getSizedImageUrl(url, thumb, width, height);
	}

	/**
	 * The display size of one image from the "_sizeWxH" of its address, scaled down (keeping the
	 * ratio) to fit 60% of the screen's short side when limit is set.
	 */
	public static MyImageSize getImageSize(Context context, String url, boolean limit) {
		float w = 0, h = 0;
		if (url != null) {
			String u = url.contains("#") ? url.substring(0, url.indexOf('#')) : url;
			Matcher m = SIZE_SUFFIX.matcher(u);
			if (m.find()) {
				w = Float.parseFloat(m.group(1));
				h = Float.parseFloat(m.group(2));
			}
		}
		float max = DisplayUtils.getScreenShortSide() * 0.6f;
		if (w <= 0 || h <= 0) {
			w = h = max / 2;
		}
		MyImageSize size = new MyImageSize(w, h);
		float big = Math.max(w, h);
		if (limit && big > max) {
			size.width = w * max / big;
			size.height = h * max / big;
		}
		return size;
	}

	// ---- menus of circle content (codes as handled by CircleActionManager) ----

	public static String getMenuTitle(int code) {
		switch (code) {
			case 2: return "设为管理员";
			case 4: return "取消禁言";
			case 5: return "禁言";
			case 6: return "取消管理员";
			case 7: return "移出圈子";
			case 8: return "同意";
			case 9: return "拒绝";
			case 11: return "管理";
			case 17: case 21: return "加精";
			case 18: case 22: return "取消加精";
			case 19: case 23: return "置顶";
			case 20: case 24: return "取消置顶";
			case 25: case 26: case 27: return "删除";
			case 30: return "举报";
			case 35: return "终止";
			case 41: return "查看资料";
			case 42: return "拒绝成为管理员";
			default: return "";
		}
	}

	/** Fills titles with the title of each code, in order. */
	public static void fillItemTitles(List<String> titles, List<Integer> codes) {
		titles.clear();
		if (codes == null) return;
		for (Integer code : codes) {
			titles.add(getMenuTitle(code));
		}
	}

	public static void fillMenuItems(List<String> titles, List<Integer> codes) {
		fillItemTitles(titles, codes);
	}

	/**
	 * Codes of the menu on a post or comment: delete (deleteCode) for a member who is not
	 * silenced, and report outside private circles.
	 */
	public static void fillMenuIds(List<Integer> ids, int circleType, int isMember, int isSilenced, int deleteCode) {
		ids.clear();
		if (isMember == 1 && isSilenced != 1) {
			ids.add(deleteCode);
		}
		if (circleType != YoYoEnum.CircleType.PRIVATE.value) {
			ids.add(30);
		}
	}

	public static void addManageTypes(List<Integer> ids, int circleType, int isMember, int isSilenced, int deleteCode) {
		fillMenuIds(ids, circleType, isMember, isSilenced, deleteCode);
	}

	/**
	 * Codes of the menu on a user: lift or impose silence, and for someone other than oneself
	 * (isSelf 0) removal from the circle.
	 */
	public static void buildUserList(List<Integer> ids, int position, int isSilenced, int isManager, int isSelf) {
		ids.clear();
		ids.add(isSilenced == 1 ? 4 : 5);
		if (isSelf == 0) {
			ids.add(7);
		}
	}

	public static String getMemberGradeName(int grade) {
		YoYoEnum.MemberGrade g = YoYoEnum.MemberGrade.MemberGradeEnum(grade);
		return g == null ? "" : g.getValueStr();
	}

	public static String formatUrl(String url, int mode) {
		return getImageUrl(url, mode);
	}
}
