/*
 * Draws a vertical stack of tiles, one per ImpressionItem. Each tile is a bitmap that cycles
 * through iconIds, with the item name centered on it and the count, formatted as "%d人", placed
 * toward the right. Connector bitmaps are drawn across the gaps between tiles. setItems fixes the
 * view size from the first icon and the item count, and onMeasure reports exactly that size, so
 * items must be given through setItems. Icon bitmaps are kept in bitmapCache and decoded again
 * only when an entry is missing or recycled.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class ImpressionView extends View {
	
	public ImpressionView(Context context ){
		super( context ) ; 
		initPaints() ; 
	}
	
	public ImpressionView(Context context, AttributeSet attrs ){
		super(context, attrs) ;
		initPaints() ; 
	}
	
	public ImpressionView(Context context, AttributeSet attrs, int style ){
		super(context, attrs, style) ; 
		initPaints() ; 
	}
	
	/**
	 * Uses textBounds from the most recent measureText call. With a 100 px tile and 20 px text
	 * height, the baseline lands at 60, so the text spans about 40 to 60 and is centered on the
	 * tile.
	 */
	private float getTextBaselineY(float defaultY ){
		return (textBounds.height() + defaultY)*1.0f/2 ; 
	}
	
	private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
	private Bitmap loadBitmap(Integer resId){
		Bitmap bitmap= null;
		if(bitmapCache.containsKey(resId)){
			bitmap = bitmapCache.get(resId);
			// A recycled or null entry is removed, so the block below decodes the resource again
			// and stores the new bitmap.
			if(bitmap == null || bitmap.isRecycled()){
				bitmapCache.remove(resId);
			}
		}
		if(bitmap == null || bitmap.isRecycled()){
			bitmap = BitmapFactory.decodeResource(getResources(), resId); 
			bitmapCache.put(resId, bitmap);
		} 
		return bitmap ;
	}
	
	private Rect textBounds = new Rect() ; 
	private void initPaints(){
		textPaint = new Paint() ; 
		textPaint.setTextSize(DisplayUtils.dpToPx(17.0F));
		textPaint.setColor(Color.WHITE); 
		
		countPaint = new Paint() ; 
		countPaint.setColor(Color.WHITE);
		countPaint.setTextSize(DisplayUtils.dpToPx(12.0F));

		lineLeft = BitmapFactory.decodeResource(getResources(), R.drawable.yinxiang_line_left) ; 
		lineRight = BitmapFactory.decodeResource(getResources(), R.drawable.yinxiang_line_right) ; 
		// The gap between tiles is a fixed fraction of the connector height, and verticalOffset
		// centers the connector on that gap. A 76 px connector gives a gap of about 25 px and an
		// offset of about 25.5 px, so it overlaps the tiles above and below by the same amount.
		lineSpacing = lineLeft.getHeight() * 0.3289F ; 
		verticalOffset = (lineLeft.getHeight()-lineSpacing)*1.0f/2 ; 
		
		leftOffset = DisplayUtils.dpToPxFloat(10.0F) ; 
		rightOffset = DisplayUtils.dpToPxFloat(20.0F) ; 
	}
	
	private float lineSpacing ; 
	private float verticalOffset ; 
	
	private float leftOffset ; 
	private float rightOffset ;
	
	private Bitmap lineLeft ; 
	private Bitmap lineRight ;
	
	private Paint textPaint ; 
	private Paint countPaint ; 
	private int viewWidth;
	private int viewHeight;
	private static String countFormat = "%d人" ; 
	private List<ImpressionItem> items ; 

	
	private void measureText(String text , Paint paint ){
		paint.getTextBounds(text, 0, text.length(), textBounds); 
	}
	
	public void setItems(List<ImpressionItem> items){
		this.items = items ; 
		if(items == null || items.size() == 0 ){
			viewWidth = 0  ; 
			viewHeight = 0 ; 
		} else{
			Bitmap bitmap = loadBitmap(iconIds[0]) ;
			viewWidth =  bitmap.getWidth() ; 
			// Height is n tiles plus n - 1 gaps, using the first icon's size for every tile: 3
			// items with 100 px icons and a 25 px gap give 350 px. requestLayout is needed because
			// onMeasure reads these fields.
			viewHeight = (int)((float) bitmap.getHeight() * items.size() + lineSpacing*(items.size()-1));
		}
		invalidate(); 
		requestLayout();
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(items != null){
			int lineHeight = 0; 
			int lineWidth = 0 ; 
			float refY = 0 ; 
			for( int index = 0; index < items.size() ; index ++ ){
				final ImpressionItem impressionItem = items.get(index); 
				// Icons repeat every iconIds.length items, so the ninth item (index 8) uses the
				// first drawable again.
				final Bitmap symbolBitmap = loadBitmap(iconIds[index%iconIds.length]) ;
				lineWidth = symbolBitmap.getWidth() ;  
				lineHeight = symbolBitmap.getHeight() ; 
			
				canvas.drawBitmap(symbolBitmap, 0, refY, textPaint);
				String info = impressionItem.getName() ; 
				String count = String.format(countFormat, impressionItem.getCount()) ; 
				
				measureText(info, textPaint); 
				float textxPos = (lineWidth-textBounds.width())*1.0f/2; 
				canvas.drawText(info, textxPos , refY +getTextBaselineY(lineHeight), textPaint);
				measureText(count, countPaint); 
				// The count starts at a fixed fraction of the tile width, about 83 px on a 100 px
				// tile. Its own measured bounds only set the baseline.
				textxPos = 0.827586F*lineWidth ; 
				canvas.drawText(count, textxPos, refY +getTextBaselineY(lineHeight), countPaint);
				refY += (lineSpacing+lineHeight) ;
			}
			
			// Connectors are drawn in a second pass after all tiles, so they paint over tile
			// edges. This pass reuses the last tile's width and height for every gap.
			refY = 0 ; 
			for( int index = 0 ; index < items.size() ; index ++ ){
				if(index != items.size()-1){
					
					refY += lineHeight  ;
					// Each connector's top sits verticalOffset above the start of the gap, which
					// is the bottom of the tile above.
					float lineOffsetY = refY - verticalOffset ; 
					
					canvas.drawBitmap(lineLeft, leftOffset, lineOffsetY, textPaint);
					canvas.drawBitmap(lineRight, lineWidth - rightOffset , lineOffsetY, textPaint);
					
				}
				refY += lineSpacing ; 
			}
		}
	}
	
	public int[] iconIds = new int[]{
			R.drawable.yinxiang_tab1, R.drawable.yinxiang_tab2, 
			R.drawable.yinxiang_tab3, R.drawable.yinxiang_tab4,
			R.drawable.yinxiang_tab5, R.drawable.yinxiang_tab6,
			R.drawable.yinxiang_tab7, R.drawable.yinxiang_tab8
	};
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored. The size always comes from setItems and stays 0 by 0
		// until items are set.
		setMeasuredDimension(viewWidth, viewHeight); 
	}

}
