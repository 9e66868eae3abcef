/*
 * Draws a row of bitmaps, each from a drawable resource id, and for BadgeItem entries a text over
 * its bitmap. One mixed list holds plain Integer ids and BadgeItem objects. The overridden
 * invalidate recomputes contentWidth and contentHeight from the bitmaps, and onMeasure reports
 * exactly that size, so invalidate must follow each change to the items. Bitmaps come through the
 * application's cache keyed by resource id.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * @ClassName: BadgeView
 * @Description: 该view用来在一个View里面显示多个数字，图片，数字是指的是Resource的数字
 */
public class BadgeView extends View {

	public static int TEXT_SIZE = DisplayUtils.dpToPx(9.0F);
	public static int BADGE_COLOR = 0xFF047F0A;
	public static int ITEM_SPACING = DisplayUtils.dpToPx(5.0F);

	private List<Object> items;

	private int contentWidth;
	private int contentHeight;

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadgeView(Context context) {
		super(context);
	}

	/**
	 * The id is a BadgeItem's badgeAnchor or the Integer itself; anything else gives -1, which
	 * callers skip.
	 */
	private Integer getResourceId(int index) {
		Object item = items.get(index);
		Integer resId = -1;
		if (item instanceof BadgeItem) {
			resId = ((BadgeItem) item).badgeAnchor;
		} else if (item instanceof Integer) {
			resId = (Integer) item;
		}
		return resId;
	}

	/**
	 * Bitmaps go left to right from ITEM_SPACING at top 0; a bitmap that fails to load takes no
	 * space, matching the width sum in invalidate.
	 */
	private void drawItems(final Canvas canvas) {
		if (this.items != null) {
			Paint itemPaint = new Paint();
			itemPaint.setAntiAlias(true);
			int left = ITEM_SPACING;
			for (int i = 0; i < this.items.size(); i++) {
				Integer resId = getResourceId(i);
				if (resId != -1) {
					Bitmap resBmp = null;
					resBmp = loadBitmap(resId);
					if (resBmp == null || resBmp.isRecycled())
						continue;
					int itemWidth = resBmp.getWidth();
					canvas.drawBitmap(resBmp, left, 0, itemPaint);
					Object item = this.items.get(i);
					if (item instanceof BadgeItem) {
						int itemHeight = resBmp.getHeight();
						BadgeItem badgeItem = (BadgeItem) item;
						int badgeSize = badgeItem.badgeSize;
						itemPaint.setTextSize(badgeSize);
						itemPaint.setColor(badgeItem.badgeColor);
						Integer anchor = badgeItem.badgeAnchor;
						String text = badgeItem.badgeText;
						// 微调
						int offsetX = 2, offsetY = 2;
						int[] textDimen = measureText(text, badgeSize);
						// Centers the text on the bitmap, then moves it 2 px left and up. For a
						// 40x40 bitmap, a 10x8 text and left 5: x = 5 + 15 - 2 = 18, baseline y =
						// 24 - 2 = 22.
						float x = left + ((itemWidth - textDimen[0]) / 2f - offsetX);
						float y = (itemHeight + textDimen[1]) / 2f - offsetY;
						canvas.drawText(text, x, y, itemPaint);
					}
					left += itemWidth + ITEM_SPACING;
				}
			}

		}
	}

	private int[] measureText(String content, int textSize) {
		int[] dimen = new int[2];
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(content, Typeface.NORMAL));
		paint.setTextSize(textSize);
		Rect rect = new Rect();
		paint.getTextBounds(content, 0, content.length(), rect);
		dimen[0] = rect.width();
		dimen[1] = rect.height();
		return dimen;
	}

	/**
	 * Decodes only on a cache miss or a recycled entry; any decoding or caching error is
	 * swallowed, so callers must check for null.
	 */
	private Bitmap loadBitmap(Integer resId) {
		String cacheKey = String.valueOf(resId);
		Bitmap resBmp = YoYoApplication.getInstance().getCachedBitmap(cacheKey);
		if (resBmp == null || resBmp.isRecycled()) {
			try {
				resBmp = BitmapFactory.decodeResource(this.getResources(),
						resId);
				YoYoApplication.getInstance().cacheBitmap(cacheKey, resBmp);
			} catch (Throwable ex) {
			}
		}
		return resBmp;
	}

	public int getContentWidth() {
		return this.contentWidth;
	}

	public void addResource(Integer resId) {
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		}
		if (!this.items.contains(resId)) {
			this.items.add(resId);
			this.invalidate();
		}
	}

	/**
	 * The caller's list is kept itself, so later edits to it show only after another invalidate.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		this.invalidate();
		this.requestLayout();
	}

	public void addBadgeItem(BadgeItem badgeItem) {
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		}
		if (!this.items.contains(badgeItem)) {
			this.items.add(badgeItem);
			this.invalidate();
		}
	}

	@Override
	public void invalidate() {
		if (this.items != null) {
			// Width starts with one gap and each loaded bitmap adds its width plus a gap; height
			// is the tallest. Two 30 px bitmaps with a 10 px gap give 10 + 40 + 40 = 90.
			this.contentWidth = ITEM_SPACING;
			this.contentHeight = 0;
			for (int i = 0; i < this.items.size(); i++) {
				Integer resId = getResourceId(i);
				if (resId != -1) {
					Bitmap resBmp = null;
					resBmp = loadBitmap(resId);
					if (resBmp == null || resBmp.isRecycled())
						continue;
					int width = resBmp.getWidth(), height = resBmp.getHeight();
					this.contentHeight = Math.max(this.contentHeight, height);
					this.contentWidth += width + ITEM_SPACING;
				}
			}
			super.invalidate();
		} else {
			this.contentWidth = 0;
			this.contentHeight = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		drawItems(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored; the view always takes the size last computed by
		// invalidate.
		int width = this.contentWidth;
		int height = this.contentHeight;
		setMeasuredDimension(width, height);
	}

}
