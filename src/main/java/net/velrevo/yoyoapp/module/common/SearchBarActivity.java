/*
 * Runs a full-screen search whose behaviour all comes from a SearchListController. showSearchBar
 * parks the controller in a static field and starts the screen, and onCreate takes it from there
 * and gives it a back-reference to the screen. Typing, searching, clearing and item taps are
 * forwarded to the controller, and finish ends the controller and resets it.
 */
package net.velrevo.yoyoapp.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

/**
 * Full-screen search opened from a search bar (SearchBar2): a search box over a result list. The
 * screen's events go to the caller's SearchListController, which supplies the results.
 */
public class SearchBarActivity extends BaseActivity {

	/** Controller handed over by showSearchBar, taken by the next screen created. */
	private static SearchListController pendingController;

	SearchListController controller;
	SearchBar searchBar;
	RefreshListView refreshListView;
	TextView emptyView;
	View headerView;
	TextView headerTextView;
	String searchKeyword;

	/**
	 * An Intent cannot carry the controller object, so it waits in the static field until the next
	 * screen's onCreate takes it.
	 */
	public static void showSearchBar(Context context, SearchListController controller) {
		pendingController = controller;
		Intent intent = new Intent(context, SearchBarActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity, such as a Service or the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = pendingController;
		// Clearing the field keeps a later launch from picking up a stale controller; a screen
		// created without showSearchBar finds null and closes at once.
		pendingController = null;
		if (controller == null) {
			finish();
			return;
		}
		controller.activity = this;
		setContentView(R.layout.activity_search_bar_yoyo);
		controller.setContext(this);
	}

	@Override
	protected void findView() {
		searchBar = (SearchBar) findViewById(R.id.search_bar_view);
		refreshListView = (RefreshListView) findViewById(R.id.search_bar_list);
		emptyView = (TextView) findViewById(R.id.search_bar_empty);
	}

	@Override
	protected void bindData() {
		if (controller.hint != null) {
			searchBar.setSearchHint(controller.hint);
		}
		// -1 means the controller chose no input type, so the edit box keeps the type from its
		// layout.
		if (controller.inputType != -1) {
			searchBar.getEditView().setInputType(controller.inputType);
		}
		searchBar.setSearchKey(controller.searchKey);
		// Pull-to-refresh is on only with a refresh listener; without one the mode is DISABLED
		// whatever controller.mode holds.
		refreshListView.setMode(controller.refreshListener != null ? controller.mode : PullToRefreshBase.Mode.DISABLED);
		if (controller.refreshListener != null) {
			refreshListView.setOnRefreshListener(controller.refreshListener);
		}
		searchBar.showSoftWindow();
	}

	@Override
	protected void setListener() {
		searchBar.setOnTextChanged(new SearchBar.OnTextChanged() {
			@Override
			public void onTextChanged() {
				// searchKeyword follows every edit so getEmptyText quotes the current text.
				searchKeyword = searchBar.getSearchValueEdit();
				controller.onTextChanged();
			}
		});
		searchBar.setSearchListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(v);
			}
		});
		searchBar.setOnSoftKeySearchListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(v);
					return true;
				}
				// Returning false leaves editor actions other than search to their default
				// handling.
				return false;
			}
		});
		searchBar.setDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a clear, getEmptyText quotes an empty keyword.
				searchKeyword = "";
				controller.onClearClick(v);
			}
		});
		searchBar.setBackPressListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				controller.onItemClick(parent, view, position, id);
			}
		});
	}

	final void search(View v) {
		searchKeyword = searchBar.getSearchValueEdit();
		searchBar.hideSoftKeyboard();
		controller.onSearch(v, searchKeyword);
	}

	final void showResultList(boolean show) {
		// INVISIBLE rather than GONE keeps the list's space in the layout.
		refreshListView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	final void setListEmpty(boolean empty) {
		// Only false changes anything: the list is shown, while true leaves it as it is.
		if (!empty) {
			showResultList(true);
		}
	}

	CharSequence getEmptyText() {
		return "没有找到与“" + searchKeyword + "”相关的结果";
	}

	/**
	 * Header line above the results ("总共搜到…").
	 */
	final void initHeaderView() {
		headerTextView = new TextView(this);
		// Ten density-independent pixels in pixels, e.g. 10 * 2.0 = 20 px at density 2.0.
		int padding = (int) (getResources().getDisplayMetrics().density * 10);
		headerTextView.setPadding(padding, padding, padding, padding);
		headerTextView.setVisibility(View.GONE);
		headerView = headerTextView;
		ListView listView = refreshListView.getRefreshableView();
		// Passing false makes the header row unselectable, so taps on it are not treated as
		// picking a result.
		listView.addHeaderView(headerView, null, false);
	}

	@Override
	public void finish() {
		// The null check lets finish run more than once, or after onCreate found no controller,
		// while the controller is finished and reset only once.
		if (controller != null) {
			controller.finish();
			controller.reset();
			controller = null;
		}
		super.finish();
	}
}
