/*
 * Builds a vertical layout, all in code, with a tab row above a ViewPager. Titles or a tab count
 * produce one equally weighted TextView per tab, and a tap on a tab selects its page. Every page
 * change, whether from a swipe or a tap, first recolours the tabs and then tells each listener in
 * list order. The page count comes only from the list given to setFragments, never from the tabs,
 * so no page can be selected before that call.
 */
package net.velrevo.yoyoapp.ui.tabpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title tabs over a pager of fragments; tapping a tab or swiping selects the page and
 * tells the tab listeners.
 */
public class TabPagerView extends LinearLayout {

	private final LinearLayout tabRow;
	private final PagerView pager;
	private final List<String> titles = new ArrayList<String>();
	private final List<OnTabPageSelectedListener> listeners = new ArrayList<OnTabPageSelectedListener>();
	private OnTabPageSelectedListener tabListener;
	private int tabColorRes;
	private int selectedColorRes;
	private int tabCount;

	/** A pager whose swiping can be turned off. */
	private static class PagerView extends ViewPager {
		boolean scrollEnabled = true;

		PagerView(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// With scrolling off, the pager neither intercepts nor handles touches, so swipes
			// reach its children and pages change only through setCurrentPage.
			return scrollEnabled && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return scrollEnabled && super.onTouchEvent(ev);
		}
	}

	public TabPagerView(Context context) {
		this(context, null);
	}

	public TabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabRow = new LinearLayout(context);
		tabRow.setOrientation(HORIZONTAL);
		addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44)));
		pager = new PagerView(context);
		// FragmentPagerAdapter adds its fragments to the container by the container's id, so the
		// pager needs a real id before setFragments.
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTabs(position);
				// Iterates over a copy, so a listener may add or remove listeners while it is
				// being told.
				for (OnTabPageSelectedListener l : new ArrayList<OnTabPageSelectedListener>(listeners)) {
					l.onTabPageSelected(position);
				}
			}
		});
	}

	/** Titles with the tab background and the selected tab's colour (resources). */
	public void setTabs(int tabColorRes, int selectedColorRes, List<String> titles) {
		this.tabColorRes = tabColorRes;
		this.selectedColorRes = selectedColorRes;
		setTitles(titles);
	}

	public void initTabs(int tabColorRes, int selectedColorRes, List<String> titles) {
		setTabs(tabColorRes, selectedColorRes, titles);
	}

	public void setTitles(List<String> titles) {
		this.titles.clear();
		if (titles != null) this.titles.addAll(titles);
		refreshTabs();
	}

	public void setTabTitles(List<String> titles) {
		setTitles(titles);
	}

	/** Untitled tabs: the pages are switched by the caller. */
	public void setTabCount(int count) {
		tabCount = count;
		refreshTabs();
	}

	public void refreshTabs() {
		tabRow.removeAllViews();
		// There are as many tabs as the larger of the title count and tabCount, and tabs past the
		// last title are blank. For example, 2 titles with a count of 3 give 3 tabs. The row is
		// hidden whenever there are no titles, even when a count is set.
		int n = Math.max(titles.size(), tabCount);
		tabRow.setVisibility(titles.isEmpty() ? GONE : VISIBLE);
		for (int i = 0; i < n; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(i < titles.size() ? titles.get(i) : "");
			if (tabColorRes != 0) tab.setBackgroundResource(tabColorRes);
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentPage(page);
				}
			});
			tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Rebuilt tabs start unselected, so the pager's current page is marked again.
		updateTabs(pager.getCurrentItem());
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < tabRow.getChildCount(); i++) {
			View tab = tabRow.getChildAt(i);
			tab.setSelected(i == selected);
			// Colours apply only when a selected colour is set: the chosen tab gets that colour
			// and every other tab a fixed grey.
			if (tab instanceof TextView && selectedColorRes != 0) {
				((TextView) tab).setTextColor(i == selected ? getResources().getColor(selectedColorRes) : 0xff666666);
			}
		}
	}

	public void setFragments(FragmentManager fm, final List<? extends Fragment> fragments) {
		// Keeps the other pages built: 4 fragments give a limit of 3, so all four stay alive. One
		// fragment or an empty list still gives 1.
		pager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
		pager.setAdapter(new FragmentPagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		// Setting an adapter fires no page selection for the first page, so the tabs are marked
		// here.
		updateTabs(pager.getCurrentItem());
	}

	/** The fragment list given to setFragments may be filled after it: the pager is told before it lays out its pages. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
	}

	public void setOnTabChangeListener(OnTabPageSelectedListener listener) {
		// Only the tab listener is replaced. It is kept at index 0, so it is told before any
		// controller added by setPageController.
		if (tabListener != null) listeners.remove(tabListener);
		tabListener = listener;
		if (listener != null) listeners.add(0, listener);
	}

	public void setOnTabPageListener(OnTabPageSelectedListener listener) {
		setOnTabChangeListener(listener);
	}

	/** A further listener told of every page change, besides the tab listener. */
	public void setPageController(OnTabPageSelectedListener controller) {
		// Controllers are only ever added; none is removed, and one added twice is told twice.
		if (controller != null) listeners.add(controller);
	}

	public void setScrollEnabled(boolean enabled) {
		pager.scrollEnabled = enabled;
	}

	public void setCurrentPage(int page) {
		// Out-of-range pages, or a missing adapter, leave the pager where it is. The tabs are
		// still marked with the given page.
		if (pager.getAdapter() != null && page >= 0 && page < pager.getAdapter().getCount()) {
			pager.setCurrentItem(page, false);
		}
		updateTabs(page);
	}

	public void setCurrentTab(int page) {
		setCurrentPage(page);
	}

	public void setCurrentItem(int page) {
		setCurrentPage(page);
	}

	public void selectTab(int page) {
		setCurrentPage(page);
	}

	public int getCurrentTab() {
		return pager.getCurrentItem();
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}
}
