/*
 * Lists the pretty numbers a circle offers and passes the chosen one to
 * FansLianghaoSettleAccounts. The circle id, circle model and pretty-number flags arrive as intent
 * extras. bindData fires the first request with listType 3, and the paging hooks of
 * CircleListViewBaseActivity reuse requestFansList, whose reply goes to SelectFansLianghaoHandler.
 * The title-bar button opens a sort dialog, and each search-bar event goes to its own listener
 * object that receives this activity. A row tap sends that row's id, number, prices and type to
 * checkout unless the member-type rule blocks it.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.adapter.FansLianghaoAdapter;
import net.velrevo.yoyoapp.module.settings.entity.SelectFansLianghaoItem;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModel;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/***
 * 列表界面 选择靓号
 */
public class SelectFansLianghaoActivity extends CircleListViewBaseActivity {

	/**
	 * Read once, when the activity object is constructed.
	 */
	UserItem currentUser = XmppUtils.getCurrentUser();
	/*** 传入的圈子信息 */
	private SeniorMemberFansNoModel circleModel;

	/*** 跳转的时候传递过来的值 */
	private String circleId = "";
	private String circleName = "";

	SearchBar2 searchBar;
	TextView fansCountView;

	int currentPage = 1;
	int searchPage = 1;
	/**
	 * Sent as the "type" parameter; findView sets it to 3, and showSortDialog uses it to choose
	 * which orders to offer.
	 */
	int listType = 0;
	int filterType = 0;
	/**
	 * Compared with 4 in openSettleAccounts; any other value blocks pretty numbers of type 3.
	 */
	int memberType = 0;
	private int usePrettyNo = 0;// 0:不使用,1:使用
	String pendingSearch = null;
	int loadedCount = 0;
	/**
	 * -1 means no user number was passed in, and only then is "userFansNo" left out of the
	 * checkout bundle.
	 */
	private int userFansNo = -1;

	int selectedIndex = 0;

	FansLianghaoAdapter adapter;
	ChoiceDialog2 filterPopup;

	List<SelectFansLianghaoItem.FansContentLianghao> fansList = new ArrayList<SelectFansLianghaoItem.FansContentLianghao>();
	List<SelectFansLianghaoItem.FansContentLianghao> filteredFansList = new ArrayList<SelectFansLianghaoItem.FansContentLianghao>();

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the keyboard here keeps it from staying open over whatever screen comes next.
		if (searchBar != null) {
			searchBar.hideSoftKeyboard();
		}
	}

	@Override
	protected void findView() {
		super.findView();
		// The default type is 3, so the first sort dialog offers the other three orders.
		listType = 3;
		searchBar = (SearchBar2) findViewById(R.id.SearchBar2);
		fansCountView = (TextView) findViewById(R.id.view_textview_fans);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				circleId = bundle.getString("circleId");
				// getInt returns 0 when the key is absent, which reads as not using a pretty
				// number.
				usePrettyNo = bundle.getInt("isUsePrettyNo");
				if (usePrettyNo == 1) {
					userFansNo = bundle.getInt("userFansNo");
				}
				// Whenever extras exist, a "circleItem" extra is required, because getName is
				// called on the result with no null check.
				circleModel = (SeniorMemberFansNoModel) bundle.getSerializable("circleItem");
				circleName = circleModel.getName();
			}
		}
	}

	@Override
	protected void bindData() {
		// The adapter is built over fansList, the same list that onListItemClick reads taps from.
		this.setAdapter(new FansLianghaoAdapter(this, fansList, 2));

		super.bindData();
		fansList.clear();

		LoadingHint.showHint(getContext());
		requestFansList("", listType, currentPage);
		setRightImage(R.drawable.titlebar_btn_filter_selector_xml);
		setTitle(circleName);
		getListView().setDivider(null);

		getListView().setDividerHeight(0);

		searchBar.setType(titlebar, 1);
		searchBar.setHint("请输入靓号的关键词");
		// Search keywords are digits only, so the keyboard is set to numeric input.
		searchBar.getEditView().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
	}

	@Override
	protected void loadFirstPage() {
		super.loadFirstPage();
		// Reloading the first page resets the page counter to 1 before it requests.
		currentPage = 1;
		requestFansList("", listType, currentPage);
	}

	@Override
	protected void loadNextPage() {
		super.loadNextPage();
		// Requests the page held in currentPage; this method does not change it.
		requestFansList("", listType, currentPage);
	}

	/*** 请求靓号列表，有关键字时使用搜索的页码 */
	public void requestFansList(String searchNo, int type, int currentPage) {
		// A non-empty searchNo switches paging to the searchPage field and ignores the currentPage
		// argument; for example, searchNo "88" with searchPage 2 sends currentPage=2 whatever page
		// was passed. Every request asks for 20 rows.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("type", String.valueOf(type));
		params.put("pageSize", "20");
		if (!TextUtils.isEmpty(searchNo)) {
			params.put("searchNo", searchNo);
			params.put("currentPage", String.valueOf(searchPage));
		} else {
			params.put("currentPage", String.valueOf(currentPage));
		}
		// The reply goes to responseHandler rather than coming back as a return value.
		YoYoClient.startRequestHadId(ApiUrls.getSelectFansLianghaoUrl(), params, responseHandler);
	}

	/**
	 * As a field initializer this runs at construction, so the handler exists before bindData
	 * issues the first request.
	 */
	private ResponeHandler<SelectFansLianghaoItem> responseHandler = new SelectFansLianghaoHandler(this);

	@Override
	protected void onListItemClick(int position) {
		super.onListItemClick(position);
		// position is used as a direct index into fansList.
		openSettleAccounts(fansList.get(position));
	}

	/*** 打开结算页面 */
	void openSettleAccounts(SelectFansLianghaoItem.FansContentLianghao userItem) {
		Bundle bundle = new Bundle();
		// A null item does nothing.
		if (userItem != null) {
			// 非会员不能购买该类型的靓号
			if(memberType != 4 && userItem.getPrettyFansNoType() == 3){
				ToastUtil.showToast(getString(R.string.not_member_not_buy_fansNumber));
			}else{
				// userFansNo is set only when isUsePrettyNo was 1, so only that case adds this
				// key.
				if(userFansNo != -1){
					bundle.putInt("userFansNo", userFansNo);
				}
				
				bundle.putString("circleId", circleId);
				bundle.putString("circleName", circleName);
				bundle.putString("prettyfansnoid", userItem.getId());
				// The number goes to checkout as text, made by concatenating it with "".
				bundle.putString("motionlessNumber", userItem.getPrettyFansNo() + "");
				bundle.putDouble("price", userItem.getShowPrice());
				bundle.putDouble("preferentialprice", userItem.getUserPrice());
				bundle.putInt("isUsePrettyNo", usePrettyNo);
				bundle.putInt("identification", userItem.getPrettyFansNoType());
				ActivityLauncher.startActivityWithBundle(this, FansLianghaoSettleAccounts.class, false,
						bundle);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_fans_listview_yoyo);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.titlebar_right_button:
			// The current listType is passed so that the dialog leaves out the order already in
			// use.
			showSortDialog(listType);
			break;
		}

	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnClearButtonListener(new ClearSearchClickListener(this));
		searchBar.setOnSearchClickListener(new FansLianghaoSearchClickListener(this));
		searchBar.setOnItemClickListener(new FansNoItemClickListener(this));
		searchBar.setOnRefreshListener(new PullToRefreshListener(this));
		searchBar.setOnDismissListener(new FansLianghaoSearchDismissListener(this));
	}

	/***
	 * 显示排序选择框，不列出当前的排序方式
	 */
	private void showSortDialog(int type) {
		// Dropping the old reference makes the next check true, so every call builds a new dialog
		// with a fresh listener and fresh items.
		if (filterPopup != null) {
			filterPopup = null;
		}
		if (filterPopup == null) {
			filterPopup = new ChoiceDialog2(getContext());
			// The listener gets the same type used below to choose the items, since each type
			// shows a different set of three.
			filterPopup.setOnItemClickListener(new FilterItemClickListener(this, type));
			// Each branch lists three of the four orders and omits one: type 1 drops sequence, 2
			// drops contrary, 3 drops ascending, and 4 drops grade-down. Any other type leaves the
			// dialog without items.
			if (type == 1) {
				filterPopup.setItems(new String[] {
						getString(R.string.fans_number_contrary_permutation),
						getString(R.string.fans_number_ascending_order_permutation),
						getString(R.string.fans_number_grade_down_permutation) });
			} else if (type == 2) {
				filterPopup.setItems(new String[] {
						getString(R.string.fans_number_sequence_permutation),
						getString(R.string.fans_number_ascending_order_permutation),
						getString(R.string.fans_number_grade_down_permutation) });
			} else if (type == 3) {
				filterPopup.setItems(new String[] {
						getString(R.string.fans_number_sequence_permutation),
						getString(R.string.fans_number_contrary_permutation),
						getString(R.string.fans_number_grade_down_permutation) });
			} else if (type == 4) {
				filterPopup.setItems(new String[] {
						getString(R.string.fans_number_sequence_permutation),
						getString(R.string.fans_number_contrary_permutation),
						getString(R.string.fans_number_ascending_order_permutation) });
			}
		}
		filterPopup.show();
	}

	/**
	 * 添加显示靓号总数的列表头
	 * 
	 * @param total
	 */
	/** Shows the loaded pretty numbers. */
	void updateFansView() {
		refreshList();
	}

	void addFansCountHeader(int total) {
		final TextView header = new TextView(this.getContext());

		// The message is 5 fixed characters, then the digits of total, then 7 fixed characters.
		String msg = "本圈子共有" + total + "个靓号可供选择";
		int hightLetterLength = new StringBuilder(String.valueOf(total)).toString()
				.length();
		SpannableString spannableStr = new SpannableString(msg);

		// 5 + digit count + 7 equals the message length, so both spans cover the whole text; for
		// example, total 120 gives 5 + 3 + 7 = 15 characters.
		spannableStr.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
				5 + hightLetterLength + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The true flag makes 13 a size in dip, not in pixels.
		spannableStr.setSpan(new AbsoluteSizeSpan(13, true), 0,
				5 + hightLetterLength + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		header.setText(spannableStr);
		getListView().addHeaderView(header);
		header.setPadding(DisplayUtils.dpToPx(15.0F),
				DisplayUtils.dpToPx(10.0F), 0, DisplayUtils.dpToPx(5.0F));
		// Making the header clickable lets it take its own taps instead of passing them to the
		// list.
		header.setClickable(true);
	}
}
