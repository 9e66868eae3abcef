/*
 * Formats epoch milliseconds into fixed date and time patterns, parses such strings back, and
 * builds relative day labels for display. Every formatter goes through formatWithPattern, which
 * creates a new SimpleDateFormat per call in the default time zone and locale and treats 0 as the
 * current time. Parsers return 0 when the input can't be read. The relative labels compare the
 * five fields from toDateFields (year, month, day, hour, minute) against
 * XmppUtils.getCurrentTime().
 */
package net.velrevo.yoyoapp.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

	/**
	 * Passes 0, which formatWithPattern replaces with the current time.
	 */
	public static String formatNow() {
		return formatWithPattern(0, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDateTime(long millis) {
		return formatWithPattern(millis, "yyyy-MM-dd HH:mm");
	}

	public static String formatDateTimeWithSeconds(long millis) {
		return formatWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDate(long millis) {
		return formatWithPattern(millis, "yyyy-MM-dd");
	}

	public static String formatTimeOfDay(long millis) {
		return formatWithPattern(millis, "HH:mm");
	}

	public static String formatYearMonth(long millis) {
		return formatWithPattern(millis, "yyyy年MM月");
	}

	public static String formatTime(long millis, String format) {
		return formatWithPattern(millis, format);
	}

	public static String formatChineseDate(long millis) {
		return formatWithPattern(millis, "yyyy年MM月dd日");
	}

	public static String formatMonthDayTime(long millis) {
		return formatWithPattern(millis, "MM-dd HH:mm");
	}

	public static String formatChineseDateTime(long millis) {
		return formatWithPattern(millis, "yyyy年MM月dd日 HH:mm");
	}

	/**
	 * Expects yyyy-MM-dd HH:mm. Any failure, including null input, yields 0, which callers can't
	 * tell apart from the epoch.
	 */
	public static long parseDateTime(String value) {
		long millis = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date date = sdf.parse(value);
				millis = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * Picks the pattern from the number of colons via getFormatFor. Text that doesn't match, or
	 * more than two colons (a null format), ends in the catch and returns 0.
	 */
	public static long parseFlexible(String value) {
		long millis = 0;
		try {
			SimpleDateFormat sdf = getFormatFor(value);
			Date date = sdf.parse(value);
			millis = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static long parseCurrentTimeOfDay() {
		// Round-trips the current time through HH:mm, so seconds are dropped and the value matches
		// what parseTimeOfDay gives for the same clock reading.
		return parseTimeOfDay(formatWithPattern(0, "HH:mm"));
	}

	/**
	 * Parsing only HH:mm leaves the date on the epoch day in the default zone, so results are only
	 * meaningful when compared with each other. They can be negative in zones ahead of UTC: 00:30
	 * at UTC+8 gives -27000000.
	 */
	public static long parseTimeOfDay(String value) {
		long millis = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			try {
				Date date = sdf.parse(value);
				millis = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * Compares the first three elements, which are year, month and day in the toDateFields layout;
	 * null or shorter arrays give false.
	 */
	public static boolean isSameDate(int[] currentDate, int[] nextDate) {
		if (currentDate == null || currentDate.length < 3 || nextDate == null
				|| nextDate.length < 3) {
			return false;
		}
		return currentDate[0] == nextDate[0] && currentDate[1] == nextDate[1]
				&& currentDate[2] == nextDate[2];
	}

	/**
	 * Counts full years between the birthday and now, and returns 0 if the birthday is in the
	 * future.
	 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		if (now.getTime().before(birthday)) {
			return 0;
		}
		int yearNow = now.get(Calendar.YEAR);
		int monthNow = now.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
		// The same Calendar is reused to read the birthday fields once the current fields have
		// been saved.
		now.setTime(birthday);
		int yearBirth = now.get(Calendar.YEAR);
		int monthBirth = now.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);
		int age = yearNow - yearBirth;
		// Subtracts a year if this year's birthday hasn't come yet. Born month 8 day 20 and
		// checked on month 8 day 19, the age is the year difference minus 1; on day 20 it isn't
		// reduced.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}
		return age;
	}

	/**
	 * Compares element 0 only, the year.
	 */
	public static boolean isSameYear(int[] lastDate, int[] nextDate) {
		if (lastDate == null || lastDate.length == 0 || nextDate == null
				|| nextDate.length == 0) {
			return false;
		}
		return lastDate[0] == nextDate[0];
	}

	/**
	 * Returns [year, month 1-12, day, hour 0-23, minute]; formatting with single-letter fields and
	 * splitting on '-' gives exactly five parts. A failure is swallowed and leaves zeros, and
	 * millis 0 means now.
	 */
	public static int[] toDateFields(long millis) {
		int[] dateFields = new int[5];
		try {
			String datas = formatWithPattern(millis, "yyyy-M-d-H-m");
			String[] dataStrings = datas.split("-");
			for (int i = 0; i < dataStrings.length; i++) {
				dateFields[i] = Integer.valueOf(dataStrings[i]);
			}
		} catch (Exception e) {
		}
		return dateFields;
	}

	public static int getAgeFromMillis(long dateOfBirth) {
		int age = DateTimeUtils.getAge(new Date(dateOfBirth));
		return age < 0 ? 0 : age;
	}

	/**
	 * 当天的时间带上时段前缀，昨天和前天显示对应文字，其余显示日期
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelativeTime(long date) {
		// Zero and negative times give an empty string.
		if (date <= 0) {
			return "";
		}
		String formatTime = "";
		int[] dateFields = DateTimeUtils.toDateFields(date);
		int[] nowDate = DateTimeUtils.toDateFields(XmppUtils.getCurrentTime());
		// A different year shows the full date with the year; a different month in the same year
		// shows month and day. Because of this order, yesterday across a month boundary shows a
		// date rather than the yesterday label.
		if (nowDate[0] != dateFields[0]) {
			formatTime = DateTimeUtils.formatTime(date,
					"yyyy年M月d日 HH:mm");
		} else if (nowDate[1] != dateFields[1]) {
			formatTime = DateTimeUtils.formatTime(date, "M月d日 HH:mm");
		} else {
			// Day difference within the same month: 1 and 2 get fixed words and 0 gets a period
			// prefix. Anything else, including a future day (negative), shows month and day.
			int day = nowDate[2] - dateFields[2];
			if (day == 0) {
				formatTime = "";
				// Buckets by hour only, since the minute test is always true. Hours 0-5, 6-8,
				// 9-11, 12-13, 14-17, 18, 19-22 and 23 each get their own prefix; for example,
				// 07:45 takes the second.
				if (dateFields[3] >= 0 && dateFields[3] <= 5
						&& dateFields[4] <= 59) {
					formatTime = "凌晨 ";
				} else if (dateFields[3] <= 8 && dateFields[4] <= 59) {
					formatTime = "早上 ";
				} else if (dateFields[3] <= 11 && dateFields[4] <= 59) {
					formatTime = "上午 ";
				} else if (dateFields[3] <= 13 && dateFields[4] <= 59) {
					formatTime = "中午 ";
				} else if (dateFields[3] <= 17 && dateFields[4] <= 59) {
					formatTime = "下午 ";
				} else if (dateFields[3] <= 18 && dateFields[4] <= 59) {
					formatTime = "傍晚 ";
				} else if (dateFields[3] <= 22 && dateFields[4] <= 59) {
					formatTime = "晚上 ";
				} else if (dateFields[3] >= 23 && dateFields[4] <= 59) {
					formatTime = "子夜 ";
				}
				formatTime = formatTime
						+ DateTimeUtils.formatTimeOfDay(date);
			} else if (day == 1) {
				formatTime = "昨天 " + DateTimeUtils.formatTimeOfDay(date);
			} else if (day == 2) {
				formatTime = "前天 " + DateTimeUtils.formatTimeOfDay(date);
			} else {
				formatTime = DateTimeUtils.formatTime(date, "M月d日 HH:mm");
			}
		}
		return formatTime;
	}

	/**
	 * 默认隐藏年和月
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelativeDay(long date) {
		// Same branches as formatRelativeTime, except that today shows bare HH:mm with no period
		// prefix.
		if (date <= 0) {
			return "";
		}
		String formatTime = "";
		int[] dateFields = DateTimeUtils.toDateFields(date);
		int[] nowDate = DateTimeUtils.toDateFields(XmppUtils.getCurrentTime());
		if (nowDate[0] != dateFields[0]) {
			formatTime = DateTimeUtils.formatTime(date,
					"yyyy年M月d日 HH:mm");
		} else if (nowDate[1] != dateFields[1]) {
			formatTime = DateTimeUtils.formatTime(date, "M月d日 HH:mm");
		} else {
			int day = nowDate[2] - dateFields[2];
			if (day == 0) {
				formatTime = DateTimeUtils.formatTimeOfDay(date);
			} else if (day == 1) {
				formatTime = "昨天 " + DateTimeUtils.formatTimeOfDay(date);
			} else if (day == 2) {
				formatTime = "前天 " + DateTimeUtils.formatTimeOfDay(date);
			} else {
				formatTime = DateTimeUtils.formatTime(date, "M月d日 HH:mm");
			}
		}
		return formatTime;
	}

	public static long getWeekStart() {
		Calendar c = Calendar.getInstance();
		// Walks back one day at a time until Monday; on a Monday the loop doesn't run, so today is
		// the week start.
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			c.add(Calendar.DATE, -1);
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight;
		// if parsing fails, the current time is used instead.
		String monthStart = sf.format(c.getTime());
		long result = 0;
		try {
			result = sf.parse(monthStart).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			result = new Date().getTime();
		}
		return result;
	}

	public static long getMonthStart() {
		Calendar c = Calendar.getInstance();
		// Moves to day 1 of the current month; the format and parse below then give its local
		// midnight.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String monthStart = sf.format(c.getTime());
		long result = 0;
		try {
			result = sf.parse(monthStart).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			result = new Date().getTime();
		}
		return result;
	}

	private static SimpleDateFormat getFormatFor(String value) {
		SimpleDateFormat sdf = null;

		String temp[] = null;
		if (value.contains(":")) {
			temp = value.split(":");
		}

		// Two parts means one colon (HH:mm) and three means seconds as well; with four or more
		// parts, sdf stays null and the caller's parse throws.
		if (temp != null && temp.length >= 2) {
			if (temp.length == 2) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			} else if (temp.length == 3) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
		} else {
			// No colon means a date only.
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}
		return sdf;
	}

	private static String formatWithPattern(long millis, String pattern) {
		// 0 stands for now, so epoch 0 itself can't be formatted.
		Date date = millis == 0 ? new Date() : new Date(millis);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
}
