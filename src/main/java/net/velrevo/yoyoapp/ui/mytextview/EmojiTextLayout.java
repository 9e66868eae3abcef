/*
 * Breaks a string into display lines, where each line is a list of string tokens: either a
 * plain-text run or a run of emoji markers, each marker written as the marker prefix, a drawable
 * id, the marker suffix and a comma. layoutSpannable walks the text one code point at a time and
 * maps it to a drawable id or keeps it as text. It then asks measureLineWidth for the would-be
 * line width and either appends to a pending text or emoji buffer or closes the line and records
 * the next baseline. After each append, pullTrailingText may pull the tail of the previous line
 * onto a fresh line. The last allowed line is cut with "...", and the lines and baselines are
 * stored in a static map that the other public methods consult before laying out again.
 */
package net.velrevo.yoyoapp.ui.mytextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.faceview.EmojiSymbols;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class EmojiTextLayout {
	/**
	 * Pixel width of the placeholder emoji bitmap, decoded once on first need; 0 means not yet
	 * decoded, and it stays 0 when decoding returns null, so decoding is tried again next time.
	 */
	private static float emojiBaiWidth = 0f;
	/**
	 * Finished layouts; storeLayout and getCachedEntry touch it only while holding its lock.
	 */
	private static final HashMap<String, TextLayoutResult> cache = new HashMap<String, TextLayoutResult>();

	/**
	 * Returns the width the line would have with the current character added: stored tokens, then
	 * the character, then whatever waits in the emoji and text buffers, plus atWidth. The caller
	 * passes the drawable id as next, so 0 measures ch as text and anything else adds one
	 * emojiWidth.
	 */
	private static float measureLineWidth(Paint paint, List<String> line,
			int next, char ch, float emojiWidth, float atWidth,
			StringBuilder before, StringBuilder emoji) {
		float lineWidth = 0f;
		for (int i = 0; i < line.size(); ++i) {
			String str = line.get(i);
			// A token holding both marker halves is an emoji run worth one emojiWidth per marker;
			// split drops the trailing empty piece, so "A,B," gives two parts and two widths.
			if (str.contains("[EmOjI-@-#-eMoji")
					&& str.contains("EmOjI-@-#-eMoji]")) {
				String[] emojiStrFlag = str.split(",");
				if (emojiStrFlag != null) {
					lineWidth = lineWidth + emojiStrFlag.length * emojiWidth;
				}
			} else {
				lineWidth = lineWidth + paint.measureText(str);
			}
		}

		if (0 == next) {
			lineWidth += paint.measureText(new StringBuilder().append(ch)
					.toString());
		} else {
			lineWidth += emojiWidth;
		}

		lineWidth = TextUtils.isEmpty(emoji.toString()) ? lineWidth : lineWidth
				+ emoji.toString().split(",").length * emojiWidth;
		lineWidth = TextUtils.isEmpty(before.toString()) ? lineWidth
				: lineWidth + paint.measureText(before.toString());
		return lineWidth + atWidth;
	}

	/**
	 * Acts only when the character just buffered is alone on a fresh line, and then moves the end
	 * of the previous line's last token to the front of this line so the character is not left
	 * starting the line by itself. It edits prevLine and buffer in place and returns emojiWidth
	 * only when an emoji marker was moved, else 0.
	 */
	private static float pullTrailingText(List<String> line,
			List<List<String>> lines, float emojiWidth, StringBuilder buffer,
			StringBuilder spanEmojiStr) {
		if ((1 == buffer.length()) && (0 == line.size())) {
			char ch = buffer.charAt(0);
			// Case one: wrappable punctuation other than the two space characters; what moves down
			// depends on how the previous token ends.
			if (isWrappable(ch) && (' ' != ch) && ('　' != ch)) {
				if (lines.size() > 0) {
					List<String> prevLine = lines.get(lines.size() - 1);
					if (prevLine.size() > 0) {
						String prevTokenStr = prevLine.get(prevLine.size() - 1);
						if (prevTokenStr.contains("[EmOjI-@-#-eMoji")
								&& prevTokenStr.contains("EmOjI-@-#-eMoji]")) {
							String[] emojiStrFlag = prevTokenStr.split(",");
							if (emojiStrFlag != null && emojiStrFlag.length > 0) {
								// The last marker becomes this line's first token and the rest are
								// rejoined with trailing commas; a single-marker run leaves an
								// empty string behind.
								line.add(0,
										emojiStrFlag[emojiStrFlag.length - 1]);
								String emoji = "";
								for (int i = 0; i < emojiStrFlag.length - 1; i++) {
									emoji += emojiStrFlag[i] + ",";
								}
								prevLine.set(prevLine.size() - 1, emoji);
								return emojiWidth;
							}
						} else if ("01234567890０１２３４５６７８９".contains(new StringBuilder()
								.append(prevTokenStr
										.charAt(prevTokenStr.length() - 1))
								.toString())) {
							// Walks back over the trailing digits; they move down only when
							// something precedes them, since a token of digits alone drives
							// fromIndex to -1.
							int fromIndex = prevTokenStr.length() - 1;
							for (; fromIndex >= 0; fromIndex--) {
								if (!"01234567890０１２３４５６７８９".contains(new StringBuilder()
										.append(prevTokenStr
												.charAt(fromIndex)).toString())) {
									break;
								}
							}
							if (fromIndex < prevTokenStr.length() - 1
									&& fromIndex >= 0) {
								buffer.insert(
										0,
										prevTokenStr.substring(
												fromIndex + 1,
												prevTokenStr.length()));
								String last = prevTokenStr.substring(0,
										fromIndex + 1);
								prevLine.set(prevLine.size() - 1, last);
								emojiWidth = 0f;
							}
						} else {
							if (!TextUtils.isEmpty(prevTokenStr)) {
								// Collects from the end, skipping newlines, up to two wrappable
								// characters plus the one before them. For a previous token "ab."
								// and a new ",", it gathers "b.", so buffer becomes "b.," and the
								// token shrinks to "a".
								StringBuilder lastWrap = new StringBuilder();
								int i = prevTokenStr.length() - 1;
								int k = 0;
								for (; i >= 0; --i) {
									char lastChar = prevTokenStr.charAt(i);
									if (lastChar != '\n') {
										lastWrap.insert(0, lastChar);
										if (isWrappable(lastChar) && k <= 1) {
											++k;
										} else {
											break;
										}
									}
								}
								int j = 0;
								for (; j < lastWrap.length(); ++j) {
									if (!isWrappable(lastWrap.charAt(j))) {
										break;
									}
								}
								// Nothing moves when every collected character is wrappable, so a
								// run of punctuation stays where it is.
								if (j < lastWrap.length()) {
									buffer.insert(0, lastWrap.toString());
									String last = prevTokenStr.substring(0, i);
									prevLine.set(prevLine.size() - 1, last);
									emojiWidth = 0f;
								}
							}
						}
					}
				}
			} else {
				// Case two: a digit starts the line after a token ending in a digit; the run of
				// digits, R, r and arithmetic signs moves down, so "x=12+3" then "4" leaves "x="
				// and buffers "12+34".
				if ("01234567890０１２３４５６７８９"
						.contains(new StringBuilder().append(ch).toString())) {
					if (lines.size() > 0) {
						List<String> prevLine = lines.get(lines.size() - 1);
						if (prevLine.size() > 0) {
							String prevTokenStr = prevLine
									.get(prevLine.size() - 1);
							int fromIndex = prevTokenStr.length() - 1;
							char txtChar = prevTokenStr.charAt(prevTokenStr
									.length() - 1);
							if ("01234567890０１２３４５６７８９".contains(new StringBuilder().append(
									txtChar).toString())) {
								for (; fromIndex >= 0; fromIndex--) {
									if (!"01234567890０１２３４５６７８９Rr+-*/"
											.contains(new StringBuilder()
													.append(prevTokenStr
															.charAt(fromIndex))
													.toString())) {
										break;
									}
								}
								if (fromIndex < prevTokenStr.length() - 1
										&& fromIndex >= 0) {
									buffer.insert(
											0,
											prevTokenStr.substring(
													fromIndex + 1,
													prevTokenStr.length()));
									String last = prevTokenStr.substring(0,
											fromIndex + 1);
									prevLine.set(prevLine.size() - 1, last);
									emojiWidth = 0f;
								}
							}
						}
					}
				} else {
					// Case three: an ASCII letter starts the line after a token ending in one; the
					// trailing run of letters moves down so the word is not split, unless it is
					// the whole token.
					if ((ch >= 'a' && ch <= 'z')
							|| (ch >= 'A' && ch <= 'Z')) {
						if (lines.size() > 0) {
							List<String> prevLine = lines.get(lines.size() - 1);
							if (prevLine.size() > 0) {
								String prevTokenStr = prevLine
										.get(prevLine.size() - 1);
								int fromIndex = prevTokenStr.length() - 1;
								char txtChar = prevTokenStr.charAt(prevTokenStr
										.length() - 1);
								if ((txtChar >= 'a' && txtChar <= 'z')
										|| (txtChar >= 'A' && txtChar <= 'Z')) {
									for (; fromIndex >= 0; fromIndex--) {
										char indexTxtChar = prevTokenStr
												.charAt(fromIndex);
										if ("\u201c\u201d\u3002\u3000\uff0c\uff0e%\uff5e\uff40\uff01\uff20\uff03\uffe5\uff05\uff3e\uff06\uff0a\uff08\uff09\uff3f\uff0b\uff1d\uff5b\uff5d\uff5c\uff1a\uff02\uff02\uff1b\uff07\uff0f\uff1c\uff1e\uff1f\uff0f\u300a\u300b\u2500\u2500\u2026\u2026____\u2014\u00b7\ufe4f".contains(new StringBuilder()
												.append(indexTxtChar)
												.toString())
												|| (' ' == indexTxtChar)
												|| !((indexTxtChar >= 'a' && indexTxtChar <= 'z')
														|| (indexTxtChar >= 'A' && indexTxtChar <= 'Z'))) {
											break;
										}
									}
									if (fromIndex < prevTokenStr.length() - 1
											&& fromIndex >= 0) {
										buffer.insert(
												0,
												prevTokenStr.substring(
														fromIndex + 1,
														prevTokenStr.length()));
										String last = prevTokenStr.substring(0,
												fromIndex + 1);
										prevLine.set(prevLine.size() - 1, last);
									}
								}
							}
						}
					}
				}
			}
		}
		return 0f;
	}

	/**
	 * Takes the size in sp and converts it to pixels; createPaint below uses the size as given,
	 * and the two paints are otherwise alike.
	 */
	private static Paint createScaledPaint(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(DisplayUtils.spToPx(textSize));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(Typeface.DEFAULT);
		return paint;
	}

	private static Paint createPaint(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(Typeface.DEFAULT);
		return paint;
	}

	/**
	 * Moves the pending emoji run, then the pending text, into the line as separate tokens and
	 * empties both buffers.
	 */
	private static void flushBuffers(List<String> line, StringBuilder buffer,
			StringBuilder spanEmojiStr) {
		if (!TextUtils.isEmpty(spanEmojiStr.toString())) {
			line.add(spanEmojiStr.toString());
			spanEmojiStr.delete(0, spanEmojiStr.length());
		}

		if (!TextUtils.isEmpty(buffer.toString())) {
			line.add(buffer.toString());
			buffer.delete(0, buffer.length());
		}
	}

	/**
	 * Looks up under the text alone, so it finds only entries stored under exactly that string.
	 */
	public static TextLayoutResult getCachedEntry(String txt) {

		synchronized (cache) {
			return cache.get(txt);
		}
	}

	/**
	 * The key is text, "_", maxLines and textSize with no separator between the last two, so "hi",
	 * 3 lines and size 14.0 give "hi_314.0". The first layout stored for a key is kept; line lists
	 * are added by reference.
	 */
	private static void storeLayout(String txt, int maxLines, float textSize,
			List<List<String>> lines, List<Float> baselines) {
		synchronized (cache) {
			StringBuilder cacheKey = new StringBuilder(txt);
			cacheKey.append("_");
			cacheKey.append(maxLines);
			cacheKey.append(textSize);
			if (cache == null || cache.containsKey(cacheKey.toString()))
				return;
			final TextLayoutResult result = new TextLayoutResult();
			result.maxLines = maxLines;
			result.baselines.addAll(baselines);
			for (List<String> line : lines) {
				result.lines.add(line);
			}

			cache.put(cacheKey.toString(), result);
		}
	}

	/**
	 * True for any printable ASCII character that is not a digit or letter (32 to 47, 58 to 64, 91
	 * to 96, 123 to 126) and for a fixed list of further characters given as escapes.
	 */
	private static boolean isWrappable(char ch) {
		return ((ch >= 32) && (ch < 48)) || ((ch > 57) && (ch < 65))
				|| ((ch > 90) && (ch < 97)) || ((ch > 122) && (ch <= 126))
				|| "\u201c\u201d\u3002\u3000\uff0c\uff0e%\uff5e\uff40\uff01\uff20\uff03\uffe5\uff05\uff3e\uff06\uff0a\uff08\uff09\uff3f\uff0b\uff1d\uff5b\uff5d\uff5c\uff1a\uff02\uff02\uff1b\uff07\uff0f\uff1c\uff1e\uff1f\uff0f\u300a\u300b\u2500\u2500\u2026\u2026____\u2014\u00b7\ufe4f"
						.contains(new StringBuilder().append(ch).toString())
				|| (ch == '\u963f');
	}

	public static void layoutScaledText(Context context, String txt,
			float textSize, float emojiWidth, float wrapWidth, int maxLines,
			float atWidth, float leading, float leadingIncrement,
			float ellipsisWidth) {
		layoutText(context, createScaledPaint(textSize), txt, textSize,
				emojiWidth, wrapWidth, maxLines, atWidth, leading,
				leadingIncrement, ellipsisWidth);
	}

	public static void layoutRawText(Context context, String txt,
			float textSize, float emojiWidth, float wrapWidth, int maxLines,
			float atWidth, float leading, float leadingIncrement,
			float ellipsisWidth) {
		layoutText(context, createPaint(textSize), txt, textSize, emojiWidth,
				wrapWidth, maxLines, atWidth, leading, leadingIncrement,
				ellipsisWidth);
	}

	/**
	 * The emoji width is the text size in pixels plus 4 dp of padding.
	 */
	public static void layoutWithPadding(Context context, String txt,
			float textSize, float wrapWidth, int maxLines, float atWidth,
			float leading, float leadingIncrement, float ellipsisWidth) {
		float emojiWidth = DisplayUtils.spToPx(textSize)
				+ DisplayUtils.dpToPxFloat(4f);
		layoutScaledText(context, txt, textSize, emojiWidth, wrapWidth,
				maxLines, atWidth, leading, leadingIncrement, ellipsisWidth);
	}

	/**
	 * Skips layout when the map holds an entry under the raw text with the same maxLines;
	 * otherwise lays out a fresh spannable copy.
	 */
	public static void layoutText(
			Context context,
			Paint paint,
			String txt,
			float textSize,
			float emojiWidth,
			float wrapWidth,
			int maxLines,
			float atWidth,
			float leading,
			float leadingIncrement,
			float ellipsisWidth) {
		TextLayoutResult result = cache.get(txt);

		if (result != null && result.maxLines == maxLines) {
			return;
		} else {
			layoutSpannable(context, paint, new SpannableStringBuilder(txt),
					textSize, emojiWidth, wrapWidth, maxLines, atWidth,
					leading, leadingIncrement, ellipsisWidth);
		}

	}

	public static void layoutList(Context context, List<String> txtList,
			float textSize, float wrapWidth, int maxLines) {
		layoutListWithMargins(context, txtList, textSize, wrapWidth, maxLines,
				0f, 0f, 0f, 0f);
	}

	/**
	 * Shares one paint and one emoji width across the list and lays out each text lacking an entry
	 * with the same maxLines; a null or empty list does nothing.
	 */
	public static void layoutListWithMargins(Context context,
			List<String> txtList, float textSize, float wrapWidth,
			int maxLines, float atWidth, float leading, float leadingIncrement,
			float ellipsisWidth) {
		if (null == txtList || 0 == txtList.size())
			return;

		Paint paint = createScaledPaint(textSize);
		float emojiWidth = DisplayUtils.spToPx(textSize)
				+ DisplayUtils.dpToPxFloat(4f);
		int n = txtList.size();
		for (int i = 0; i < n; ++i) {
			String txt = txtList.get(i);
			TextLayoutResult result = cache.get(txt);
			if (result == null || result.maxLines != maxLines) {
				Spannable spn = new SpannableStringBuilder(txt);
				EmojiTextLayout.layoutSpannable(context, paint, spn, textSize,
						emojiWidth, wrapWidth, maxLines, atWidth, leading,
						leadingIncrement, ellipsisWidth);
			}
		}
	}

	/**
	 * Empties every stored result before dropping the entries, so a result fetched earlier through
	 * getCachedEntry loses its lines and baselines as well; any Throwable is printed and
	 * swallowed.
	 */
	public static void clearCache() {
		try {
			for (Map.Entry<String, TextLayoutResult> entry : cache.entrySet()) {
				TextLayoutResult data = entry.getValue();
				data.baselines = null;
				data.lines.clear();
				data.lines = null;
				String temp = entry.getKey();
			}
			cache.clear();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces no return value; the result reaches callers only through the map, and a failure
	 * anywhere is printed and stores nothing.
	 */
	public static void layoutSpannable(
			Context context,
			Paint paint,
			Spannable spn,
			float textSize,
			float emojiWidth,
			float wrapWidth,
			int maxLines,
			float atWidth,
			float leading,
			float leadingIncrement,
			float trailerWidth
			) {
		
		try {
			List<String> currentLine = new ArrayList<String>();
			List<List<String>> lines = new LinkedList<List<String>>();
			List<Float> baselines = new LinkedList<Float>();
			StringBuilder buffer = new StringBuilder();
			StringBuilder spanEmojiStr = new StringBuilder();
			// Room kept free on the last allowed line for the "..." appended when the text is cut.
			float ellipsisWidth = paint.measureText("...");
			final Paint.FontMetrics fm = paint.getFontMetrics();
			// The line step is font top to descent rounded up; top -12.6 and descent 2.9 give 16
			// px. The first baseline sits one ascent below the top.
			final int lineHeight = (int) Math.ceil(fm.descent - fm.top);
			final float ascent = Math.abs(fm.ascent);
			float baseline = ascent;
			baselines.add(baseline);

			final int length = spn.length();
			int next, i;
			// i advances by next, 2 for a surrogate pair and 1 otherwise; the wrap branch may step
			// i back so the same character is handled again on the new line.
			for (i = 0; i < length; i += next) {
				next = 1;
				int drawableId = 0;
				char ch = spn.charAt(i);
				if (ch == EmojiSymbols.DELETE_CHAR) {
					drawableId = R.drawable.pinglun_biaoqing_del;
				}
				if (drawableId == 0 && EmojiSymbols.isFaceChar(ch)) {
					drawableId = EmojiSymbols.getFaceDrawableId(ch);
					next = drawableId == 0 ? 1 : next;
				}
				final int codePoint = Character.codePointAt(spn, i);
				// Code points above 255 go through the emoji table and two Latin-1 code points
				// have their own drawables; everything else stays text with drawableId 0.
				if (drawableId == 0) {
					next = Character.charCount(codePoint);
					if (codePoint > 255) {
						drawableId = EmojiSymbols.getEmojiDrawableId(codePoint);
					} else if (codePoint == 169) {
						drawableId = R.drawable.emoji_00a9;
					} else if (codePoint == 174) {
						drawableId = R.drawable.emoji_00ae;
					}
				}

				float charWidth = emojiWidth;
				if (0 == drawableId) {
					// Switching from emoji to text closes the pending emoji run as its own token,
					// keeping text and emoji in separate tokens.
					if (0 == buffer.length()
							&& (!TextUtils.isEmpty(spanEmojiStr.toString()))) {
						currentLine.add(spanEmojiStr.toString());
						spanEmojiStr.delete(0, spanEmojiStr.length());
					}
					// While still on the first line, a text character resets the first baseline to
					// ascent plus leading, and later baselines build on it.
					if (0 == lines.size()) {
						baseline = ascent + leading;
						baselines.set(0, baseline);
					}
				} else {
					if (0 == spanEmojiStr.length()
							&& (!TextUtils.isEmpty(buffer.toString()))) {
						currentLine.add(buffer.toString());
						buffer.delete(0, buffer.length());
					}
					// -1: drawn with the placeholder emoji image, sized from its bitmap
					if (-1 == drawableId) {
						drawableId = R.drawable.emojibai;
						float bitmapWidth;
						if (0 == emojiBaiWidth) {
							final Bitmap bitmap = BitmapFactory
									.decodeResource(context.getResources(),
											drawableId);
							if (null != bitmap) {
								bitmapWidth = bitmap.getWidth();
								emojiBaiWidth = bitmapWidth;
								bitmap.recycle();
							} else {
								bitmapWidth = emojiWidth;
							}
						} else {
							bitmapWidth = emojiBaiWidth;
						}
						// Half the bitmap width is treated as dp and converted to pixels.
						charWidth = DisplayUtils.dpToPxFloat(bitmapWidth / 2);
					}
				}

				// an opening bracket after this character counts twice its width
				char textNextFlag = 0;
				float atTxtWidth = 0f;
				if (i + next < length) {
					// This looks at the char right after the whole code point at this position,
					// so a surrogate pair is stepped over.
					textNextFlag = spn.charAt(i + next);
					if ("<'\"[{(＜＇＂［｛（《"
							.contains(new StringBuilder().append(textNextFlag)
									.toString())) {

						atTxtWidth = paint.measureText(new StringBuilder()
								.append(textNextFlag).toString()) * 2.0F;
					}
				}
				// drawableId is passed as measureLineWidth's next, choosing between measuring ch
				// as text and adding charWidth.
				final float lineWidth = measureLineWidth(paint, currentLine,
						drawableId, ch, charWidth, atWidth, buffer,
						spanEmojiStr);

				final int l = lines.size();
				// On the last allowed line a newline ends layout; a character that would pass
				// wrapWidth minus the ellipsis ends it with "..." instead of that character; the
				// text's final character is added and ends it.
				if (l == maxLines - 1) {
					if ('\n' == ch) {
						currentLine.add(buffer.toString());
						buffer.delete(0, buffer.length());
						lines.add(currentLine);
						break;
					}
					final float remain = wrapWidth - ellipsisWidth;
					if (lineWidth + atTxtWidth > remain) {
					
						if (!TextUtils.isEmpty(spanEmojiStr.toString())) {
							currentLine.add(spanEmojiStr.toString());
							spanEmojiStr.delete(0, spanEmojiStr.length());
						}
						buffer.append("...");

						if (!TextUtils.isEmpty(buffer.toString())) {
							currentLine.add(buffer.toString());
							buffer.delete(0, buffer.length());
						}
						lines.add(currentLine);
						break;
					} else if (i == length - 1) {
						if (0 != drawableId) {
							StringBuilder emojiStrFlag = spanEmojiStr.append(
									"[EmOjI-@-#-eMoji").append(drawableId)
									.append("EmOjI-@-#-eMoji]").append(",");
							currentLine.add(emojiStrFlag.toString());
							spanEmojiStr.delete(0, spanEmojiStr.length());
						}

						if (0 == drawableId) {

							buffer.append(ch);
							currentLine.add(buffer.toString());
							buffer.delete(0, buffer.length());
						}
						lines.add(currentLine);
						break;
					}
				}

				// Wraps when the width reaches wrapWidth or at a newline. With maxLines 0 or less,
				// l is never below maxLines nor equal to maxLines - 1, so everything stays on one
				// line.
				if ((l < maxLines)
						&& ((lineWidth + atTxtWidth >= wrapWidth) || ('\n' == ch))) {
					final boolean encounteredAt = "<'\"[{(＜＇＂［｛（《"
							.contains(new StringBuilder().append(ch).toString());

					// A newline is consumed here and never stored; any other character is stepped
					// back by next so the loop's i += next lands on it again on the new line.
					i = ('\n' == ch && !encounteredAt) ? i : i - next;
					flushBuffers(currentLine, buffer, spanEmojiStr);
					lines.add(currentLine);
					currentLine = new ArrayList<String>();
					// Each baseline is lineHeight below the last, so 13 with lineHeight 16 gives
					// 29, then 45.
					baseline += lineHeight;
					baselines.add(baseline);
				} else {
					if (0 == drawableId) {
						buffer.append(ch);
					} else {
						spanEmojiStr.append("[EmOjI-@-#-eMoji")
								.append(drawableId)
								.append("EmOjI-@-#-eMoji]").append(",");
					}

					pullTrailingText(currentLine, lines, emojiWidth, buffer,
							spanEmojiStr);
					// i == length - next marks the last code point, including a surrogate pair
					// ending the text.
					if (i == length - next) {
						flushBuffers(currentLine, buffer, spanEmojiStr);
						lines.add(currentLine);
						break;
					}
				}
			}
			// Stored under the composite key even when the loop stopped early at maxLines.
			storeLayout(spn.toString(), maxLines, textSize, lines, baselines);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
