/*
 * A GridView that measures itself with an effectively unbounded height, so it takes the height of
 * all its rows and does not scroll internally. It also replaces over-scroll handling with a bare
 * return.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle){  
        super(context, attrs, defStyle);    
    }  

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
	

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,  
            int scrollX, int scrollY,  
            int scrollRangeX, int scrollRangeY,  
            int maxOverScrollX, int maxOverScrollY,  
            boolean isTouchEvent) {  
        // Returning without calling super skips the base View logic, which is where over-scroll
        // offsets are computed and applied.
        return true;  
    }  
  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
  
        // Measure with an effectively unbounded height so all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
  
    }  
}
