/*
 * Shows the current user's profile header above a paged list of dynamic notices loaded from the
 * server, with pull-to-refresh and a scroll-to-top that reloads the newest page. findView locates
 * the title bar and list, bindData builds the header and adapter and sends the first request, and
 * setListener attaches listeners, one of them on the adapter, so bindData must run before
 * setListener. Paging state (pageIndex, lastTime, pageSize) lives in fields that requestNotices
 * reads on every call, and the response, refresh, scroll and notice-action callbacks are separate
 * objects handed this fragment. A broadcast receiver is registered once the activity exists and is
 * removed in onDestroy.
 */
package net.velrevo.yoyoapp.module.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.update.UpdateManager;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.activity.MyQuickMarkActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeItem;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeListResponse;
import net.velrevo.yoyoapp.module.settings.activity.SettingMainActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.extensilelistView.TimeAxisRefreshListView;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MemberGradeIcons;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MeMainFragment extends BaseFragment implements View.OnClickListener {
	
	private Titlebar titlebar;
	/**
	 * Wrapper widget that owns the pull-to-refresh behaviour and the header; the inner XListView
	 * is taken from it in findView.
	 */
	TimeAxisRefreshListView timeAxisListView;
	private XListView listView;
	DynamicNoticeAdapter noticeAdapter;
	/**
	 * Sent as the page size with each request, and also the item count below which
	 * updateFooterState hides the footer.
	 */
	int pageSize = 15;
	/** 动态 */
	List<DynamicNoticeItem> notices = new ArrayList<DynamicNoticeItem>();
	private Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * Page index starting at 1; 1 together with lastTime 0 marks a fresh first-page load in
	 * requestNotices.
	 */
	int pageIndex = 1;
	/**
	 * Time cursor sent as bigintTime; 0 means no cursor, and requestNotices then leaves it out.
	 */
	long lastTime;
	private View headerView;
	private CircleImageView avatarView;
	private TextView titleView;
	private View headerHintIcon;
	private ImageView genderIcon;
	private ImageView memberGradeIcon;
	private View pointGradeView;
	private TextView pointGradeText;
	ImageView luoxuanjiangIcon;
	View headerLightView;
	ImageView animImageA;
	ImageView animImageB;
	ImageView animImageC;
	private String connectedTitleText;
	private String notLinkedTitleText;
	/**
	 * 50 dp converted to pixels once, when the fragment is constructed; scrollToTop pulls the list
	 * down by this much to reveal the refresh header.
	 */
	private int refreshOffset = DisplayUtils.dpToPx(50.0F);
	/**
	 * Only read in this class: 0 selects the pull-down path in scrollToTop, and any other value
	 * selects the scroll-to-first-row path.
	 */
	int listOffset = 0;



	/**
	 * 注册广播，监听消息
	 */
	private void registerNoticeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.getHasMeMessageAction());
		filter.addAction(BroadcastActions.getAllMessageMarkToReadAction());
		filter.addAction(BroadcastActions.memberGradeChangeAction);
		Activity activity = getActivity();
		// getActivity must be non-null here, which is why registration runs from
		// onActivityCreated; onDestroy unregisters this same receiver object.
		activity.registerReceiver(noticeReceiver, filter);
	}
	
	/**
	 * Built with this fragment so it can call back into it; one instance is both registered and
	 * unregistered.
	 */
	private BroadcastReceiver noticeReceiver = new MeMainReceiver(this);


	private void addHeaderView() {
		// Inflated without a parent, so the root gets no layout params from a container; the list
		// then takes it as its header layout.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.me_main_headerview_yoyo, null);
		timeAxisListView.addHeaderLayout(headerView);
		
		// The time-axis list stretches this line while pulling and uses the hint icon as its
		// loading indicator.
		timeAxisListView.addExtensileView(headerView.findViewById(R.id.me_hint_headerview_exten_line));
		headerHintIcon = headerView.findViewById(R.id.me_hint_headerview_icon);
		timeAxisListView.setLoadingView(headerHintIcon);
		avatarView = (CircleImageView) headerView.findViewById(R.id.me_main_header_avatar);
		// A zero colour and zero width remove the avatar's ring border.
		avatarView.setBorderColor(0);
		avatarView.setBorderWidth(0.0F);
		headerView.findViewById(R.id.me_main_header_content_layout).setOnClickListener(this);
		titleView = (TextView) headerView.findViewById(R.id.me_main_header_title);
		headerLightView = headerView.findViewById(R.id.me_main_header_light);
		genderIcon = (ImageView) headerView.findViewById(R.id.me_main_header_gender);
		memberGradeIcon = (ImageView) headerView.findViewById(R.id.me_main_header_membergrade);
		pointGradeView = headerView.findViewById(R.id.me_main_header_pointgrade);
		pointGradeText = (TextView) headerView.findViewById(R.id.me_main_header_pointgrade_text);
		headerView.findViewById(R.id.me_main_header_qcode).setOnClickListener(this);
		luoxuanjiangIcon = (ImageView) headerView.findViewById(R.id.me_main_header_luoxuanjiang);
		animImageA = (ImageView) headerView.findViewById(R.id.me_main_header_anim_a);
		animImageB = (ImageView) headerView.findViewById(R.id.me_main_header_anim_b);
		animImageC = (ImageView) headerView.findViewById(R.id.me_main_header_anim_c);
		// Posting with no delay runs headerSetupTask on a later turn of the main loop instead of
		// inline during header setup.
		handler.postDelayed(headerSetupTask, 0);
	}
	
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; headerSetupTask is
	 * posted through it.
	 */
	Handler handler = new Handler();
	Runnable headerSetupTask = new AnimationFlipper(this);


	/**
	 * Stopping first makes start replay the frame animation from its first frame; the view's
	 * drawable must be an AnimationDrawable or the cast throws ClassCastException.
	 */
	void restartAnimation(ImageView animView) {
		((AnimationDrawable) animView.getDrawable()).stop();
		((AnimationDrawable) animView.getDrawable()).start();
	}

	/**
	 * 更新昵称、头像、性别、等级、积分
	 */
	final void refreshUserInfo() {
		// Reads the current user on each call, so the header picks up profile changes whenever
		// onResume runs.
		UserItem me = XmppUtils.getCurrentUser();
		titleView.setText(me.getNickname()+"");
		MultimediaUtil.loadImage(me.getPortraitUrl(), avatarView, R.drawable.loadingyuanda);
		// Gender 0 picks yonghu_nv; any other value picks yonghu_nan.
		genderIcon.setImageResource(me.getGender() == 0 ? R.drawable.yonghu_nv : R.drawable.yonghu_nan);
		YoYoEnum.MemberGrade grade = me.getMemberGrade();
		// CommonUser has no grade badge, so the icon is removed from the layout rather than left
		// blank.
		if (grade == YoYoEnum.MemberGrade.CommonUser) {
			memberGradeIcon.setVisibility(View.GONE);
		} else {
			memberGradeIcon.setVisibility(View.VISIBLE);
			memberGradeIcon.setImageResource(MemberGradeIcons.getGradeIcon(grade));
		}
		int point = me.getPointgrade();
		// A point count of 0 or below hides the whole point box; 120, for example, shows the text
		// 120.
		if (point > 0) {
			pointGradeView.setVisibility(View.VISIBLE);
			pointGradeText.setText(point+"");
		} else {
			pointGradeView.setVisibility(View.GONE);
		}
	}


	/**
	 * Both title strings are loaded here before the title bar shows one, and updateTitle relies on
	 * them later.
	 */
	@Override
	protected void bindData() {
		this.notLinkedTitleText = getString(R.string.had_not_link);
		this.connectedTitleText = getString(R.string.tap_04); 
		titlebar.setTitle(connectedTitleText);
		titlebar.setRightButtonImage(R.drawable.titlebar_setting_btn_selector_xml);
		
		addHeaderView();
		noticeAdapter = new DynamicNoticeAdapter(getActivity());
		listView.setAdapter(noticeAdapter);
		// The adapter is still empty, so count 0 is below pageSize and the footer starts hidden.
		updateFooterState();
		
		requestNotices();
	}
	
	/**
	 * 标记且清空所有动态消息
	 */
	public void clearNotices() {
		// Clears the unread marks and redraws; pageIndex and lastTime are left unchanged.
		noticeAdapter.clearUnread();
		notifyDataChanged();
	}
	
	/**
	 * 请求动态列表
	 */
	final void requestNotices() {
		// Cleared first so a bigintTime or cache flag from the previous request is not sent again.
		requestParams.clear();
		requestParams.put(CircleConstants.getPageIndexKey(), pageIndex + "");
		requestParams.put(CircleConstants.getPageSizeKey(), pageSize + "");
		// Three cases: page 1 with no cursor asks for cached data (page 1, size 15,
		// [isNeedCache]=1); any call with a cursor sends it as bigintTime; a later page with no
		// cursor sends only page and size.
		if (lastTime == 0 && pageIndex == 1) {
			requestParams.put("[isNeedCache]", "1");
		} else if (lastTime != 0) {
			requestParams.put("bigintTime", lastTime + "");
		}
		// Every request this fragment makes reports to the same responseHandler.
		YoYoClient.startRequestHadId(ApiUrls.getDynamicNoticeListUrl(), requestParams, responseHandler);
	}
	
	public void notifyDataChanged() {
		noticeAdapter.notifyDataSetChanged();
	}


	/**
	 * 通知动态列表更新数据源
	 */
	public void appendNotices() {
		noticeAdapter.clearUnread();
		notifyDataChanged();
	}

	/**
	 * 通知动态更新底部提示信息
	 */
	final void updateFooterState() {
		// With 10 items, for example, the footer text and loader are hidden; with 15 or more both
		// show over a transparent background so paging can continue.
		if (noticeAdapter.getCount() < pageSize) {
			listView.setShowTextView(false);
			listView.setFooterLoadingViewVisible(false);
		} else {
			listView.setShowTextView(true);
			listView.setFooterLoadingViewVisible(true);
			listView.setLoadingViewBackground(R.color.transparent);
		}
	}

	private ResponeHandler<DynamicNoticeListResponse> responseHandler = new NoticeListHandler(this);


	/**
	 * 根据更新状态显示或隐藏标题栏上的提示
	 */
	public void updateTitlebarVisibility() {
		// The red point shows only when UpdateManager.updateState is exactly 1.
		if (UpdateManager.updateState == 1) {
			titlebar.getRightRedPoint().setVisibility(View.VISIBLE);
		} else {
			titlebar.getRightRedPoint().setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新titlebar的标题
	 */
	public void updateTitle(boolean isLinked) {
		// When not linked, the not-linked text is appended to the normal title rather than
		// replacing it.
		String title = isLinked ? connectedTitleText :
			connectedTitleText + notLinkedTitleText;
		titlebar.setTitle(title);
	}

	/**
	 * 滚动到顶部，刷新最新一页动态
	 */
	public void scrollToTop() {
		// Returns during a refresh that is already running, so a second request is not started on
		// top of it.
		if (timeAxisListView.isOnRefreshing()) {
			return;
		}
		timeAxisListView.beginRefresh(PullToRefreshBase.Mode.PULL_FROM_START);
		// At offset 0 the list is pulled down by refreshOffset and scrollToTopTask is handed to
		// that animation; otherwise it scrolls to row 0 over 200 ms and the task is posted with
		// the same 200 ms delay so it follows the scroll.
		if (listOffset == 0) {
			timeAxisListView.smoothScrollToOffset(refreshOffset, scrollToTopTask);
		} else {
			listView.smoothScrollToPositionFromTop(0, 0, 200);
			titlebar.postDelayed(scrollToTopTask, 200);
		}
	}
	
	Runnable scrollToTopTask = new FragmentRefreshTask(this);

	/**
	 * A double tap on the me tab scrolls to the top and reloads the newest notices.
	 */
	public void onTabDoubleTap() {
		scrollToTop();
	}

	/**
	 * 加载最新一页动态
	 */
	public void reloadFirstPage() {
		// Resets paging so requestNotices takes the cached first-page branch.
		pageIndex = 1;
		lastTime = 0;
		timeAxisListView.setOnRefreshing();
		requestNotices();
	}

	@Override
	protected void findView(View parentView) {
		titlebar = (Titlebar) parentView.findViewById(R.id.me_main_titlebar);
		titlebar.hideLeftButton();
		
		timeAxisListView = (TimeAxisRefreshListView) parentView.findViewById(R.id.me_main_timeAxisListView);
		// The refreshable view's root is the XListView that receives the adapter, footer settings
		// and scroll listener.
		listView = (XListView) timeAxisListView.getRootView();
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		listView.setDividerHeight(0);
	}


	@Override
	protected void setListener() {
		titlebar.setRightButtonClickListener(this);
		timeAxisListView.setRefreshListener(new RefreshListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		// noticeAdapter is created in bindData, so this line needs bindData to have run first.
		noticeAdapter.setListener(new NoticeActionHandler(this));
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerNoticeReceiver();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_button:
			Intent intent = new Intent(getActivity(), SettingMainActivity.class);
			startActivity(intent);
			break;
		case R.id.me_main_header_content_layout:
			PersonalZoneActivity.start(getActivity(),
					XmppUtils.getCurrentUserName());
			break;
		case R.id.me_main_header_qcode:
			MyQuickMarkActivity.start(getActivity(), XmppUtils.getCurrentUser());
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_me_yoyo, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Activity activity = getActivity();
		// Unregisters the instance registered in onActivityCreated; getActivity must still return
		// the activity at this point.
		activity.unregisterReceiver(noticeReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the user and redraws the rows each time the fragment comes back to the
		// foreground.
		refreshUserInfo();
		noticeAdapter.notifyDataSetChanged();
	}
}
