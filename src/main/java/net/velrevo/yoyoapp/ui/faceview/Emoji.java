/*
 * Holds, unchanged, the text that one emoji puts into an edit text, built from either one char or
 * one code point.
 */
package net.velrevo.yoyoapp.ui.faceview;

import java.io.Serializable;

/** One emoji of the emoji panel: the text it inserts. */
public class Emoji implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String emoji;

	private Emoji(String emoji) {
		this.emoji = emoji;
	}

	public static Emoji fromChar(char ch) {
		return new Emoji(Character.toString(ch));
	}

	/**
	 * toChars turns a code point above U+FFFF into a surrogate pair, so the text is two chars
	 * long.
	 */
	public static Emoji fromCodePoint(int codePoint) {
		return new Emoji(new String(Character.toChars(codePoint)));
	}

	public String getEmoji() {
		return emoji;
	}
}
