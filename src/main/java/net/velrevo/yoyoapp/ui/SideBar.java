/*
 * Vertical index strip that draws section labels and scrolls a bound list to the label under the
 * finger. In one mode it draws the strings from setSections, padded with an empty label at each
 * end and centered vertically as a block, and drives an ExpandableListView through
 * CircleExpandableAdapter. In the other it draws indexChars from the top and maps them through the
 * ListView adapter's SectionIndexer. onMeasure sets the row height so all labels fit, and onDraw
 * and onTouchEvent share it to turn a y coordinate into a label index.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class SideBar extends View {

    public static final float defaultTextSize = DisplayUtils.dpToPxFloat(14f);
    private List<String> sections;
    private char[] indexChars;

    private float viewWidth;
    private float viewHeight;
    private float contentHeight = 0f;
    private SectionIndexer sectionIndexer = null;

    private Paint paint;
    private ListView listView;
    private ExpandableListView expandableListView;
    private CircleExpandableAdapter expandableAdapter;

    private DataSetObserver dataSetObserver;
    private float itemHeight = defaultTextSize;

    private Rect textBounds = new Rect();

    public SideBar(Context context) {
        super(context);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        indexChars = new char[]{};
        paint = new Paint();
        paint.setColor(0xFFB3B3B3);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pads data with an empty label at both ends, so the first and last rows act as jump-to-top
     * and jump-to-bottom targets in onTouchEvent; for example, ["A","B"] becomes ["", "A", "B",
     * ""]. Null data, or a list holding only "#", leaves sections empty. requestLayout is needed
     * because onMeasure derives the row height from the count.
     */
    final void setSections(List<String> data) {
        if (sections == null) {
            sections = new ArrayList<String>();
        }
        sections.clear();
        if (data != null && !(data != null && data.size() == 1 && "#".equals(data.get(0)))) {
            sections.add("");
            sections.addAll(data);
            sections.add("");
        }

        invalidate();
        requestLayout();
    }

    /**
     * Uses the wrapped adapter of a HeaderViewListAdapter, or the adapter itself when nothing is
     * wrapped. The cast requires the ListView's adapter to be a HeaderViewListAdapter.
     */
    private void resolveSectionIndexer() {
        if (listView == null) {
            return;
        }
        final ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
        ListAdapter wraded = headerAdapter.getWrappedAdapter();
        if (wraded == null) {
            sectionIndexer = (SectionIndexer) adapter;
        } else {
            sectionIndexer = (SectionIndexer) wraded;
        }
    }

    /**
     * Unregisters the observer from the previous adapter before binding the new one. sections stay
     * empty until setSections is called again.
     */
    public void bindExpandableList(ExpandableListView expandableListView,
                                   CircleExpandableAdapter adapter) {
        if (dataSetObserver != null && expandableAdapter != null) {
            expandableAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.expandableListView = expandableListView;
        this.expandableAdapter = adapter;
        setSections(null);
        if (adapter != null) {
            dataSetObserver = new SectionDataObserver(this, adapter);
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections != null) {
            // Labels start at (viewHeight - contentHeight) / 2, and each y is a text baseline:
            // with 12 sections, itemHeight 40 and viewHeight 600, contentHeight is 480, startY is
            // 60, and row i sits at 60 + 40i.
            float startY = (viewHeight - contentHeight) / 2;
            for (int i = 0; i < sections.size(); i++) {
                if (i == 0 || i == sections.size() - 1) {
                    paint.getTextBounds(sections.get(i), 0, sections.get(i).length(), textBounds);
                    canvas.drawText(sections.get(i), viewWidth / 2 + textBounds.width() / 4, startY
                            + i * itemHeight, paint);
                } else {
                    canvas.drawText(sections.get(i), viewWidth / 2, startY + i * itemHeight, paint);
                }
            }
        } else {
            if (indexChars != null) {
                float x = viewWidth / 2;
                for (int i = 0; i < indexChars.length; i++) {
                    // The first baseline is one row down, so the first character is drawn inside
                    // the view rather than above it.
                    canvas.drawText(String.valueOf(indexChars[i]), x, 0 + itemHeight + i
                            * itemHeight, paint);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Rows keep the default height when they fit and otherwise shrink to share the view
        // height. For example, 30 sections at 42px need 1260px, so in a 900px view itemHeight
        // becomes 30 and the text size 30. The text size never exceeds defaultTextSize.
        itemHeight = defaultTextSize;
        contentHeight = viewHeight;
        if (sections != null) {
            contentHeight = sections.size() * itemHeight;
            if (contentHeight > viewHeight) {
                contentHeight = viewHeight;
                itemHeight = viewHeight * 1f / sections.size();
            }
        } else if (indexChars != null) {
            itemHeight = viewHeight * 1f / indexChars.length;
        }
        paint.setTextSize(Math.min(defaultTextSize, itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Maps the touch y to a row index clamped to the valid range: with startY 60 and
        // itemHeight 40, y 150 gives (150 - 60) / 40 = 2. Returning true keeps the rest of the
        // gesture coming to this view.
        int y = (int) event.getY();
        int idx = -1;
        if (sections != null) {
            float startY = y - (viewHeight - contentHeight) / 2;
            idx = (int) ((startY < 0 ? 0 : startY) / itemHeight);
            if (idx >= sections.size()) {
                idx = sections.size() - 1;
            }
        } else {
            idx = (int) (y / itemHeight);
            if (idx >= indexChars.length) {
                idx = indexChars.length - 1;
            }
        }
        if (idx < 0) {
            idx = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (listView != null) {
                if (sectionIndexer == null) {
                    resolveSectionIndexer();
                }
                if (sectionIndexer == null) {
                    return true;
                }
                // The character's code, not idx, is passed as the section number.
                int position = sectionIndexer.getPositionForSection(indexChars[idx]);
                if (position != -1) {
                    listView.smoothScrollToPosition(position);
                }
            } else if (expandableListView != null) {
                if (expandableAdapter == null || sections == null) {
                    return true;
                }
                // The first padding row selects the top. The last selects the final flat position,
                // computed from the group count plus getTotalCount. Any middle row passes its row
                // index straight through as the group index.
                if (idx == 0) {
                    expandableListView.setSelection(0);
                } else if (sections.size() - 1 == idx) {
                    expandableListView.setSelection(expandableAdapter.getGroupCount() + expandableAdapter.getTotalCount() - 1);
                } else {
                    expandableListView.setSelectedGroup(idx);
                }
            }
        }
        return true;
    }

}
