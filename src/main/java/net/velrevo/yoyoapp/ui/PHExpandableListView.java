/*
 * Stacks a pull-to-refresh expandable list and an ImageView in one FrameLayout. The list's scroll
 * listener and group-click listener are both given this view. Package-visible fields hold a
 * selected position, which starts at -1 and so names no row, a clip rectangle, a single bitmap,
 * and a map from integer keys to bitmaps. Callers reach the inner list through the getters, and
 * both getListView and getExpandableListView return the same object.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.HashMap;
import java.util.Map;

public class PHExpandableListView extends FrameLayout {
    private PullToRefreshExpandableListView refreshView;
    int selectedPosition = -1;
    Rect clipRect = new Rect();
    Bitmap cachedBitmap = null;
    Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    ImageView backgroundView = null;
    ExpandableListView listView = null;
    private AbsListView.OnScrollListener scrollListener = new ExpandableScrollListener(this);

    public PHExpandableListView(Context context) {
        super(context);
        initView();
    }

    public PHExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PHExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Clears any existing children before adding the two fixed ones at known indexes.
        this.removeAllViews();
        backgroundView = new ImageView(getContext());
        backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        refreshView = new PullToRefreshExpandableListView(getContext());
        refreshView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The inner list is the refreshable view of the pull-to-refresh wrapper.
        this.listView = refreshView.getRefreshableView();
        this.listView.setFadingEdgeLength(0);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setOnScrollListener(scrollListener);
        // A cache color hint of 0 is transparent, so whatever lies behind the rows stays visible
        // while scrolling.
        this.listView.setCacheColorHint(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        // Dividers and the group indicator are removed, so rows are drawn with no lines and no
        // expand arrow.
        this.listView.setGroupIndicator(null);
        this.listView.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        addView(refreshView, 0);
        // The ImageView is added second and is therefore drawn on top of the list.
        addView(backgroundView, 1);
    }

    public PullToRefreshExpandableListView getPullToRefreshView() {
        return this.refreshView;
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public ExpandableListView getExpandableListView() {
        return getListView();
    }
}
