/*
 * Turns the base search header into an entry point for a separate search screen. A tap on the
 * label or box runs the base slide animation. When the show animation ends,
 * SearchBarActivity.showSearchBar is handed refreshListView, a SearchListController whose
 * overrides route that screen's text changes, searches, item taps, clear taps and close back to
 * listeners stored here. The searched key lives in searchKey, and getText returns it. All three
 * setOnSearchClickListener overloads end in the single searchClickListener field, so the last one
 * set wins; only the SearchClickListener form also keeps its listener for onCancel.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.common.SearchBarActivity;
import net.velrevo.yoyoapp.module.common.SearchListController;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 搜索头
 */
public class SearchBar2 extends SearchBaseView {

	public final static int SearchBaseView_ID = 10;
	public final static int TITLEBAR_ID = 9;
	private OnClickListener searchClickListener;
	public final static int DEFAULT_TYPE = 1;
	public final static int TREND_TYPE = 2;
	/**
	 * Value the search screen reads through the controller's getType; it stays DEFAULT_TYPE unless
	 * setType changes it.
	 */
	int type = DEFAULT_TYPE;
	OnTextChanged onTextChanged;
	BaseAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	OnSearchActivityContextListener searchActivityContextListener;

	OnClickListener clearButtonListener;

	PopupWindow.OnDismissListener onDismissListener;

	public PopupWindow.OnDismissListener getOnDismissListener() {
		return onDismissListener;
	}

	public void setOnDismissListener(
			PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public interface OnSearchbarItemClickListener {
		void OnSearchbarItemClick(AdapterView<?> parent, int position, boolean flag,
				String text);
	}

	public void setOnSearchActivityContextListener(
			OnSearchActivityContextListener searchActivityContextListener) {
		this.searchActivityContextListener = searchActivityContextListener;
	}

	public interface OnSearchActivityContextListener {

		void onCreate(Context context);
	}

	public interface OnTextChanged {

		void onTextChanged();
	}

	public SearchBar2(Context context) {
		super(context);
		init();
	}

	public SearchBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The context must be an Activity or the cast throws. ADJUST_NOTHING keeps the window from
	 * resizing when the keyboard opens. initLayout must run first because it creates editLayout,
	 * which it returns for initMoveView to place the label in.
	 */
	private void init() {
		((Activity) getContext()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setClickable(true);
		initMoveView(initLayout());
	}

	@Override
	public void setSearchType(boolean isSeaching) {
		super.setSearchType(isSeaching);
	}

	/**
	 * Last key taken from the search screen or from setText; it is null until one arrives, and
	 * getText turns that into "".
	 */
	String searchKey;

	/**
	 * Bridge handed to the search screen when the show animation ends; each override forwards one
	 * screen event to the matching listener field of the bar.
	 */
	public SearchListController refreshListView = new SearchListController() {

		@Override
		public void onTextChanged() {
			super.onTextChanged();
			if (onTextChanged != null) {
				onTextChanged.onTextChanged();
			}

		}

		@Override
		public void onSearch(View view, String key) {
			// The key is stored before validation because softKeySearch reads it back through
			// getText.
			SearchBar2.this.searchKey = key;
			softKeySearch(view);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// There is no null check here, so setOnItemClickListener must be called before the
			// screen's list can be tapped.
			itemClickListener.onItemClick(parent, view, position, id);
		}

		@Override
		public BaseAdapter getAdapter() {
			return adapter;
		}

		@Override
		public void setContext(Context context) {
			if (searchActivityContextListener != null) {
				searchActivityContextListener.onCreate(context);
			}
		}

		@Override
		public void onClearClick(View view) {

			if (clearButtonListener != null) {
				clearButtonListener.onClick(view);
			}
		}

		// Runs when the search screen closes: it notifies the dismiss and cancel listeners, brings
		// the label back to its collapsed state, and drops the adapter from both the field and the
		// controller.
		@Override
		public void finish() {
			if (onDismissListener != null) {
				onDismissListener.onDismiss();
			}
			if (searchListener != null) {
				searchListener.onCancel();
			}
			setEditVisible(false);
			setAdapter(null);
		}

		@Override
		public int getType() {
			return type;
		}
	};

	/**
	 * Rejects an empty key and a key made only of spaces, each with a toast, before passing target
	 * to searchClickListener. The loop counts leading spaces and stops at the first other
	 * character, so only all-space keys reach num == count. For example, "  " gives 2 of 2 and is
	 * rejected, while " a" stops at 1 of 2 and "a " stops at 0 of 2, so both pass.
	 */
	final void softKeySearch(View target) {
		// getText returns searchKey or "", so this only turns a null key into "".
		searchKey = getText().toString();
		if (searchKey.length() < 1) {
			ToastUtil.showToast("请输入搜索关键字");
			return;
		}
		// 判断是否只有空格
		if (searchKey.contains(" ")) {
			int num = 0;
			int count = searchKey.length();
			for (int i = 0; i < count; i++) {
				if (searchKey.charAt(i) == ' ') {
					num++;
				} else {
					break;
				}
			}
			if (num == count) {
				ToastUtil.showToast("搜索关键字不能全是空格");
				return;
			}
		}

		if (searchClickListener != null) {
			searchClickListener.onClick(target);
		}
	}

	@Override
	protected void handleDispatchKeyEvent() {
		hideSoftKeyboard();
	}

	public void hideSoftKeyboard() {
	}

	public void hideSoftWindow() {
	}

	/**
	 * super has already hidden the label and told animationListener. The screen is opened only
	 * after the show slide, never after the hide slide.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		if (showAnima == animation) {
			SearchBarActivity.showSearchBar(getContext(), refreshListView);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
	}

	public void handleEmptyView() {
	}

	/**
	 * Uses the a36_99 text style and an offset read from the a_150 dimension.
	 */
	public void handleEmptyView(String result) {
		handleEmptyView(result, R.style.a36_99,
				(int) getResources().getDimension(R.dimen.a_150));
	}

	public void updateFooterViewHeight() {
	}

	/**
	 * Kept both here, for the controller's getAdapter, and on the controller itself.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		refreshListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void updateFooterView(int result) {
	}

	public void setHint(String hint) {
		refreshListView.setHint(hint);
	}

	public void setHint(int resValue) {
		setHint(getResources().getString(resValue));
	}

	public void setOnClearButtonListener(OnClickListener clearButtonListener) {
		this.clearButtonListener = clearButtonListener;
	}

	public void handleEmptyView(String result, int style, int offset) {
		updateFooterViewHeight();
	}

	/**
	 * Collapses the strip made by initCommonEmptyView to zero height by editing its existing
	 * layout params; commentEmptyView must exist, which initLayout ensures.
	 */
	public void updateCommonEmptyView(int topMargin) {
		RelativeLayout.LayoutParams parameter = (LayoutParams) commentEmptyView
				.getLayoutParams();
		parameter.height = 0;
	}

	/**
	 * Does nothing until initEmptyView has created emptyView; its visibility is set only when it
	 * changes.
	 */
	public void setEmptyViewVisible(int vis) {
		if (emptyView != null) {
			if (emptyView.getVisibility() != vis) {
				emptyView.setVisibility(vis);
			}
			if (vis == View.VISIBLE) {
				updateCommonEmptyView(0);
			} else {
				updateCommonEmptyView(DisplayUtils.dpToPx(20));
			}
		}
	}

	public void setHeaderViewVisible(int vis) {
		refreshListView.setHeaderViewVisible(vis);
	}

	public SearchListController getEditView() {
		return refreshListView;
	}

	public void setOnRefreshListener(
			PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2) {
		refreshListView.setOnRefreshListener(onRefreshListener2);
	}

	public void setType(View view, int type) {
		this.type = type;
	}

	/**
	 * Never returns null: it gives the stored key, or "" when none is set.
	 */
	public CharSequence getText() {
		String text = null;
		if (searchKey != null) {
			text = searchKey;
		}
		return text == null ? "" : text;
	}

	public void setOnSearchClickListener(OnClickListener l) {
		this.searchClickListener = l;
	}

	public void setOnTextChanged(OnTextChanged textChanged) {
		this.onTextChanged = textChanged;
	}

	public void setListViewHeadView(int resId) {
		refreshListView.setListViewHeadView(resId);
	}

	/** Told the searched key when a search is started. */
	public interface OnSearchClickListener {
		void onSearch(String key);
	}

	/**
	 * Adapts the key listener to the plain click listener, reading the key at click time; null
	 * clears the listener.
	 */
	public void setOnSearchClickListener(final OnSearchClickListener l) {
		setOnSearchClickListener(l == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onSearch(getText().toString());
			}
		});
	}

	/** Told before and when a search starts, and when the search screen closes. */
	public interface SearchClickListener {
		void onBeforeSearch(String key);

		void onSearch(String key);

		void onCancel();
	}

	/** The kind of search the bar runs; getSearchType returns null while no kind is set. */
	public enum SearchBankEnum {
		chat
	}

	SearchBankEnum searchType;
	SearchClickListener searchListener;
	ImageView rightButton;

	public SearchBankEnum getSearchType() {
		return searchType;
	}

	/**
	 * Also keeps l so that finish can call onCancel, and null clears both. onBeforeSearch and
	 * onSearch get the same key string, in that order.
	 */
	public void setOnSearchClickListener(final SearchClickListener l) {
		searchListener = l;
		setOnSearchClickListener(l == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = getText().toString();
				l.onBeforeSearch(key);
				l.onSearch(key);
			}
		});
	}

	/**
	 * Called when results were found outside the search screen: it ends the screen's loading
	 * state and shows the results, or the empty view.
	 */
	public void doSearchFromOutSide() {
		refreshListView.onRefreshComplete();
	}

	/** Sets the searched key, here and on the search screen. */
	public void setText(String text) {
		searchKey = text;
		refreshListView.setText(text);
	}

	/**
	 * Shows or hides the clear button at the right of the edit box. A tap on it empties the key
	 * and fires the search click with it, so the owner drops its filter.
	 */
	public void showRightButton(boolean show) {
		// Built and attached to editLayout once; later calls only change its visibility.
		if (rightButton == null) {
			rightButton = new ImageView(getContext());
			rightButton.setImageResource(R.drawable.chat_delete_bnt_selector_xml);
			LayoutParams params = new LayoutParams(dip30, dip30);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			editLayout.addView(rightButton, params);
			rightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setText("");
					if (searchClickListener != null) {
						// The bar itself is passed as the clicked view, not the button.
						searchClickListener.onClick(SearchBar2.this);
					}
				}
			});
		}
		rightButton.setVisibility(show ? VISIBLE : GONE);
	}

}
