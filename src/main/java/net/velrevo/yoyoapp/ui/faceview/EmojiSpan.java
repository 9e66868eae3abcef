/*
 * Draws an emoji drawable inline in text as a span. The drawable is loaded once from the
 * application's resources, and its bounds are set again on each access. The resource id -1 selects
 * a fallback drawable that is drawn 1.2 times as wide as it is tall. Any other id is drawn as a
 * square of the given size.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;

public class EmojiSpan extends DynamicDrawableSpan {

	private final int resId;
	private Drawable drawable;
	private final int size;
	private int verticalAlignment;

	public EmojiSpan(int resId, int size, int verticalAlignment) {
		super(verticalAlignment);
		this.resId = resId == -1 ? R.drawable.emojibai : resId;
		this.size = size;
		this.verticalAlignment = verticalAlignment;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// This lines the drawable's bottom edge up with the line's bottom. With baseline alignment
		// (mVerticalAlignment, set by the super constructor), it is raised by the font descent. It
		// is then raised a further 2.5 px. Example: bottom 60 and a size-24 drawable give 36, then
		// 33.5 after the shift.
		int offsetY = bottom - drawable.getBounds().bottom;
		if (this.mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
			offsetY -= paint.getFontMetricsInt().descent;
		}
		canvas.translate(x, offsetY - 2.5f);

		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public Drawable getDrawable() {
		if (drawable == null) {
			try {
				drawable = YoYoApplication.getInstance().getResources()
						.getDrawable(resId);
			} catch (Exception e) {
			}
		}
		if (resId == R.drawable.emojibai) {
			drawable.setBounds(0, 0, (int) (size * 1.2f), size);
		} else {
			drawable.setBounds(0, 0, size, size);
		}
		return drawable;
	}
}
