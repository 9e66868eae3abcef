/*
 * Text view that shrinks its font until the text fits, either within maxLines lines or, when
 * fitHeight is set, within the view's height. A text change or setMaxLines marks the view as
 * needing a resize. The next onDraw then builds StaticLayouts with a copied paint, lowering the
 * size by 0.5px per step, and applies the final size once. The line spacing values are tracked so
 * the trial layouts space lines as the view does.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SizeableTextView extends TextView {

	private boolean needsResize;
	private boolean fitHeight = false;
	// TextView's constructor has already applied the layout's android:maxLines (through setMaxLines below) and
	// line spacing by the time these run, so they keep what it set and only default to 1 line.
	private int maxLines = this.maxLines > 0 ? this.maxLines : 1;

	private float textSizeStep = -0.5f;
	private float lineSpacingMultiplier = getLineSpacingMultiplier();
	private float lineSpacingExtra = getLineSpacingExtra();

	public SizeableTextView(Context context) {
		super(context);
	}

	public SizeableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Trial sizes change only the copied paint, so the view is not touched until the final
	 * setTextSize. The flag is cleared last, after shrinkToHeight's setMaxLines has set it again,
	 * so the resize does not repeat on the next draw.
	 */
	private void resizeIfNeeded() {
		if (!needsResize)
			return;

		TextPaint tp = new TextPaint(getPaint());

		if (fitHeight)
			shrinkToHeight(tp);
		else
			shrinkToMaxLines(tp);

		needsResize = false;
	}

	/**
	 * 根据行数收缩字体
	 */
	private void shrinkToMaxLines(TextPaint textPaint) {
		StaticLayout sl = buildLayout(textPaint);

		// Stops once the lines fit or another step would reach zero; from 3px the size can fall to
		// 0.5 but no lower. The size only shrinks from its current value and never grows back for
		// shorter text.
		while (sl.getLineCount() > maxLines && textPaint.getTextSize() + textSizeStep > 0) {
			textPaint.setTextSize(textPaint.getTextSize() + textSizeStep);
			sl = buildLayout(textPaint);
		}

		setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
	}

	/**
	 * 根据高度收缩字体
	 */
	private void shrinkToHeight(TextPaint textPaint) {
		StaticLayout sl = buildLayout(textPaint);

		// Compares against the view's current height, then limits the view to the line count that
		// fit.
		while (sl.getHeight() > this.getHeight() && textPaint.getTextSize() + textSizeStep > 0) {
			textPaint.setTextSize(textPaint.getTextSize() + textSizeStep);
			sl = buildLayout(textPaint);
		}

		setMaxLines(sl.getLineCount());
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
	}

	/**
	 * The available width excludes left and right padding.
	 */
	private StaticLayout buildLayout(TextPaint tp) {
		return new StaticLayout(getText().toString(), tp, getWidth()
				- getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
				lineSpacingMultiplier, lineSpacingExtra, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		resizeIfNeeded();
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		needsResize = true;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineSpacingExtra = add;
		this.lineSpacingMultiplier = mult;

		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		needsResize = true;
	}

}
