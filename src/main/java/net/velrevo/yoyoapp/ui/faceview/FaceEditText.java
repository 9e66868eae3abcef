package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.text.InputFilter;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/** An edit text that shows the emojis typed or inserted into it as images. */
public class FaceEditText extends EditText {

	private int faceSize;

	public FaceEditText(Context context) {
		super(context);
	}

	public FaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (lengthAfter > 0 && getText() != null
				&& EmojiUtils.containsEmoji(text.subSequence(start, start + lengthAfter))) {
			int size = faceSize > 0 ? faceSize : (int) (getTextSize() * 1.2f);
			EmojiSymbols.addEmojiSpans(getText(), size, DynamicDrawableSpan.ALIGN_BOTTOM);
		}
	}

	/** The size of the emoji images in pixels (the text size * 1.2 when not set). */
	public void setFaceSize(int faceSize) {
		this.faceSize = faceSize;
	}

	/** Adds a filter after the ones already set. */
	public void addInputFilter(InputFilter filter) {
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		setFilters(filters);
	}

	public void setEmojiSize(int size) {
		setFaceSize(size);
	}

	public void addFilter(InputFilter filter) {
		addInputFilter(filter);
	}
}
