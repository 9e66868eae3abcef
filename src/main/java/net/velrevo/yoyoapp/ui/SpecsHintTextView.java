/*
 * Draws the first nine characters of text in red at the margin_10 offset from the top-left,
 * reading the paint settings and resources again on every draw. The y coordinate is the text
 * baseline, so the glyphs rise above the margin line. drawText with end index 9 needs text of at
 * least nine characters.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.R;

public class SpecsHintTextView extends View {

	private String text;
	private Context context;
	private Paint paint;
	private int margin;

	public SpecsHintTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		margin = (int) context.getResources().getDimension(R.dimen.margin_10);
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.red));
		paint.setTextSize(context.getResources().getDimension(R.dimen.t_24));
		canvas.drawText(text, 0, 9, margin, margin, paint);
	}

}
