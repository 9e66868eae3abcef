/*
 * Composite search field with an input box, a clear icon, an action button that toggles between
 * search and cancel, and a list of hot-word suggestions requested through ApiRequests as the user
 * types. Package-private helper classes hold the bar and read or change its package-private fields
 * directly, so those fields are state shared with them. An accepted search, a cancel or a
 * suggestion tap each end in initSearchBar, which hides the list and keyboard and restores focus
 * 500 ms later.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class SearchBar extends RelativeLayout {
	/**
	 * 20 dp in pixels, used while the suggestion list is shown.
	 */
	private static final int FOOTERVIEW_HEIGHT = DisplayUtils.dpToPx(20.0F);
	TextView doSearchBtn;
	AutoCompleteTextView searchValueEdit;
	private ListView listView;
	private LinearLayout search_layout;
	private RelativeLayout layout;
	private ImageView invisibleImageView;
	ImageView deleteImage;
	private Context context;
	private View.OnClickListener searchButtonListener,searchListener;
	View.OnClickListener switchListener,deleteListener;
	private TextView.OnEditorActionListener onEditorActionListener;
	private OnSearchHotWordViewListener hotWordViewListener;
	private View footerView;
	OnTextChanged onTextChanged;
	private int objectType = 1;
	/**
	 * Set only by handleItemClicked and cleared by the text watcher after one edit.
	 */
	boolean isItemClicked = false;
	/**
	 * Off by default; typed text triggers hot-word requests only once
	 * setAvailableHotSearchWord(true) is called.
	 */
	boolean isNeedHotSearchWord = false;
	AdapterView.OnItemClickListener onItemClickListener;
	private List<SearchItemBean> searchedList;
	List<SearchItemBean> searchResultList = new ArrayList<SearchItemBean>();
	Handler handler;
	SearchItemAdapter adapter;
	
	/**
	 * Reused for every hot-word request; the response handler reads its word entry to check the
	 * reply against the input.
	 */
	HashMap<String, String> searchMap = new HashMap<String, String>();

	ResponeHandler<SearchItemBeanList> findSearchTipWordResponeHandler;
	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new FocusEditHandler(this);

		findSearchTipWordResponeHandler = new SearchTipResponseHandler(this);
		initView(context);
	}

	public SearchBar(Context context) {
		super(context);
		handler = new FocusEditHandler(this);

		findSearchTipWordResponeHandler = new SearchTipResponseHandler(this);
		initView(context);
	}
	
	private void clearList(List<SearchItemBean> list){
		// Null lists are ignored; otherwise the list is emptied in place without notifying the
		// adapter.
		if (list == null) {
			return;
		}
		for(SearchItemBean searchItem : list){
			
		}
		list.clear();
	}

	final void getSearchHotWordList(String key) {
		if (!TextUtils.isEmpty(key)) {
			searchResultList.clear();
			searchMap.clear();
			// 从外部设置要搜索的objecttype
			searchMap.put("objecttype", objectType + "");
			searchMap.put("word", key);
			searchMap.put("defaultsize", "10");

			// The reply goes to SearchTipResponseHandler, which compares searchMap's word with the
			// input.
			ApiRequests.findHotWord(searchMap, findSearchTipWordResponeHandler);
		}
	}

	final void handleItemClicked(int position) {
		// Must be set before setText, because setText runs the text watcher at once and the flag
		// stops it re-querying for the picked word.
		isItemClicked = true;
		searchValueEdit.setText(searchResultList.get(position).getItemName());
		// Puts the cursor after the last character of the picked word; position must index
		// searchResultList.
		searchValueEdit.setSelection(searchResultList.get(position).getItemName().length());
		initSearchBar();
	}

	private void initView(Context context) {
		this.context = context;
		layout = (RelativeLayout) View.inflate(getContext(), R.layout.search_bar, null);
		search_layout = (LinearLayout) layout.findViewById(R.id.search_layout);

		searchValueEdit = (AutoCompleteTextView) layout.findViewById(R.id.search_key_edit);
		searchValueEdit.addTextChangedListener(new InputChangeListener(this));
		deleteImage = (ImageView) layout.findViewById(R.id.right_delete_image);
		invisibleImageView = (ImageView) layout.findViewById(R.id.invisible_imageview);

		deleteImage.setOnClickListener(new DeleteClickListener(this));
		searchValueEdit.setHintTextColor(getResources().getColor(R.color.cl_cc));

		deleteImage.setVisibility(View.GONE);
		setSearchHint(context.getResources().getString(R.string.search));
		doSearchBtn = (TextView) layout.findViewById(R.id.do_search_btn);
		doSearchBtn.setText("取消");
		doSearchBtn.setTextColor(getResources().getColor(R.color.white));
		doSearchBtn.setOnClickListener(new SearchButtonClickListener(this));
		searchValueEdit.setOnEditorActionListener(new EditorActionListener(this));
		listView = (ListView) layout.findViewById(R.id.result_list);
		listView.setBackgroundResource(R.color.appbg);
		addCommonFooterView();

		updateFooterView(false);
		adapter = new SearchItemAdapter(context, searchResultList);
		listView.setAdapter(adapter);
		adapter.setOnCircleManageClickInterface(new ResultItemClickListener(this));
		addView(layout);
		deleteImage.setOnClickListener(new ClearInputClickListener(this));
	}

	final void search(View v) {
		// Compares the label with a literal: any other text, including a label set through
		// setDoSearchText, takes the cancel branch, which clears the field and hides the keyboard.
		if ("搜索".equals(doSearchBtn.getText().toString())) {
			softKeySearch(v);
		} else {
			getEditView().setText("");
			initSearchBar();
			if (searchButtonListener != null) {
				// The search button listener runs for both the search and the cancel branch.
				searchButtonListener.onClick(v);
			}
		}
	}

	final void setSearchHotWordListVisible(boolean isVisible) {
		// The listener is told on every call, even when the visibility does not change.
		if (hotWordViewListener != null) {
			hotWordViewListener.onSearchHotWordViewChange(adapter, isVisible);
		}
		setSearchHotWordListViewVisible(isVisible);
	}

	final void softKeySearch(View v) {
		String text = getEditView().getText().toString();
		// Empty text is rejected with a toast and nothing else happens.
		if (text.length() <1) {
			ToastUtil.showToast("请输入搜索关键字");
			return;
		} else if (text.contains(" ")) {
			int length = text.length();
			int blankNum = 0;
			// Counts leading spaces up to the first other character: "  " gives 2, equal to its
			// length, so it is rejected; " a" gives 1 and goes on. Only ' ' counts, not tabs.
			for (int i = 0; i < length; i++) {
				if (text.charAt(i) == ' ') {
					blankNum++;
				} else {
					break;
				}
			}
			if (blankNum == length) {
				ToastUtil.showToast("搜索关键字不能全是空格");
				return;
			}
		}

		initSearchBar();

		if (searchListener != null) {
			searchListener.onClick(v);
		}
		
		if (searchButtonListener != null) {
			searchButtonListener.onClick(v);
		}

		// Afterwards the button is put back in its non-search state, even though the text remains.
		doSearchBtn.setText("取消");
		doSearchBtn.setTextColor(getResources().getColor(R.color.white));
	}

	void updateFooterView(boolean isVisible) {
		updateFooterView(isVisible ? FOOTERVIEW_HEIGHT : 0);
	}

	public void addCommonFooterView() {
		// Only the first call creates the footer, at the a_40 height, then collapses it; later
		// calls add the existing footer again.
		if (footerView != null) {
			listView.addFooterView(footerView);
		} else {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(R.dimen.a_40));
			footerView = new View(context);
			footerView.setClickable(true);
			footerView.setLayoutParams(params);
			footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
			
			listView.setFooterDividersEnabled(false);
			listView.addFooterView(footerView);
			updateFooterView(false);
		}
	}

	public void clearAllList() {
		clearList(searchResultList);
		clearList(searchedList);
	}

	public View.OnClickListener getDeleteListener() {
		return deleteListener;
	}

	public AutoCompleteTextView getEditView() {
		return searchValueEdit;
	}

	public OnTextChanged getOnTextChanged() {
		return onTextChanged;
	}

	public View getSearchButton() {
		return doSearchBtn;
	}

	public String getSearchValueEdit() {
		Editable editable = searchValueEdit.getText();
		return editable == null ? null : editable.toString();
	}

	public void hideSearchButton() {
	}

	public void hideSoftKeyboard() {
		ViewUtils.hideKeyboard(getEditView());
	}

	public void initSearchBar() {
		// Order: hide the list, drop focus and the keyboard, then restore focus 500 ms later; the
		// keyboard is not shown again.
		setSearchHotWordListVisible(false);
		ViewUtils.disableFocus(searchValueEdit);
		ViewUtils.hideKeyboard(searchValueEdit);
		handler.postDelayed(new DelayedFocusTask(this), 500);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Replaces what the list shows, but the adapter field keeps the suggestion adapter, which
		// the watcher and response handler keep updating.
		listView.setAdapter(adapter);
	}

	public void setAvailableHotSearchWord(boolean available) {
		this.isNeedHotSearchWord = available;
	}

	public void setBackPressListener(OnClickListener onClickListener) {
	}

	public void setDeleteListener(OnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setDoSearchText(String text) {
		doSearchBtn.setText(text);
	}

	public void setHint(String text) {
		searchValueEdit.setHint(text);
	}

	public void setInvisibleImageVisible(int visibility) {
		invisibleImageView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// A new SwitchClickListener is installed on each VISIBLE call; other values leave any
			// earlier listener attached.
			invisibleImageView.setOnClickListener(new SwitchClickListener(this));
		}
	}

	public void setOnInputChangeListener(TextWatcher watcher) {
		// Adds a watcher next to the bar's own InputChangeListener instead of replacing it.
		searchValueEdit.addTextChangedListener(watcher);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnSearchHotWordViewListener(OnSearchHotWordViewListener hotWordViewListener) {
		this.hotWordViewListener = hotWordViewListener;
	}

	public void setOnSoftKeySearchListener(TextView.OnEditorActionListener onEditorActionListener) {
		this.onEditorActionListener = onEditorActionListener;
	}

	public void setOnTextChanged(OnTextChanged onTextChanged) {
		this.onTextChanged = onTextChanged;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		super.setOnTouchListener(onTouchListener);
		searchValueEdit.setOnTouchListener(onTouchListener);
	}

	public void setSearchBarBg(int resid) {
		search_layout.setBackgroundResource(resid);
	}

	public void setSearchButtonListener(OnClickListener searchListener) {
		this.searchButtonListener = searchListener;
	}

	public void setSearchHint(String hint) {
		searchValueEdit.setHint(hint);
	}

	public void setSearchHotWordListViewVisible(boolean isVisible) {
		int visibility = isVisible ? View.VISIBLE : View.GONE;
		// Acts only on a real change, so the footer is resized at most once per switch: 20 dp when
		// shown, zero when hidden.
		if (listView.getVisibility() != visibility) {
			listView.setVisibility(visibility);
			updateFooterView(isVisible);
		}
	}

	public void setSearchKey(String key) {
		// Null or empty keys are ignored; a non-empty key goes through the text watcher like typed
		// text, so it may trigger a hot-word request.
		if (key != null && key.length() > 0) {
			searchValueEdit.setText(key);
		}
	}

	public void setSearchListener(OnClickListener searchListener) {
		this.searchListener = searchListener;
	}

	public void setSwitchListener(OnClickListener listener) {
		this.switchListener = listener;
	}

	public void showSoftWindow() {
		ViewUtils.enableFocus(getEditView());
		ViewUtils.showKeyboard(getEditView());
	}

	public void requestHotWordList(int type,String keyWord) {
		this.objectType = type;
		getSearchHotWordList(keyWord);
	}

	public void updateFooterView(int height) {
		// Does nothing before the footer exists; afterwards it edits the footer's existing
		// AbsListView.LayoutParams in place.
		if (footerView != null) {
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView.getLayoutParams();
			params.height = height;
			footerView.setLayoutParams(params);
		}
	}

	public abstract interface OnSearchHotWordViewListener {
		public abstract void onSearchHotWordViewChange(BaseAdapter adapter, boolean isVisible);
	}

	/**
	 * 搜索条部文字变化监听
	 */
	public abstract interface OnTextChanged {
		/**
		 * Called after every edit, once the bar's own handling of the text is done.
		 */
		public abstract void onTextChanged();
	}
}
