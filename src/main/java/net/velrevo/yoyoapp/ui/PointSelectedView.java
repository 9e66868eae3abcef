/*
 * A page-indicator strip that draws one dot bitmap per page in a row, using the second bitmap for
 * the selected index. It sizes itself to the bitmaps and ignores the parent's measure specs.
 * Changing the page count triggers both a relayout and a redraw, while changing the selection only
 * redraws.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class PointSelectedView extends View {
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    /**
     * The horizontal gap between dots is 5dp, converted to pixels once per instance.
     */
    public int dotSpacing = DisplayUtils.dpToPx(5.0F);

    private int contentWidth;
    private int contentHeight;

    private int pageCount = 0;
    private int selectedIndex = 0;

    public PointSelectedView(Context context) {
        super(context);
        loadBitmaps();
    }

    public PointSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public PointSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    private void loadBitmaps() {
        setBitmaps(R.drawable.pinglun_biaoqing_page2, R.drawable.pinglun_biaoqing_page1);
    }

    private void drawDots(Canvas canvas) {
        // Nothing is drawn with fewer than two pages.
        if (normalBitmap == null || selectedBitmap == null || pageCount < 2) {
            return;
        }

        float left = 0f;
        for (int i = 0; i < pageCount; i++) {
            // An index outside 0 to pageCount-1 leaves every dot unselected.
            Bitmap bitmap = i == selectedIndex ? selectedBitmap : normalBitmap;
            canvas.drawBitmap(bitmap, left, 0, null);
            // Each dot starts after the previous bitmap's width plus the spacing.
            left += bitmap.getWidth() + dotSpacing;
        }
    }

    private void measureContent() {
        if (normalBitmap != null && selectedBitmap != null && pageCount != 0) {
            contentWidth = 0;
            int bmpWidth = normalBitmap.getWidth();
            contentHeight = normalBitmap.getHeight();

            // The width is n bitmap widths plus n-1 gaps. For example, 3 pages of 10px dots with a
            // 5px gap give 10 + 15 + 15 = 40. The height is one bitmap's height.
            for (int i = 0; i < pageCount; i++) {
                if (i == 0) {
                    contentWidth += bmpWidth;
                } else {
                    contentWidth += dotSpacing + bmpWidth;
                }
            }
        } else if (normalBitmap != null) {
            // With a page count of 0 the view still reserves one bitmap's size.
            contentWidth = normalBitmap.getWidth();
            contentHeight = normalBitmap.getHeight();
        } else {
            contentWidth = 0;
            contentHeight = 0;
        }

        // This overrides the size that super.onMeasure set, so layout params and specs have no
        // effect.
        setMeasuredDimension(contentWidth, contentHeight);
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
        // The width depends on the count, so layout is requested as well as a redraw.
        requestLayout();
    }

    public void setBitmaps(int normalId, int selectedId) {
        normalBitmap = BitmapFactory.decodeResource(getResources(), normalId);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedId);
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The size does not change, so only a redraw is needed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        drawDots(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureContent();
    }
    public void setPointCount(int count) {
        setPageCount(count);
    }

    public void setSelectedPoint(int index) {
        setSelectedIndex(index);
    }
}
