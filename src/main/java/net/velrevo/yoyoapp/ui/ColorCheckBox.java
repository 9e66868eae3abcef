/*
 * A TextView that paints a white rounded background and a black label over whatever TextView
 * itself draws.
 */
package net.velrevo.yoyoapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: ColorCheckBox
 * @Description: 数字的选择框
 *
 */
public class ColorCheckBox  extends TextView {
    private final String TAG = ColorCheckBox.class.getSimpleName();

    /**
     * Label size in pixels for the custom paint, apart from the TextView's own text size.
     */
    private int   textSize = 23;
    private Paint bgPaint;
    private int   backgroundColor;
    
    public ColorCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }
    
    public ColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }
    
    private void initDefaults() {
        // 设置背景颜色
        backgroundColor = Color.parseColor("#FFFFFF");
    }

    
    @SuppressLint("DrawAllocation") 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint txtPaint = new Paint();
        txtPaint.setColor(Color.BLACK);
        txtPaint.setTextSize(textSize);
        // Drawn after super.onDraw and over the whole view with 10 px corners, so the opaque white
        // hides the TextView's own text.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(0,0,width,height), 10, 10, bgPaint);
        // Fixed offsets place the label whatever its length: in a 100x60 view, x = (100 - 23) / 2
        // - 20 = 18.5 and the baseline y = 30 + 10 = 40.
        canvas.drawText(getText().toString(), (width-textSize)/2.0f-20, height/2.0f+10, txtPaint);
    }

    
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }
    
 }
