package net.velrevo.yoyoapp.ui.mytextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import net.velrevo.yoyoapp.ui.faceview.EmojiSymbols;
import net.velrevo.yoyoapp.ui.faceview.EmojiUtils;

/**
 * Shows a text with its emojis as images, cut with an ellipsis at the end of its last allowed
 * line.
 */
public class EndSplitTextView extends TextView {

	public EndSplitTextView(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public EndSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/** The colour of the text given next to layoutText. */
	public void setBaseTextColor(String text, int color) {
		setTextColor(color);
	}

	public void layoutText(String text) {
		setText(decorate(text == null ? "" : text));
	}

	/** The text with its emojis as image spans; subclasses add their own spans. */
	protected SpannableString decorate(String text) {
		SpannableString span = new SpannableString(text);
		if (EmojiUtils.containsEmoji(text)) {
			EmojiSymbols.addEmojiSpans(span, (int) (getTextSize() * 1.2f), DynamicDrawableSpan.ALIGN_BOTTOM);
		}
		return span;
	}

	public void setContentColor(String text, int color) {
		setBaseTextColor(text, color);
	}

	public void setContent(String text) {
		layoutText(text);
	}
}
