package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows the emojis in its text as images of the face size. */
public class FaceTextView extends TextView {

	private int faceSize;

	public FaceTextView(Context context) {
		super(context);
	}

	public FaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The size of the emoji images in pixels (the text size * 1.2 when not set). */
	public void setFaceSize(int faceSize) {
		this.faceSize = faceSize;
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null && EmojiUtils.containsEmoji(text)) {
			SpannableString spans = new SpannableString(text);
			int size = faceSize > 0 ? faceSize : (int) (getTextSize() * 1.2f);
			EmojiSymbols.addEmojiSpans(spans, size, DynamicDrawableSpan.ALIGN_BOTTOM);
			text = spans;
		}
		super.setText(text, type);
	}
}
