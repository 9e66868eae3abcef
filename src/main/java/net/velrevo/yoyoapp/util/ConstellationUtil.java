package net.velrevo.yoyoapp.util;

import java.util.Calendar;

/** The western zodiac sign of a birth date. */
public class ConstellationUtil {

	private static final int[] START_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] SIGNS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	public static String getConstellation(long birthTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(birthTime);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		return day < START_DAY[month] ? SIGNS[month] : SIGNS[month + 1];
	}
}
