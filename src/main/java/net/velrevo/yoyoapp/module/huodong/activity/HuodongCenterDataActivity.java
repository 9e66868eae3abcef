/*
 * Shows the user's events grouped into four categories (organized, joined, signed up, followed) in
 * a pull-to-refresh expandable list. findView takes the expandable list and its refresh wrapper
 * out of the layout it shares with the history screen. bindData hides the flat list, starts the
 * first request and attaches an adapter over categories and itemsByCategory. The response handler
 * and listeners receive this activity. addCategoryItems fills the two shared collections, so the
 * adapter shows whatever that method has appended.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.huodong.adapter.HuodongCentralityAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;
import net.velrevo.yoyoapp.module.huodong.response.CenterHuodongResponse;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 活动中心画面，包括【我组织的活动】、【我参加的活动】、【我报名的活动】、【我关注的活动】4个展示区域
 */

public class HuodongCenterDataActivity extends TitlebarBaseActivity {
	PHExpandableListView expandableListView;
	private RefreshListView refreshListView;
	private Titlebar titleBar;
	LinearLayout nullLayout;
	private TextView nullText;

	HuodongCentralityAdapter adapter;
	// 各类别活动名称的列表
	List<String> categories = new ArrayList<String>();
	// 上一页的时间戳
	String bigintTime = "";
	// 参加类型
	int joinType = 1;
	// 每个类别内活动的列表
	Map<String, List<HuodongCentralityBean>> itemsByCategory = new HashMap<String, List<HuodongCentralityBean>>();
	/**
	 * Indexed by the category id passed to addCategoryItems, so valid ids are 0 to 3. Each title
	 * is both the group label stored in categories and the key in itemsByCategory.
	 */
	String[] categoryTitles = new String[] { "我组织的活动", "我参加的活动", "我报名的活动",
			"我关注的活动" };
	PullToRefreshExpandableListView refreshView;
	ExpandableListView listView;

	/** 处理返回值 */
	private ResponeHandler<CenterHuodongResponse> responseHandler = new CenterHuodongResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_huodong_people_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		expandableListView = (PHExpandableListView) findViewById(R.id.fragment_huodong_people_list);
		refreshListView = (RefreshListView) findViewById(R.id.re_fragment_huodong_people_list);
		nullLayout = (LinearLayout) findViewById(R.id.his_huodong_null_layout);
		nullText = (TextView) findViewById(R.id.his_huodong_null_text);
		// The refresh wrapper and its inner ExpandableListView are fetched here, before bindData
		// sets the adapter on listView.
		refreshView = expandableListView.getPullToRefreshView();
		titleBar = (Titlebar) findViewById(R.id.history_title_bar);
		listView = refreshView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setDivider(null);
		// BOTH allows pulling from either end. The gestures go to the CenterRefreshListener
		// registered in setListener.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void bindData() {
		super.bindData();
		LoadingHint.showHint(getContext());
		loadCategory(bigintTime, joinType);
		refreshListView.setVisibility(View.GONE);
		titleBar.setTitle("");
		titleBar.setTitle((CharSequence)"");
		nullText.setText("暂无相关活动");
		// The adapter holds the same categories list and map that addCategoryItems mutates, so it
		// shows their contents as they grow.
		adapter = new HuodongCentralityAdapter(this, categories,
				itemsByCategory);
		// 赋适配器
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleBar.setOnButtonClickListener(new CenterBackClickListener(this));
		titleBar.setRightText("", new CenterHistoryClickListener(this));
		refreshView.setOnRefreshListener(new CenterRefreshListener(this));
	}

	/**
	 * 添加列表的“二级数据”
	 * 
	 * @param cid
	 *            活动类别的下标
	 * @param doingbeans
	 *            进行中的活动
	 */
	final void addCategoryItems(int cid,
			List<HuodongCentralityBean> doingbeans,
			List<HuodongCentralityBean> hisbeans) {
		// 获取活动参加类型描述信息作为每个分类的标题以及key
		String title = categoryTitles[cid];

		// 根据描述信息判断是否已经存在该类型，不存在的话添加分类
		if (!categories.contains(title)) {
			// 添加列表的“一级数据”
			categories.add(title);
		}

		// A group title is added at most once and keeps its first-arrival position, even when
		// doingbeans is null; in that case the group gets no item list in the map. Beans are
		// appended to any existing list. For example, a call with cid 2 and three beans, followed
		// by another with two, leaves one group holding five entries. An id outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException at the title lookup.
		if (doingbeans != null) {
			List<HuodongCentralityBean> items;
			if (itemsByCategory.containsKey(title)) {
				// 如果列表存在该类别的分类，获取该类别的列表
				items = itemsByCategory.get(title);
			} else {
				// 如果列表不存在该类别的分类，创建类别列表
				items = new ArrayList<HuodongCentralityBean>();
				// The new list is put into the map before it is filled, so the appended beans land
				// in the list that the map and adapter hold.
				itemsByCategory.put(title, items);
			}
			// 添加某类别内活动的列表
			items.addAll(doingbeans);
		}
	}

	/**
	 * 加载活动中心活动列表
	 * 
	 * @param bigintTime
	 *            时间戳
	 * @param jointype
	 *            参加类型
	 */
	final void loadCategory(String bigintTime, int jointype) {
		Map<String, String> params = new HashMap<String, String>();
		// The timestamp and join type come from the caller. bindData passes the fields bigintTime
		// and joinType, which start as empty and 1.
		params.put("bigintTime", bigintTime);
		params.put("jointype", jointype + "");
		// The page size is fixed at ten here, unlike the history screen's field.
		params.put(CircleConstants.getPageSizeKey(), "10");
		YoYoClient.startRequestHadId(ApiUrls.getCenterHuodongUrl(), params,
				responseHandler);
	}
}
