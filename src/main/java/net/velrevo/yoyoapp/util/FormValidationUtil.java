package net.velrevo.yoyoapp.util;

import java.util.regex.Pattern;

/** Checks of form input. */
public class FormValidationUtil {

	/** Letters (Chinese included), digits, underscore and inner spaces only. */
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_ ]+$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValid(String name) {
		return name != null && NAME.matcher(name).matches();
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
