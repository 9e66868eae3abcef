/*
 * Decides whether code points, or the text holding them, count as emoji by testing fixed code
 * point ranges and single values.
 */
package net.velrevo.yoyoapp.ui.faceview;

/** Tells emoji characters apart from ordinary text. */
public class EmojiUtils {

	public static boolean isEmojiCodePoint(int cp) {
		// The 0xE000..0xF8FF range is the private use area that EmojiSymbols treats as the app's
		// own faces.
		return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
				|| (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
				|| (cp >= 0x2190 && cp <= 0x21FF) || (cp >= 0xE000 && cp <= 0xF8FF)
				|| cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
				|| cp == 0x2139 || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
	}

	/** Whether the text starts with an emoji. */
	public static boolean isEmoji(CharSequence text) {
		// Only the first code point is checked; the text after it may be anything.
		return text != null && text.length() > 0 && isEmojiCodePoint(Character.codePointAt(text, 0));
	}

	public static boolean containsEmoji(CharSequence text) {
		if (text == null) return false;
		for (int i = 0; i < text.length();) {
			int cp = Character.codePointAt(text, i);
			if (isEmojiCodePoint(cp)) return true;
			// Stepping by charCount reads a surrogate pair as one code point. For example, U+1F600
			// is two chars but one check.
			i += Character.charCount(cp);
		}
		return false;
	}
}
