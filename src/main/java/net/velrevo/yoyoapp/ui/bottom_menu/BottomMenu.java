/*
 * Lays a list of items out as swipeable pages of grids, six per page in three columns, with a row
 * of dots showing the current page. setItems builds one GridView, one MenuGridAdapter and one dot
 * per page, then installs them in the pager; updateItems later refills those same pages in place.
 * A PageChangeListener keeps currentPage and the dots in step, and item taps are mapped back to
 * the full list before reaching the registered listener.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ViewPagerFixed;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class BottomMenu
extends RelativeLayout
implements AdapterView.OnItemClickListener {
    private final int columns = 3;
    /**
     * Index of the page on screen, kept by PageChangeListener and used by onItemClick to offset
     * grid positions.
     */
    int currentPage;
    List<ImageView> indicators = new ArrayList<ImageView>();
    private LinearLayout indicatorLayout;
    /**
     * Page whose dot is highlighted, so the listener can dim it when another page is selected.
     */
    int lastPage = 0;
    private Button button;
    private OnMenuItemClickListener itemClickListener;
    private List<BottomMenuItem> items = new ArrayList<BottomMenuItem>();

    private List<View> pageViews = new ArrayList<View>();
    /**
     * One list per page; each is the same list instance handed to that page's MenuGridAdapter in
     * buildPages, which lets updateItems change contents in place.
     */
    private List<ArrayList<BottomMenuItem>> pageItems = new ArrayList<ArrayList<BottomMenuItem>>();
    private int pageCount;
    private int pageSize;
    private ViewPager pager;
    private final int rows = 2;
    private List<MenuGridAdapter> adapters = new ArrayList<MenuGridAdapter>();

    public BottomMenu(Context context) {
        super(context);
        this.initViews();
    }

    public BottomMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews();
    }

    private void setupPager() {
        this.pager.setAdapter(new MenuPagerAdapter(this.getContext(), this.pageViews));
        this.pager.setCurrentItem(0);
        this.pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void buildPages() {
        this.pageSize = 6;
        // Rounds up so a partial last page still gets a grid: 8 items give 2 pages, the second
        // holding items 6 and 7.
        this.pageCount = (int)Math.ceil(1.0f * (float)this.items.size() / (float)this.pageSize);
        for (int i = 0; i < this.pageCount; ++i) {
            // end is clamped to the list size so the last page stops at the final item.
            int end = i * this.pageSize + this.pageSize > this.items.size() ? this.items.size() : i * this.pageSize + this.pageSize;
            List<BottomMenuItem> list = new ArrayList<BottomMenuItem>();
            for (int j = i * this.pageSize; j < end; ++j) {
                list.add(this.items.get(j));
            }
            this.pageItems.add((ArrayList<BottomMenuItem>) list);
            GridView gridView = new GridView(this.getContext());
            MenuGridAdapter menuGridAdapter = new MenuGridAdapter(this.getContext(), list);
            gridView.setAdapter(menuGridAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(3);
            gridView.setVerticalSpacing((int)this.getResources().getDimension(R.dimen.a_30));
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            gridView.setGravity(Gravity.CENTER);
            this.adapters.add(menuGridAdapter);
            this.pageViews.add(gridView);
            ImageView imageView = new ImageView(this.getContext());
            imageView.setBackgroundResource(R.drawable.fanye2);
            // Each dot is 8 dp square with 10 px side margins; every dot starts dim and only the
            // first page's is highlighted.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(8.0f)));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            this.indicatorLayout.addView(imageView, layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.fanye1);
            }
            this.indicators.add(imageView);
        }
        // A single page, or none, needs no dots.
        if (this.pageCount < 2) {
            this.indicatorLayout.setVisibility(View.GONE);
            return;
        }
        this.indicatorLayout.setVisibility(View.VISIBLE);
        return;
    }

    private void initViews() {
        View.inflate(this.getContext(), R.layout.bottom_menu, this);
        this.pager = (ViewPagerFixed)this.findViewById(R.id.mpager);
        this.button = (Button)this.findViewById(R.id.btn);
        this.indicatorLayout = (LinearLayout)this.findViewById(R.id.indicate_layout);
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        this.button.setOnClickListener(onClickListener);
    }

    /**
     * Each call adds more pages, grids and dots to those already built rather than replacing them;
     * to change the contents of built pages, use updateItems.
     */
    public void setItems(List<BottomMenuItem> list) {
        this.items = list;
        this.buildPages();
        this.setupPager();
    }

    public void setOnItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.itemClickListener = onMenuItemClickListener;
    }

    /**
     * Refills only the pages built earlier and adds or removes none. With 3 pages and a new list
     * of 7 items, page 0 gets items 0 to 5, page 1 gets item 6 and page 2 is left empty; items
     * beyond the built pages are not shown.
     */
    public void updateItems(List<BottomMenuItem> list) {
        this.items = list;
        this.pageSize = 6;
        this.pageCount = (int)Math.ceil(1.0f * (float)list.size() / (float)this.pageSize);
        for (int i = 0; i < this.adapters.size(); ++i) {
            MenuGridAdapter menuGridAdapter = this.adapters.get(i);
            this.pageItems.get(i).clear();
            int end = i * this.pageSize + this.pageSize > list.size() ? list.size() : i * this.pageSize + this.pageSize;
            for (int j = i * this.pageSize; j < end; ++j) {
                this.pageItems.get(i).add(list.get(j));
            }
            menuGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is relative to the grid on screen, so page 1, position 2 maps to item 8 of the
        // full list.
        BottomMenuItem item = this.items.get(position + this.currentPage * this.pageSize);
        if (this.itemClickListener != null) {
            this.itemClickListener.onMenuItemClick(view, position, this.currentPage, item);
        }
    }
}
