package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/** An edit text that shows the emojis typed or inserted into it as images. */
public class FaceEditText extends EditText {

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
			EmojiSymbols.addEmojiSpans(getText(), (int) (getTextSize() * 1.2f), DynamicDrawableSpan.ALIGN_BOTTOM);
		}
	}
}
