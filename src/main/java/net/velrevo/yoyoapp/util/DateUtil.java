package net.velrevo.yoyoapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Birthdays: "yyyy-MM-dd" to milliseconds, and the age at today. */
public class DateUtil {

	/** Milliseconds of a "yyyy-MM-dd" date, or -1 when it doesn't parse. */
	public static long parseDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()).getTime();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Full years from the birth time to today, as "N岁". */
	public static String getAge(long birthTime) {
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthTime);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0) + "岁";
	}
}
