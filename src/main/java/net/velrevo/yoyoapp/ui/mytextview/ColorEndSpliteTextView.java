/*
 * Adds foreground colour spans on top of the emoji spans built by EndSplitTextView, taken from a
 * list of start/end ranges with colours that must be set before the text is laid out.
 */
package net.velrevo.yoyoapp.ui.mytextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import net.velrevo.yoyoapp.module.topic.bean.LocationColorInfo;

import java.util.List;

/** An EndSplitTextView that also colours given ranges of its text (names in a reply). */
public class ColorEndSpliteTextView extends EndSplitTextView {

	private List<LocationColorInfo> colorSpans;

	public ColorEndSpliteTextView(Context context) {
		super(context);
	}

	public ColorEndSpliteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColorSpans(List<LocationColorInfo> colorSpans) {
		// Takes effect on the next layoutText; text already shown keeps its spans.
		this.colorSpans = colorSpans;
	}

	@Override
	protected SpannableString decorate(String text) {
		// The parent's spans are built first, so the colours are added to the same span text that
		// holds the emoji images.
		SpannableString span = super.decorate(text);
		if (colorSpans != null) {
			for (LocationColorInfo info : colorSpans) {
				// Skips null entries and ranges that are empty, reversed or outside the text. For
				// text of length 10, 3..10 is kept and 3..11 is skipped.
				if (info == null || info.startIndex < 0 || info.endIndex > span.length() || info.startIndex >= info.endIndex) {
					continue;
				}
				span.setSpan(new ForegroundColorSpan(info.color), info.startIndex, info.endIndex,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
