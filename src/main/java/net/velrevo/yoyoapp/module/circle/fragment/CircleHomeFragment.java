/*
 * Drives a circle's home page: a header with cover, logo, category and rank line and creator line,
 * above a pull-to-refresh list whose rows live in circleItems, which bindData hands to
 * CircleAdapter. switchCircle, onPullDownToRefresh and reloadCircle reset the paging cursors.
 * refreshTopicsByStatus then asks the server for the send states of failed posts when there are
 * any, and otherwise calls loadTopics directly; onTopicsLoaded merges a page into the list. Posts
 * written locally reach the list through onActivityResult and onPostResult and are also kept in
 * pendingPosts. Send outcomes then update both lists through handleTopicSendResult,
 * onTopicSendSucceeded and markPostSendFailed. setListener uses the adapter built in bindData and
 * the views found in findView, and it registers a broadcast receiver that onDestroy unregisters.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.markmao.pulltorefresh.widget.MyExtensileRefreshListView;
import com.markmao.pulltorefresh.widget.PullToZoomBase.OnPullZoomListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.OnRefreshListener2;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.SendService;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.CircleRefreshCallback;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity2;
import net.velrevo.yoyoapp.module.circle.adapter.CircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.module.huodong.response.AddActivityResponse;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuDialog;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleFilterBroswerType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleState;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 圈子主页
 * 
 */
public class CircleHomeFragment extends BaseFragment implements OnPullZoomListener, OnRefreshListener2 {
	private Titlebar titlebar; // 标题栏
	private View noNetworkView; // 无网络的view
	/**
	 * Pull-to-refresh and zoom container; findView takes its root view as the XListView kept in
	 * listView.
	 */
	MyExtensileRefreshListView refreshListView;
	/**
	 * The same list object is passed to CircleAdapter in bindData, so every add or remove here
	 * shows only after notifyDataSetChanged. Pinned and not-yet-sent rows are kept at the top (see
	 * countPinnedItems).
	 */
	List<CircleMainModel> circleItems = new ArrayList<>();
	/**
	 * 10 in member mode and 2 in setupNonMemberMode; sent as the page size by loadTopics.
	 */
	private int pageSize = 10; // 每次请求的条数
	/**
	 * activityType, topicType and the two rank counts are sent by loadTopics, and resetPaging
	 * restores them to 3, 1, 0 and 0. The rank counts are sent only when filterCondition is 3.
	 */
	int activityType = 3; // 活动类型
	int activityRankCount = 0; // 活动的排行数
	int topicType = 1; // 帖子类型
	int topicRankCount = 0; // 帖子的排行数
	private View headerView; // 圈首页的头View
	PostRoundedImageView coverImage; // 圈封面
	CircleImageView logoImage; // 圈Logo
	private TextView creatorText; // 圈主名称
	private TextView circleTypeText; // 分类和排行
	private View qrCodeView; // 二维码
	private View closedView; // 关闭或屏蔽圈
	private View noCircleView; // 无圈子
	private View transparentView; // 透明View
	private TextView descriptionText; // 圈简介
	FindCircleByUserNameModel circleModel; // 圈数据
	CircleAdapter circleAdapter; // 列表数据管理
	/**
	 * activityTime and topicTime are paging cursors where 0 means the first page. loadTopics omits
	 * a cursor while it is 0 and asks for caching when both are 0.
	 */
	long activityTime; // 当前获取活动最后的时间,上拉刷新
	long topicTime; // 当前获取帖子最后的时间，上拉刷新
	/**
	 * Read and set by showPendingPosts so pending posts merge into the list once; switchCircle
	 * clears it so each newly shown circle merges once.
	 */
	private boolean pendingLoaded = false; // 待发帖子是否已经加载了
	private ResponeHandler<AddActivityResponse> circleStatusHandler = new AddActivityHandler(this); // 查询圈子状态的接口回调
	/**
	 * Set by loadTopics and startRefreshing; while true, both pull handlers only end the refresh
	 * animation.
	 */
	boolean isLoading = false; // 是否在加载
	/**
	 * Empty means no circle; combined with fromPageType 1, refreshListState then shows the
	 * no-circle view.
	 */
	String circleId = ""; // 圈ID
	private ImageLoadingListener logoLoadListener = new LogoImageLoadListener(this);
	private ImageLoadingListener coverLoadListener = new CoverImageLoadListener(this);
	/**
	 * Local posts that are sending or failed; onTopicSendSucceeded and removePostById take entries
	 * out.
	 */
	List<TopicPost> pendingPosts = new ArrayList<TopicPost>(); // 圈内待发的帖子
	private CircleFragmentMarker navigationListener;
	XListView listView;
	private UpdateReceiver updateReceiver = new CircleUpdateReceiver(this);
	/**
	 * Circle of the post most recently given to onPostResult; findPendingPost matches only posts
	 * of this circle.
	 */
	private String sendingCircleId = "";
	private CircleRefreshCallback refreshCallback; // 刷新回调
	private Drawable creatorDrawable;
	RelativeLayout emptyFooterLayout; // 底部空视图
	TextView emptyFooterText; // 底部空视图(简介)
	ToggleListener toggleListener; // 切换侧滑回调
	/**
	 * Read from the arguments in onCreate; value 1 enables the no-circle view, while other values
	 * add bottom list padding and allow the description footer.
	 */
	int fromPageType = 1; // 来源页面类型
	/**
	 * Used by updateEmptyViewPosition as the extra offset for a not-yet-open circle.
	 */
	int descriptionHeight = 0; // 简介视图的高度
	int headerPadding = 0; // height of the empty footer, added to the header offset
	ConfirmDialog deleteDialog;
	int failedClickPosition = 0; // 发送失败的点击位置
	BottomMenuDialog filterMenu; // 筛选菜单
	private List<BottomMenuItem> allMenuItems; // 筛选菜单数据
	private List<BottomMenuItem> shownMenuItems; // 筛选菜单数据
	/**
	 * 1 is the default sent by loadTopics; 3 also sends the rank counts.
	 */
	int filterCondition = 1; // 筛选条件---默认全部
	CircleFilterBroswerType filterType = CircleFilterBroswerType.All; // 筛选条件---默认全部
	private AbsListView.LayoutParams headerLayoutParams; // 头部布局参数
	/**
	 * Reused by collectFailedIds; it is emptied at the start of each call.
	 */
	private StringBuilder failedIdsBuilder;
	DismissCallback dismissCallback; // 解散圈子的回调
	ResponeHandler<CircleDetailModel> circleDetailHandler = new CircleDetailHandler(this); // 圈详情的接口回调

	public void setEmptyTransparentVisibility(int visibility) {
		// transparentView is set in findView; calls made before that are ignored.
		if (transparentView != null) {
			transparentView.setVisibility(visibility);
		}
	}

	/**
	 * 根据是否有圈ID显示列表或无圈视图
	 */
	final void refreshListState() {
		// && binds tighter than ||, but there is no || here: the no-circle view appears only when
		// the id is empty and fromPageType is 1. Other page types keep showing the list even
		// without an id.
		if (TextUtils.isEmpty(circleId) && fromPageType == 1) {
			headerView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.GONE);
			noCircleView.setVisibility(View.VISIBLE);
			// Dropping the rows and disabling both pull directions keeps a stale circle from being
			// refreshed behind the no-circle view.
			circleItems.clear();
			if (circleAdapter != null) {
				circleAdapter.notifyDataSetChanged();
			}
			refreshListView.setMode(Mode.DISABLED);
		} else {
			refreshListView.setMode(Mode.BOTH);
			headerView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.VISIBLE);
			noCircleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 待发的帖子只加载一次
	 */
	final void showPendingPosts() {
		// circleAdapter must already exist (bindData), since it is notified once the pending rows
		// are merged.
		if (!pendingLoaded) {
			pendingLoaded = true;
			addPendingPostModels();
			circleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 圈已开通且可浏览时显示筛选按钮
	 */
	public final void updateFilterButton() {
		// The filter button shows only for an open circle that is either not private or viewed by
		// someone whose memberType is above NoMember. With no circleModel the button is left as it
		// is.
		if (circleModel != null) {
			if (circleModel.status == CircleState.Open.value && (circleModel.circleType != CircleType.PRIVATE.value
					|| circleModel.memberType > CircleMemberType.NoMember.value)) {
				titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
				titlebar.showRightButton();
			} else {
				titlebar.hideRightButton();
			}
		}
	}

	/**
	 * 将当前圈内待发的帖子添加到列表
	 */
	private void addPendingPostModels() {
		// Converts each pending post of the current circleId into a topic row (contentType 1) and
		// skips posts of other circles. addPendingModel drops any whose id is already listed.
		int size = pendingPosts.size();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				TopicPost post = pendingPosts.get(i);
				if (circleId.equals(post.getCircleId())) {
					CircleMainModel topic = new CircleMainModel();
					topic.contentType = 1;
					topic.rankCount = 6;
					topic.circleId = circleId;
					topic.id = post.getId();
					topic.sendStates = post.sendStatus;
					// The row and the post both take the current user's nickname, because pending
					// posts are always the user's own.
					topic.nickname = XmppUtils.getCurrentUser().getNickname();
					post.setNickname(XmppUtils.getCurrentUser().getNickname());
					// With no content the row keeps no text and no image. With content, the image
					// is the first picture's url, or the user's portrait when there are no
					// pictures.
					if (post.getContent() != null) {
						topic.txtContent = post.getContent().getTxt();
						if (post.getContent().pic != null && post.getContent().pic.size() > 0) {
							topic.imgUrl = pendingPosts.get(i).getContent().pic.get(0).url;
						} else {
							topic.imgUrl = XmppUtils.getCurrentUser().getPortraitUrl();
						}
					}
					addPendingModel(topic);
				}
			}
		}
	}

	/**
	 * 
	 * 设置菜单显示规则
	 */
	final void showFilterMenu() {
		// The visible items are rebuilt on every show so they match the current filterType and
		// membership. The dialog itself is created once and later refreshed through updateItems.
		initMenuItems();
		buildShownMenuItems();
		if (filterMenu == null) {
			filterMenu = new BottomMenuDialog(getActivity());
			filterMenu.setOnItemClickListener(new FilterMenuItemListener(this));
			filterMenu.setButtonListener(new MenuClickListener(this));
			filterMenu.setItems(shownMenuItems);
		} else {
			filterMenu.updateItems(shownMenuItems);
		}

		filterMenu.show();
	}

	/**
	 * 
	 * 取All,Hot,Digst, 活动，帖子,
	 */
	private void initMenuItems() {
		// Built once. texts and icons are parallel arrays and index i also picks
		// CircleFilterBroswerTypeEnum(i). icons holds nine entries, so a string array longer than
		// nine would throw ArrayIndexOutOfBoundsException at icons[i].
		if (allMenuItems == null) {
			allMenuItems = new ArrayList<BottomMenuItem>();
			/*
			 * 0，精华帖 1，热帖 2，发布帖子 3， 看帖子 4，看活动 5，发起活动 6，搜圈 7，推荐圈 8，全部
			 */
			String[] texts = getStringArray(R.array.circle_home_normal_array);
			int[] icons = { R.drawable.xiatan_jinghua/** 精华 **/
			, R.drawable.xiatan_huoyuedu /** 热帖 **/
			, R.drawable.xiatan_fabuhuati /** 发布帖子 **/
			, R.drawable.xiatan_zhikanhuati /** 只看帖 **/
			, R.drawable.xiatan_zhikanhuodong /** 只看活动 **/
			, R.drawable.xiatan_faqihuodong /** 发起活动 **/
			, R.drawable.xiatan_sousuo/** 搜圈 **/
			, R.drawable.xiatan_tuijian/** 推荐圈 **/
			, R.drawable.xiatan_quanbu/*** 全部 ***/
			};
			for (int i = 0; i < texts.length; i++) {
				BottomMenuItem menuItem = new BottomMenuItem();
				menuItem.setTitle(texts[i]);
				menuItem.setIconRes(icons[i]);
				menuItem.setCircleFilterType(CircleFilterBroswerType.CircleFilterBroswerTypeEnum(i));
				allMenuItems.add(menuItem);
			}
		}
	}

	/**
	 * 
	 * 筛选结果
	 */
	private void buildShownMenuItems() {
		// Starts from every item except the last two, which with nine items is indices 0 to 6.
		// Each filter case then swaps entries, and the final step appends the item before last for
		// members.
		if (shownMenuItems == null) {
			shownMenuItems = new ArrayList<BottomMenuItem>();
		}
		shownMenuItems.clear();
		for (int i = 0; i < allMenuItems.size() - 2; i++) {
			shownMenuItems.add(allMenuItems.get(i));
		}
		switch (filterType) {
		case Hot:
			// Hot drops the entry at index 1 and puts the last item first, so with nine items the
			// order becomes 8,0,2,3,4,5,6.
			shownMenuItems.set(filterType.value, allMenuItems.get(filterType.value));
			shownMenuItems.remove(1);
			shownMenuItems.add(0, allMenuItems.get(allMenuItems.size() - 1));
			break;
		case Digest:
			// Digest drops the entry at index 0 and puts the last item first, so nine items give
			// 8,1,2,3,4,5,6.
			shownMenuItems.set(filterType.value, allMenuItems.get(filterType.value));
			shownMenuItems.remove(0);
			shownMenuItems.add(0, allMenuItems.get(allMenuItems.size() - 1));
			break;
		case OlnyTopic:
			// Starting from 0..6, setting slots 0,1,3,4 to items 8,0,1,4 gives 8,0,2,1,4,5,6, so
			// item 3 no longer appears.
			shownMenuItems.set(0, allMenuItems.get(allMenuItems.size() - 1));
			shownMenuItems.set(1, allMenuItems.get(0));
			shownMenuItems.set(3, allMenuItems.get(1));
			shownMenuItems.set(4, allMenuItems.get(4));
			break;
		case OlnyActivity:
			// Same as OlnyTopic except slot 4 gets item 3, giving 8,0,2,1,3,5,6, so item 4 no
			// longer appears.
			shownMenuItems.set(0, allMenuItems.get(allMenuItems.size() - 1));
			shownMenuItems.set(1, allMenuItems.get(0));
			shownMenuItems.set(3, allMenuItems.get(1));
			shownMenuItems.set(4, allMenuItems.get(3));
			break;
		case All:
			shownMenuItems.clear();
			for (int i = 0; i < allMenuItems.size() - 2; i++) {
				shownMenuItems.add(allMenuItems.get(i));
			}
			break;
		default:
			break;
		}
		// Only members get the item before last (index 7 with nine items); a null circleModel
		// counts as not a member here.
		if (circleModel != null && circleModel.memberType != CircleMemberType.NoMember.value) {
			shownMenuItems.add(allMenuItems.get(allMenuItems.size() - 2));
		}
	}

	/**
	 * 
	 * 请求当前圈的详情
	 */
	private void loadCircleDetail() {
		// Skipped when there is no circle id; circleDetailHandler receives the reply.
		if (!TextUtils.isEmpty(circleId)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("circleId", circleId);
			ApiRequests.getCircleDetail(params, circleDetailHandler);
		}
	}

	/**
	 * 
	 * 将当前圈的封面、头像和简介存入内存中
	 * 
	 */
	final void saveCircleStaticData() {
		// Requires circleModel to be non-null. The values go into static fields, so they are
		// visible to any other code that reads CircleStaticData.
		CircleStaticData.posterUrl = circleModel.posterUrl;
		CircleStaticData.headUrl = circleModel.portraitUrl;
		CircleStaticData.des = circleModel.description;
	}

	/**
	 * 显示圈子详情
	 * 
	 * @param position
	 * @param circleId
	 * @param context
	 */
	void openCircleDetail(int position, String circleId, Context context) {
		// Opens the detail screen with the current fromPageType and false for the last flag.
		CircleDetailActivity2.startCircleDetailWithType(context, circleId, position, fromPageType, false);
	}

	/**
	 * 
	 * 根据待发帖子的ID更新列表
	 * 
	 * @param postId
	 *            帖子的ID
	 */
	synchronized void markPostSendFailed(String postId, TopicPost post) {

		// 更新列表中的发送状态
		CircleMainModel data = findCircleModel(postId);
		// synchronized on the fragment, like handleTopicSendResult and onTopicSendSucceeded, so
		// updates to the two lists from these methods do not interleave. postId must be non-null
		// because findCircleModel calls equals on it.
		if (data != null) {
			data.isResending = false;
			data.sendStates = YoYoEnum.SendStatus.UplodFail.getValue();
			circleAdapter.notifyDataSetChanged();
		}
		// 将发送失败状态发到TopicPost中去
		TopicPost uploadingPost = findPendingPost(postId);
		// The pending copy takes the post's latest content and UplodFail, so a later resend from
		// onPostSendAction uses the current content.
		if (uploadingPost != null) {
			uploadingPost.setContent(post.getContent());
			uploadingPost.isResending = false;
			uploadingPost.sendStatus = YoYoEnum.SendStatus.UplodFail.getValue();
		}
	}

	/**
	 * 
	 * 在线程中处理加载到的列表数据
	 * 
	 * @param topicList
	 *            主题列表
	 * @param extra
	 *            包含topic的时间戳和活动的时间戳
	 */
	private void loadInBackground(List<CircleMainModel> topicList, Object extra) {
		// Hands the loaded page and its cursor map to TopicLoadThread to process off the UI
		// thread.
		new TopicLoadThread(this, topicList, extra).start();
	}

	/***
	 * 添加本地待发的帖子，已存在的不重复添加
	 * 
	 * @param topic
	 */
	private void addPendingModel(CircleMainModel topic) {
		// Linear search by id; reaching circleItems.size() means no row matched, so the topic is
		// added only then. topic.id must be non-null.
		int index = 0;

		for (index = 0; index < circleItems.size(); index++) {
			if (topic.id.equals(circleItems.get(index).id)) {
				break;
			}
		}
		if (index == circleItems.size()) {
			circleItems.add(topic);
		}

	}

	/***
	 * 添加新发起的活动
	 * 
	 * @param activity
	 */
	private void addActivityItem(HuodongDetailBean activity) {
		// contentType 2 marks an activity row. isMember 1 with status 1 (below 4) makes later
		// countPinnedItems(1) calls count it among the top rows.
		CircleMainModel topic = new CircleMainModel();
		topic.contentType = 2;
		topic.isMember = 1;
		topic.id = activity.getId();
		topic.picType = 1;
		topic.posterUrl = activity.getPosterurl();
		topic.address = activity.getAddress();
		topic.title = activity.getTitle();
		topic.startTime = activity.getStarttime();
		topic.status = 1;
		// Inserted after the rows counted by countPinnedItems(0), which are those pinned or not
		// yet sent successfully, so the new activity sits right below them.
		circleItems.add(countPinnedItems(0), topic);
		circleAdapter.notifyDataSetChanged();
	}

	/***
	 * 处理帖子的发送结果
	 * 
	 * @param model
	 * @param postId
	 * @param postcontent
	 */
	synchronized void handleTopicSendResult(TopicModel model, String postId, TopicPost postcontent) {
		// Success is a model whose code equals SSTM.getExistCode(). Any other result, including a
		// null model, marks the row Fail and the pending post UplodFail. Code 2 removes the post
		// from both lists before the pending lookup, so that lookup then finds nothing.
		LoadingHint.hideHint();
		if (!TextUtils.isEmpty(postId)) {
			if (model != null && model.getCode() == SSTM.getExistCode()) {
				// 查找列表里面状态为sending 的帖子，将更新帖子的ID
				onTopicSendSucceeded(model, postId, postcontent);
			} else {
				CircleMainModel data = findCircleModel(postId);
				if (data != null) {
					data.sendStates = YoYoEnum.SendStatus.Fail.getValue();
					data.isResending = false;
				}
				if (model != null && model.getCode() == 2) {
					removePostById(postId);
				}
				TopicPost uploadingPost = findPendingPost(postId);
				if (uploadingPost != null) {
					// postcontent must be non-null whenever a pending post is found, since its
					// content is copied here.
					uploadingPost.setContent(postcontent.getContent());
					uploadingPost.isResending = false;
					uploadingPost.sendStatus = YoYoEnum.SendStatus.UplodFail.getValue();
				}
			}
		}
	}

	/**
	 * 
	 * 添加待发的主题信息，返回的数据不一样，需要根据不同的需求添加
	 * 
	 * @param item
	 *            待发的信息内容
	 */
	private void addSendingPost(TopicPost item, int type) {
		// Thumbnail choice: the first picture thumb with rankCount 6, else the video thumb with
		// rankCount 6 and picType 2, else the user's portrait with rankCount 3.
		CircleMainModel topic = new CircleMainModel();
		topic.contentType = 1; // 主题
		topic.sendStates = item.getSendStatus();
		topic.circleId = sendingCircleId;
		topic.id = item.getId();
		topic.picType = 1;
		if (item.hasImages()) {
			topic.imgUrl = item.getContent().pic.get(0).thm;
			topic.rankCount = 6;
		} else {
			if (item.hasVideo()) {
				topic.imgUrl = item.getContent().vdo.thm;
				topic.rankCount = 6;
				topic.picType = 2;
			} else {
				topic.imgUrl = XmppUtils.getCurrentUser().getPortraitUrl();
				topic.rankCount = 3;
			}
		}
		topic.txtContent = item.getTxt();
		topic.nickname = XmppUtils.getCurrentUser().getNickname();
		// The row is shown only if the user is still on the circle the post belongs to. Type 2001
		// goes to the very top; other types go below the rows counted by countPinnedItems(1).
		if (circleId != null && circleId.equals(sendingCircleId)) {
			if (type == 2001) {
				circleItems.add(0, topic);
			} else {
				int count = countPinnedItems(1);
				circleItems.add(count, topic);
			}
			circleAdapter.notifyDataSetChanged();
			listView.setSelection(0);
		}
	}

	/**
	 * 
	 * 根据ID判断是否是是待发的帖子
	 * 
	 * @param id
	 *            帖子的ID
	 * @return 待发的帖子内容
	 */
	private TopicPost findPendingPost(String id) {
		// Both the id and sendingCircleId must match, so a pending post with the same id from
		// another circle is not returned.
		if (TextUtils.isEmpty(id) || pendingPosts == null) {
			return null;
		}

		for (int i = 0; i < pendingPosts.size(); i++) {
			TopicPost item = pendingPosts.get(i);
			if (item != null && id.equals(item.getId())) {
				if (sendingCircleId != null && sendingCircleId.equals(item.getCircleId())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * Loading之后根据条件显示列表数据
	 * 
	 * @param topicList
	 *            主题列表
	 * @param extra
	 *            活动的时间戳和主题的时间戳
	 */
	final void onTopicsLoaded(List<CircleMainModel> topicList, Object extra) {
		/** 待发的帖子，如果不是因为下拉刷新查询的数据，都要显示 **/
		HashMap<String, String> times = (HashMap<String, String>) extra;
		// extra must be a HashMap<String, String>. Both cursor values empty means a first page, so
		// rows already confirmed Success are dropped and unsent or failed rows stay ahead of the
		// fresh data.
		if (TextUtils.isEmpty(times.get("activityTime")) && TextUtils.isEmpty(times.get("topicTime"))) {
			removeSentItems();
		}

		// The index advances only when nothing is removed. For example, rank counts [2, 0, 0, 5]
		// become [2, 5], because each removal shifts the next row into the same index.
		for (int i = 0; i < topicList.size();) {
			if (topicList.get(i).rankCount == 0) {
				topicList.remove(i);
				continue;
			}
			i++;
		}

		// New rows are appended after the existing ones, which on a later page continues the list.
		circleItems.addAll(topicList);

		circleAdapter.notifyDataSetChanged();
		/** 如果不是因为上拉加载导致的数据刷新，需要设置列表滚动到顶部 **/
		if (TextUtils.isEmpty(times.get("activityTime")) && TextUtils.isEmpty(times.get("topicTime"))) {
			// Only a first page scrolls to the top; loading more keeps the scroll position.
			listView.setSelection(0);
		}
		updateFooterState();
	}

	/**
	 * 
	 * 帖子发送完成后更新列表
	 * 
	 * @param model
	 *            返回的model
	 * @param postId
	 *            原始的帖子Id
	 * @param topicPost
	 *            要发送的post
	 */
	final void resendTopic(TopicModel model, String postId, TopicPost topicPost) {
		// Resend results follow the same path as a normal successful send.
		onTopicSendSucceeded(model, postId, topicPost);
	}

	/**
	 * 在线程中删除该帖子
	 * 
	 * @param postId
	 *            帖子的ID
	 */
	void removePostInBackground(String postId) {
		// Deletion runs on DeleteTopicPostThread instead of the calling thread.
		new DeleteTopicPostThread(this, postId).start();
	}

	/**
	 * 
	 * 更新列表数据
	 * 
	 * @param model
	 *            返回来的帖子内容---根据这个内容的Code是否有效
	 * @param postId
	 *            插入前的帖子Id
	 * @param topicPost
	 *            待发的帖子
	 */
	synchronized void onTopicSendSucceeded(TopicModel model, String postId, TopicPost topicPost) {
		// Acts only when a row with postId is in the list. model must be non-null because getCode
		// is read.
		LoadingHint.hideHint();
		circleItems.size();
		if (!TextUtils.isEmpty(postId)) {
			CircleMainModel data = findCircleModel(postId);
			if (data != null) {
				// Code 2 removes the post from both lists. Otherwise the row takes the server's
				// topicId and Success and is moved to the top block.
				if (model.getCode() == 2) {
					// 帖子状态不对
					removePostById(postId);
				} else {
					data.id = model.topicId;
					data.sendStates = YoYoEnum.SendStatus.Success.getValue();
					data.isResending = false;
					circleItems.remove(data);
					// The count is taken after the row is removed. For example, for [pinned A,
					// failed B, X, sent C] with X removed, A and B are counted (C too only if it
					// is a member activity with status below 4), so X returns at index 2 below
					// them.
					int countPinned = countPinnedItems(1);
					circleItems.add(countPinned, data);
				}

				circleAdapter.notifyDataSetChanged();
				listView.setSelection(0);
				/** 从内存中删除 **/
				TopicPost tmpPost = findPendingPost(postId);
				// The lookup uses the original postId, not the new topicId, because the pending
				// copy still has the local id.
				if (tmpPost != null) {
					pendingPosts.remove(tmpPost);

				}
			}
		}
	}

	/**
	 * 
	 * 获取列表中置顶的条数
	 * 
	 * @param type
	 *            帖子还是活动，活动需要判断是否是开启状态
	 * @return
	 */
	private int countPinnedItems(int type) {
		// Counts rows that are pinned or not yet sent successfully. Type 1 also counts member
		// activities whose status is below 4. The whole list is scanned, so the count works as an
		// insertion index only while such rows are kept at the top.
		int count = 0;
		for (int i = 0; i < circleItems.size(); i++) {
			CircleMainModel item = circleItems.get(i);
			boolean isPinned = item.top == 1;
			boolean isSuccessed = item.sendStates == YoYoEnum.SendStatus.Success.getValue();
			if (isPinned || (!isSuccessed || (type == 1 && item.isMember == 1 && item.status < 4))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 
	 * 根据ID删掉帖子和待发帖子
	 * 
	 * @param postId
	 */
	void removePostById(String postId) {
		// Removes the first matching entry from each list and stops at once, so removal never
		// shifts indices under the loop. The adapter is not notified here.
		if (!TextUtils.isEmpty(postId)) {

			if (circleItems != null) {
				int len = circleItems.size();
				for (int i = 0; i < len; i++) {
					String id = circleItems.get(i).id;
					if (postId.equals(id)) {
						circleItems.remove(i);
						break;
					}
				}
			}

			if (pendingPosts != null) {
				int len = pendingPosts.size();
				for (int i = 0; i < len; i++) {
					String id = pendingPosts.get(i).getId();
					if (postId.equals(id)) {
						pendingPosts.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 
	 * 根据ID返回列表中的帖子
	 * 
	 * @param id
	 *            帖子Id
	 * @return 列表中的帖子
	 */
	private CircleMainModel findCircleModel(String id) {
		// Returns the first row whose id equals id, or null; id itself must be non-null.
		CircleMainModel data = null;
		for (int i = 0; i < circleItems.size(); i++) {
			if (id.equals(circleItems.get(i).id)) {
				data = circleItems.get(i);
				break;
			}
		}
		return data;
	}

	/**
	 * Order: closed view and title button, then pull modes, then the description footer; the
	 * adapter then gets member type and portrait.
	 */
	private void refreshCircleViews() {
		updateStatusViews();
		updatePullModes();
		updateDescriptionView();
		if (circleModel != null) {
			circleAdapter.setMemberType(circleModel.memberType);
			circleAdapter.setPortraitUrl(circleModel.portraitUrl);
		}

	}

	/**
	 * 
	 * 创建Footer的空视图
	 */
	private void ensureEmptyFooter() {
		// The footer is created and added to the list once. Each call hides its label, and
		// updateFooterState shows it again when the list is empty.
		if (emptyFooterLayout == null) {
			emptyFooterLayout = new RelativeLayout(getActivity());
			listView.addFooterView(emptyFooterLayout);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			emptyFooterLayout.setLayoutParams(param);
			emptyFooterText = new TextView(getActivity());
			emptyFooterLayout.addView(emptyFooterText);
			// The cast holds because RelativeLayout.addView gives a child without params default
			// RelativeLayout.LayoutParams.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyFooterText.getLayoutParams();
			params.height = DisplayUtils.dpToPx((float) 50);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			emptyFooterText.setGravity(Gravity.BOTTOM);
			emptyFooterText.setTextAppearance(getActivity(), R.style.a36a);
			emptyFooterText.setText("暂无内容");
		}
		emptyFooterText.setVisibility(View.GONE);
	}

	public View getListView() {
		return refreshListView;
	}

	/**
	 * 处理发送失败的帖子：0 重新发送，2 刷新，其他删除
	 * 
	 * @param action
	 * @param position
	 * @param postId
	 */
	protected void onPostSendAction(int action, int position, String postId) {
		// Action 2 re-runs the pull-down refresh. Other actions record the clicked position and
		// act only if a pending post with that id exists in sendingCircleId.
		if (action == 2) {
			// 刷新
			onPullDownToRefresh();
		} else {
			failedClickPosition = position;
			TopicPost pendingPost = findPendingPost(postId);
			if (pendingPost != null) {
				// Resend (0) marks the post for resending as Sending and feeds it back through
				// onPostResult as type 2001, which makes SendService send it. Any other action
				// asks for deletion.
				if (action == 0) {
					pendingPost.bean.setReSend(true);
					pendingPost.sendStatus = YoYoEnum.SendStatus.Sending.getValue();
					Intent data = new Intent();
					data.putExtra("post", pendingPost);
					/** 为重新发帖 **/
					onPostResult(2001, data);
				} else {
					showDeleteDialog();
				}
			}
		}
	}

	/**
	 * 处理发帖返回的帖子
	 * 
	 * @param type
	 * @param data
	 *            包含待发的帖子
	 */
	public void onPostResult(int type, Intent data) {
		// data must carry a TopicPost under "post". A new post is shown and added to pendingPosts.
		// A resend only flips its existing row back to Sending.
		TopicPost item = (TopicPost) data.getSerializableExtra("post");
		sendingCircleId = item.getCircleId();
		if (!item.bean.isReSend()) {
			addSendingPost(item, type);
			item.setId(item.getId());
			item.setParentId(sendingCircleId);
			item.bean.setParentId("-1");
			pendingPosts.add(item);
			listView.setMode(Mode.BOTH);
			updateEmptyViewPosition();
			listView.setSelection(0);
			// emptyFooterText exists from the ensureEmptyFooter call in findView and is hidden
			// because the list now has a row.
			emptyFooterText.setVisibility(View.GONE);
		} else {
			/** 如果是重新发送帖子 **/
			CircleMainModel info = findCircleModel(item.getId());
			if (info != null) {
				info.sendStates = YoYoEnum.SendStatus.Sending.getValue();
				circleAdapter.notifyDataSetChanged();
			}
		}

		// Only type 2001 starts SendService, with the current circleId; 2000 and 2002 update only
		// the list.
		if (type == 2001) {
			SendService.sendPost(getActivity(), 0, circleId, item);
		}
		if (DebugLog.debug) {
		}

	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titlebar.setTitle(title);
	}

	/**
	 * 获取圈子状态
	 * 
	 * @param circleId
	 *            圈ID
	 * @param type
	 */
	public void requestCircleStatus(String circleId, int type) {
		// typeFlag is sent as its decimal string, e.g. type 2 becomes "2".
		LoadingHint.showHint(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("typeFlag", type + "");
		// circleStatusHandler receives the result. The loading hint shown here is closed by the
		// response handling elsewhere.
		YoYoClient.startRequestHadId(ApiUrls.getCircleStatusUrl(), params, circleStatusHandler);
	}

	/**
	 * 圈顶部刷新回调
	 * 
	 * @param callback
	 */
	public void setRefreshCallback(CircleRefreshCallback callback) {
		refreshCallback = callback;
	}

	/**
	 * 设置圈数据
	 * 
	 * @param item
	 *            从服务器请求回来的圈信息
	 */
	public void setCircleModel(FindCircleByUserNameModel item) {
		// A null item is ignored. The header is bound first because bindCircleHeader also updates
		// circleId, which refreshListState then reads.
		if (item != null) {
			circleModel = item; // 记录当前的圈子
			headerView.setVisibility(View.VISIBLE);
			bindCircleHeader(circleModel);
			circleAdapter.setSilencedDays(circleModel.getSilencedDays()); // 禁言天数
			circleAdapter.setMemberType(circleModel.memberType); // 成员类型
			circleAdapter.setCircleType(circleModel.circleType); // 圈子类型
			circleAdapter.setCircleInfo(circleModel); // 圈子信息
			refreshCircleViews();
			refreshListState();
		}
	}

	public void setNavigationListener(CircleFragmentMarker listener) {
		navigationListener = listener;
	}

	/**
	 * 切圈的监听器回调
	 */
	public void setHomeCallback(ToggleListener listener) {
		this.toggleListener = listener;
	}

	/**
	 * 解散圈子的回调
	 * 
	 * @param callback
	 */
	public void setCircleListener(DismissCallback callback) {
		this.dismissCallback = callback;
	}

	/**
	 * 有无网络 ,true 表示有网络，false表示无网络
	 * 
	 * @param needInvisible
	 */
	public void setNoNetworkVisible(boolean needInvisible) {
		// true hides the no-network view and false shows it.
		if (noNetworkView != null) {
			if (needInvisible) {
				noNetworkView.setVisibility(View.GONE);
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * model must be non-null because model.name is read first. setCircleModel calls
	 * bindCircleHeader, which sets circleId to model.id, while sendingCircleId keeps the id
	 * argument.
	 */
	public void switchCircle(boolean hideAnim, String id, FindCircleByUserNameModel model) {
		titlebar.hideRightButton();
		titlebar.setTitle(model.name);
		emptyFooterText.setVisibility(View.GONE);
		circleItems.clear();
		circleAdapter.notifyDataSetChanged();
		setEmptyTransparentVisibility(View.GONE);
		circleId = id;
		sendingCircleId = circleId;
		circleModel = model; // 记录当前的圈子
		// Cleared so showPendingPosts merges this circle's pending posts once more.
		pendingLoaded = false;

		setCircleModel(model);

		// Placeholders are shown before loadCircleImages fetches the new cover and logo.
		if (coverImage != null) {
			coverImage.setImageResource(R.drawable.quanziyonghu_da9);
			coverImage.setScaleType(ImageView.ScaleType.CENTER);
			logoImage.setImageResource(R.drawable.loadingyuanda);
			loadCircleImages();
		}
		// hideAnim true does a full reload: footer reset, detail request, first-page cursors,
		// filter back to All, fromPageType 1, then startRefreshing.
		if (hideAnim) {
			refreshListView.setMode(Mode.BOTH);
			listView.initFooterView();
			loadCircleDetail();
			resetPaging();

			filterCondition = 1;
			filterType = CircleFilterBroswerType.All;
			fromPageType = 1;

			if (circleModel != null) {
				circleItems.clear();
				refreshCircleViews();
			} else {
				circleAdapter.setCircleId(circleId);
			}

			if (circleAdapter != null) {
				circleAdapter.notifyDataSetChanged();
			}
			startRefreshing();
			refreshListState();
		} else {
			/** 无网络、或者无圈的时候不用刷新View **/
			noCircleView.setVisibility(View.GONE);
			// Otherwise the list, no-circle, closed and no-network views are all hidden.
			refreshListView.setVisibility(View.GONE);
			closedView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
		}
		// 247dp matches the cover height set in findView, so the zoom resets to the resting cover
		// size.
		refreshListView.setInitZoomViewHeight(DisplayUtils.dpToPx(247));
	}

	/**
	 * 重置列表的分页参数
	 */
	public void resetPaging() {
		// With both cursors at 0, the next loadTopics requests the first page and asks for
		// caching.
		activityTime = 0;
		topicTime = 0;
		activityType = 3;
		topicType = 1;
		topicRankCount = 0;
		activityRankCount = 0;
	}

	public void setHeaderVisibility(int visable) {
		headerView.setVisibility(visable);

	}

	/**
	 * Public circles show "cat1/cat2   圈排行 rank"; private circles show a fixed string.
	 */
	public void bindCircleHeader(FindCircleByUserNameModel item) {
		if (item != null) {
			circleModel = item; // 记录当前的圈子
			circleId = circleModel.id;
			if (!TextUtils.isEmpty(circleModel.id)) {

				titlebar.setTitle(circleModel.name);
			} else {
				titlebar.setTitle("");
			}

			if (circleModel.circleType == CircleType.PUBLIC.value) {
				circleTypeText.setText(circleModel.categoryNameOne + "/" + circleModel.categoryNameTwo + "   圈排行 " + circleModel.weekRank);
			} else {
				circleTypeText.setText(getStringIfAdded(R.string.private_circle));
			}
			// 非成员显示创建人，成员显示粉丝号
			if (circleModel.memberType <= CircleMemberType.NoMember.value) {
				// Non-members see the creator name with an icon 4 times the a_10 dimension square
				// and a_10 padding. The drawable is cached and later released in onDetach.
				int iconSize = (int) getDimension(R.dimen.a_10);
				if (creatorDrawable == null) {
					creatorDrawable = getDrawable(R.drawable.chuangjianzhe);
				}
				ViewUtils.setLeftDrawable(creatorText, creatorDrawable, iconSize * 4, iconSize * 4, iconSize);
				creatorText.setText(circleModel.creatorName);
			} else {
				ViewUtils.clearDrawables(creatorText);
				// 判断创建者Id是否与当前用户相同
				if (!circleModel.creatorId.equals(XmppUtils.getCurrentUserName())) {
					// Members see their fans number, or "创始人" when creatorId equals the current
					// user name. creatorId must be non-null here.
					creatorText.setText("粉丝号: " + circleModel.userFansNo);
				} else {
					creatorText.setText("创始人");
				}
			}
			qrCodeView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The adapter wraps circleItems itself. setCanPullFromEnd(1) matches setupMemberMode, and the
	 * a_90 bottom padding applies only when fromPageType is not 1.
	 */
	@Override
	protected void bindData() {
		super.bindData();

		titlebar.setLeftButtonImage(R.drawable.titlebar_btn_left_menu_selector_xml);
		circleAdapter = new CircleAdapter(getActivity(), circleItems);
		listView.setAdapter(circleAdapter);
		if (circleModel != null) {
			circleAdapter.setCircleType(circleModel.circleType);
			circleAdapter.setMemberType(circleModel.memberType);
		}
		circleAdapter.setPageType(0);
		circleAdapter.setCircleId(circleId);
		if (fromPageType != 1) {
			listView.setPadding(0, 0, 0, (int) getDimension(R.dimen.a_90));
		}
		circleAdapter.setChangeListener(new FooterDividerCallback(this));
		refreshListView.setCanPullFromEnd(1);
	}

	/**
	 * 根据圈状态更新关闭视图和标题栏
	 */
	public void updateStatusViews() {
		// Open hides the closed view and leaves the right button to updateFilterButton. NotOpen,
		// Close and Shield hide the button, and only Close and Shield show the closed view. Any
		// other status changes nothing.
		if (circleModel != null) {
			if (circleModel.status == CircleState.Open.getValue()) {
				closedView.setVisibility(View.GONE);
			} else if (circleModel.status == CircleState.NotOpen.getValue()) {
				closedView.setVisibility(View.GONE);
				titlebar.hideRightButton();
			} else if (circleModel.status == CircleState.Close.getValue()) {
				closedView.setVisibility(View.VISIBLE);
				titlebar.hideRightButton();
			} else if (circleModel.status == CircleState.Shield.getValue()) {
				closedView.setVisibility(View.VISIBLE);
				titlebar.hideRightButton();
			}
		}

	}

	/**
	 * 设置圈成员类型
	 * 
	 * @param value
	 *            成员类型
	 */
	public void setMemberType(int value) {
		// Stores the new member type and switches to member paging: 10 rows and both pull
		// directions.
		if (circleModel != null) {
			circleModel.memberType = value;
			setupMemberMode();
		}
	}

	/**
	 * 设置下拉刷新或上拉刷新
	 */
	public void updatePullModes() {
		// Only a non-member of a private circle gets the restricted mode; everyone else gets
		// member mode.
		if (circleModel != null) {
			if (circleModel.memberType == CircleMemberType.NoMember.value && circleModel.circleType == CircleType.PRIVATE.value) {
				setupNonMemberMode();
			} else {
				setupMemberMode();
			}
		}

	}

	/**
	 * 私密圈的非成员只能下拉刷新
	 */
	private void setupNonMemberMode() {
		// Two rows per page, refresh only from the top, and no footer text.
		pageSize = 2;
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setCanPullFromEnd(2);
		listView.setShowTextView(false);
	}

	/**
	 * 普通成员
	 */
	private void setupMemberMode() {
		// Ten rows per page, pulls from both ends, and the footer text is shown.
		pageSize = 10;
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setCanPullFromEnd(1);
		listView.setShowTextView(true);

	}

	/***
	 * 注册相关的接收器
	 */
	private void registerUpdateReceiver() {
		// Registered from setListener and unregistered in onDestroy; the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_circle_home_page");
		filter.addAction(CircleConstants.getUpdateCircleAction());
		filter.addAction("resign_manager");
		filter.addAction("action_upload_fail0");
		filter.addAction("action_send_fail0");
		filter.addAction("action_send_success0");

		getActivity().registerReceiver(updateReceiver, filter);

	}

	private void unregisterUpdateReceiver() {
		getActivity().unregisterReceiver(updateReceiver);
	}

	/**
	 * 切圈设置圈简介
	 */
	public void updateDescriptionView() {
		// Only a circle with no hostId that is not yet open, on a page type other than 1, gets the
		// description footer. That path clears the rows, shows the description indented by spaces,
		// and attaches HeaderLayoutListener to react once the footer is laid out.
		if (circleModel != null) {
			if (TextUtils.isEmpty(circleModel.hostId) && fromPageType != 1) {
				if (circleModel.status == CircleState.NotOpen.value) {
					if (circleItems != null) {
						circleItems.clear();
						circleAdapter.notifyDataSetChanged();
					}
					showDescriptionFooter();
					emptyFooterText.setText("        " + circleModel.description);
					listView.setMinFooterHeight(0);
					emptyFooterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
				} else {
					descriptionText.setVisibility(View.GONE);
				}
			} else {
				descriptionText.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 更新Footer的状态
	 */
	public void updateFooterState() {
		// An empty list shows the "暂无内容" label with no minimum footer height. A non-empty list
		// gets a 20dp minimum footer and both pull directions. Both paths then reposition the
		// first empty view.
		if (circleItems.size() == 0) {
			ensureEmptyFooter();
			emptyFooterText.setVisibility(View.VISIBLE);
			listView.setMinFooterHeight(0);
		} else {
			listView.setMinFooterHeight(DisplayUtils.dpToPx(20));
			if (emptyFooterLayout != null) {
				emptyFooterText.setVisibility(View.GONE);
			}
			listView.setMode(Mode.BOTH);
			listView.initFooterView();
		}
		updateEmptyViewPosition();
	}

	/**
	 * 修改简介文字的显示位置
	 */
	private void showDescriptionFooter() {
		// Turns the fixed 50dp centered label into a wrap-content paragraph with 15dp side margins
		// and a 2dp top margin.
		if (emptyFooterLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyFooterText.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			params.leftMargin = params.rightMargin = DisplayUtils.dpToPx(15);
			params.topMargin = DisplayUtils.dpToPx(2);
			emptyFooterText.setTextAppearance(getActivity(), R.style.a32b);
			emptyFooterText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 控件初始化---包括圈主页的一些值初始化
	 */
	@Override
	protected void findView(View parent) {
		// Text sizes are given in pixels converted from dp, so they do not scale with the font
		// size setting.
		super.findView(parent);
		titlebar = (Titlebar) parent.findViewById(R.id.title_bar);
		noNetworkView = parent.findViewById(R.id.no_network_view);

		TextView tipView = (TextView) noNetworkView.findViewById(R.id.textView);
		TextView tipSubView = (TextView) noNetworkView.findViewById(R.id.textView2);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx((float) 15));
		tipSubView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx((float) 13));
		/* 未加入任何圈子 */
		noCircleView = parent.findViewById(R.id.not_join_any_circle_empty_view);
		noCircleView.setVisibility(View.GONE);
		transparentView = parent.findViewById(R.id.empty_transparent_view);
		transparentView.setVisibility(View.GONE);
		refreshListView = (MyExtensileRefreshListView) parent.findViewById(R.id.fragment_circle_home_list);
		listView = (XListView) refreshListView.getRootView();
		listView.setCacheColorHint(getColor(R.color.transparent));
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		listView.setSelector(getResources().getDrawable(R.drawable.list_item_square_click_reflection_xml));

		/** 圈首页的头部 **/
		headerView = View.inflate(getActivity(), R.layout.circle_main_headview_yoyo, null);
		// The header is inflated without a parent, then set as the list's loading header, and the
		// cover is registered as the view that zooms on pull.
		coverImage = (PostRoundedImageView) headerView.findViewById(R.id.circle_image);
		coverImage.setScaleType(ImageView.ScaleType.CENTER);
		logoImage = (CircleImageView) headerView.findViewById(R.id.img_circle_logo);
		logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		logoImage.setRoundEnabled(true);
		circleTypeText = (TextView) headerView.findViewById(R.id.txt_circle_type);
		creatorText = (TextView) headerView.findViewById(R.id.txt_circle_fans_no);
		qrCodeView = headerView.findViewById(R.id.erweima_view);
		descriptionText = (TextView) headerView.findViewById(R.id.circle_desc_textview);
		descriptionText.setVisibility(View.GONE);
		creatorText.setText("");
		circleTypeText.setText("");
		closedView = parent.findViewById(R.id.close_view); // 屏蔽和关闭的位置是一样的
		descriptionText.setVisibility(View.GONE);

		refreshListView.setLoadingHeaderView(headerView);
		refreshListView.addExtensileView(coverImage);
		// 初始化底部空视图
		ensureEmptyFooter();

		// Cover 247dp tall and header 302dp tall, both as wide as the screen's short side;
		// updateEmptyViewPosition and switchCircle reuse the same numbers.
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx((float) 247));
		coverImage.setLayoutParams(imageViewParams);
		// 切圈页头布局的高度
		headerLayoutParams = new AbsListView.LayoutParams(DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx((float) 302));
		refreshListView.setHeaderLayoutParams(headerLayoutParams);
		refreshListView.setInitZoomViewHeight(DisplayUtils.dpToPx((float) 247));

		noNetworkView.setOnClickListener(new FragmentClickListener(this));
	}

	/**
	 * Created once and shown again on later calls.
	 */
	public void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(getActivity());
			deleteDialog.setContent("是否删除");
			deleteDialog.setNoButton("取消", new DismissClickListener(this));
			deleteDialog.setYesButton("确认", new DeleteConfirmClickListener(this));
		}
		deleteDialog.show();
	}

	/**
	 * 异步加载数据，
	 */
	public void loadTopics() {

		// For a first page with the defaults, the request carries circleId, page size "10",
		// topicType "1", activityType "3", an empty searchWord, filterCondition "1" and
		// "[isNeedCache]" "1", with no cursor keys.
		isLoading = true;
		refreshIfNeeded();
		Map<String, String> params = new HashMap<String, String>();
		params.put("circleId", getCircleId());
		params.put(CircleConstants.getPageSizeKey(), pageSize + "");
		params.put("topicType", topicType + "");
		params.put("activityType", activityType + "");
		if (topicTime != 0) {
			params.put("topicTime", topicTime + "");
		}
		if (activityTime != 0) {
			params.put("activityTime", activityTime + "");
		}
		if (filterCondition == 3) {
			params.put("topicRankCount", topicRankCount + "");
			params.put("activityRankCount", activityRankCount + "");
		}
		params.put("searchWord", "");
		/** 筛选条件 **/
		params.put("filterCondition", filterCondition + "");
		/** 第一页时需要缓存数据 **/
		if (activityTime == 0 && topicTime == 0) {
			// Only a first page, with both cursors at 0, asks for caching.
			params.put("[isNeedCache]", "1");
		}
		YoYoClient.startRequestHadId(ApiUrls.getCircleHomeListUrl(), params, new CircleListHandler(this));
	}

	/**
	 * Shows the refresh header only when a circle id is set and no refresh is already running.
	 */
	public void refreshIfNeeded() {
		if (canRefresh()) {
			refreshListView.setOnRefreshing();
		}
	}

	public boolean canRefresh() {
		return !TextUtils.isEmpty(circleId) && !refreshListView.isOnRefreshing();
	}

	public boolean canHandleDoubleTap() {
		return canRefresh();
	}

	public void handleDoubleTap() {
		listView.setSelection(0);
	}

	public void notifyAdapterChanged() {
		circleAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs both the cover view and a circle model; the drawables are placeholders used until
	 * loading ends.
	 */
	public void loadCircleImages() {
		if (coverImage != null && circleModel != null) {
			// 加载背景图
			MultimediaUtil.loadBigImage(circleModel.posterUrl, coverImage, R.drawable.quanziyonghu_da9, coverLoadListener);
			MultimediaUtil.loadImage(circleModel.portraitUrl, logoImage, R.drawable.loadingyuanda, logoLoadListener);
		}
	}

	public void setupTitleBackButton() {
		titlebar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		titlebar.setLeftButtonClickListener(new CloseClickListener(this));
	}

	public void clearTitlebarButtons() {
		titlebar.hideRightButton();
	}

	/**
	 * Reloads from the first page without the failed-post state check that refreshTopicsByStatus
	 * does.
	 */
	public void reloadCircle() {
		resetPaging();
		loadTopics();
	}

	/**
	 * Result codes: 11 updates the clicked row's text and first thumb; 567 with endActivity above
	 * -1 sets its status to 5, so countPinnedItems(1) no longer counts it; 2000 to 2002 go to
	 * onPostResult; 12 adds a new activity. getClickedPosition must be a valid index into
	 * circleItems.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 11) {
				Content content = (Content) data.getSerializableExtra("content");
				if (content != null) {
					CircleMainModel topic = circleItems.get(circleAdapter.getClickedPosition());
					topic.txtContent = content.getTxt();
					if (content.hasImages()) {
						topic.imgUrl = content.pic.get(0).thm;
					}

					circleAdapter.notifyDataSetChanged();
				}
			} else if (resultCode == 567) {
				int index = data.getIntExtra("endActivity", -1);
				if (index > -1) {
					int pos = circleAdapter.getClickedPosition();
					CircleMainModel item = circleItems.get(pos);
					item.status = 5;
					circleAdapter.notifyDataSetChanged();
				}
			} else if (resultCode == 2000 || resultCode == 2002 || resultCode == 2001) {
				onPostResult(resultCode, data);
			} else if (resultCode == 12) {
				HuodongDetailBean activity = (HuodongDetailBean) data.getSerializableExtra("activity");
				addActivityItem(activity);
			}
		}
	}

	/**
	 * A missing key leaves circleId null and fromPageType 0; the TextUtils.isEmpty checks treat a
	 * null circleId as no circle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			circleId = bundle.getString("circleId");
			fromPageType = bundle.getInt("fromPageType");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_circle_home_yoyo, container, false);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, while getActivity() still returns
		// the activity it was registered with.
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		if (creatorDrawable != null) {
			// getDrawable 的时候，调用了Drawable.setCallback 需要清空它
			creatorDrawable.setCallback(null);
			creatorDrawable = null;
		}
		super.onDetach();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh() {
		// The guard reads as (no id and fromPageType 1) or no model or loading or empty model. All
		// of these, as well as not-open circles and private non-members, only end the refresh and
		// reposition.
		refreshListView.setMode(Mode.BOTH);
		listView.initFooterView();
		if (TextUtils.isEmpty(circleId) && fromPageType == 1 || circleModel == null || isLoading || isCircleEmpty()) {
			refreshListView.setRefreshComplete(3);
			updateEmptyViewPosition();
		} else {
			boolean canRefresh = true;
			if (!(circleModel.status == CircleState.NotOpen.value)) {
				if (circleModel != null && circleModel.memberType <= CircleMemberType.NoMember.value && circleModel.circleType == CircleType.PRIVATE.value) {
					canRefresh = false;
				}
				if (canRefresh) {
					// A real refresh restarts from the first page and checks failed posts first.
					resetPaging();
					refreshTopicsByStatus();
				} else {
					circleAdapter.notifyDataSetChanged();
					refreshListView.setRefreshComplete(3);
					updateEmptyViewPosition();
				}
			} else {
				/** 未开通---初始化界面 **/
				circleAdapter.notifyDataSetChanged();
				refreshListView.setRefreshComplete(3);
				updateEmptyViewPosition();
			}
		}

	}

	/***
	 * 当前圈数据是否为空
	 * 
	 * @return
	 */
	final boolean isCircleEmpty() {
		// True with no model or a model whose id is empty.
		return circleModel == null || TextUtils.isEmpty(circleModel.id);
	}

	final String getCircleId() {
		return circleId;
	}

	/**
	 * 
	 * 删除已经发送成功
	 */
	final void removeSentItems() {
		/** 成功发送的， 删掉 **/
		for (int i = 0; i < circleItems.size();) {
			// The index advances only when the row is kept, so consecutive Success rows are all
			// removed.
			if (circleItems.get(i).sendStates == YoYoEnum.SendStatus.Success.getValue()) {
				circleItems.remove(i);
			} else {
				i++;
			}
		}
	}

	/**
	 * 上拉刷新--特殊情况如下： 1.未开通 2.无圈ID或详细信息 3.私密圈的非成员
	 */
	@Override
	public void onPullUpToRefresh() {
		// Uses the same guards as pull-down but keeps the cursors, so the next page follows the
		// last one loaded.
		boolean canLoadMore = true;
		if (TextUtils.isEmpty(circleId) && fromPageType == 1 || circleModel == null || isLoading) {
			canLoadMore = false;
		} else if (isCircleEmpty()) {
			canLoadMore = false;
		} else if (circleModel.memberType == CircleMemberType.NoMember.value && circleModel.circleType == CircleType.PRIVATE.value) {
			canLoadMore = false;
		}
		if (canLoadMore) {
			if (circleModel.status == CircleState.NotOpen.value) {
				/** 未开通圈子中 **/
				circleAdapter.notifyDataSetChanged();
				refreshListView.setRefreshComplete(3);
				updateEmptyViewPosition();
			} else {
				refreshListView.setRefreshing();
				refreshTopicsByStatus();
			}
		} else {
			refreshListView.setRefreshComplete(3);
			updateEmptyViewPosition();
		}
	}

	/**
	 * 下拉缩放时显示刷新状态
	 * 
	 * @param position
	 */
	@Override
	public void onPullZooming(int position) {
		// While the cover zooms, the list shows the top refresh state and the footer text.
		refreshListView.setOnRefreshing(Mode.PULL_FROM_START);
		listView.setShowTextView(true);
	}

	/**
	 * 置为下拉状态
	 */
	@Override
	public void onPullZoomEnd() {
		// Releasing the zoom triggers the same path as a pull-down refresh.
		onPullDownToRefresh();
	}

	/**
	 * 通知刷新回调
	 */
	public void notifyRefreshCallback() {
		// Called from setListener; does nothing when no callback is set.
		if (refreshCallback != null) {
			refreshCallback.onComplete();
		}
	}

	/**
	 * 开始刷新
	 */
	public void startRefreshing() {
		// The refresh header appears even without a circle id, but LoadTopicThread starts only
		// when one is set.
		isLoading = true;
		refreshListView.setOnRefreshing(Mode.PULL_FROM_START);
		if (!TextUtils.isEmpty(circleId)) {
			new LoadTopicThread(this).start();
		}
	}

	/**
	 * With failed ids, the server is asked for their send states and TopicListHandler gets the
	 * reply; otherwise the page loads directly.
	 */
	public void refreshTopicsByStatus() {
		String concatedIds = collectFailedIds();
		if (TextUtils.isEmpty(concatedIds)) {
			loadTopicsFallback();
		} else {
			ApiRequests.requestSendStates(concatedIds, getCreateTopicType(), new TopicListHandler(this));
		}
	}

	protected void loadTopicsFallback() {
		loadTopics();
	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void setListener() {
		// Needs circleAdapter from bindData and the views from findView. The right button starts
		// hidden until updateFilterButton shows it.
		super.setListener();
		registerUpdateReceiver();
		titlebar.setLeftButtonClickListener(new ToggleOnClickListener(this));
		titlebar.setRightButtonClickListener(new ShowFilterMenuClickListener(this));
		titlebar.hideRightButton();
		refreshListView.setOnPullZoomListener(this);
		listView.setXListViewListener(this);
		notifyRefreshCallback();
		qrCodeView.setOnClickListener(new QuickMarkerClickListener(this));
		headerView.setOnClickListener(new JoinCircleClickListener(this));
		closedView.setOnClickListener(new CircleClosedClickListener(this));
		circleAdapter.setSendCallback(new CircleResultCallback(this));
		noCircleView.findViewById(R.id.find_circle_textview).setOnClickListener(new FindCircleClickListener(this));
		transparentView.setOnClickListener(new ToggleOffClickListener(this));
	}

	/**
	 * 收集发送失败的帖子ID，以逗号分隔
	 * 
	 * @return 发送失败的帖子ID
	 */
	public String collectFailedIds() {
		// When the list has rows, failed ids come from it, e.g. a(Fail), b(Success), c(UplodFail)
		// give "a,c" once the trailing comma is trimmed. When the list is empty they come from
		// pendingPosts instead, e.g. x(Fail), y(UplodFail) give "x,y".
		if (failedIdsBuilder == null) {
			failedIdsBuilder = new StringBuilder();
		} else {
			failedIdsBuilder.delete(0, failedIdsBuilder.length());
		}
		if (circleItems.size() > 0) {
			if (circleItems == null || circleItems.size() == 0) {
				return "";
			}
			int size = circleItems.size();
			for (int i = 0; i < size; i++) {
				boolean succesNoEqual = circleItems.get(i).sendStates == YoYoEnum.SendStatus.Fail.getValue();
				boolean uploadNotEqual = circleItems.get(i).sendStates == YoYoEnum.SendStatus.UplodFail.getValue();
				if (succesNoEqual || uploadNotEqual) {
					failedIdsBuilder.append(circleItems.get(i).id).append(",");
				}
			}
			/** 最后一个逗号 **/
			if (failedIdsBuilder.length() > 0) {
				failedIdsBuilder.delete(failedIdsBuilder.length() - 1, failedIdsBuilder.length());
			}
		} else {
			if (pendingPosts == null || pendingPosts.size() == 0) {
				return "";
			}

			int size = pendingPosts.size();
			for (int i = 0; i < size - 1; i++) {

				boolean succesNoEqual = pendingPosts.get(i).sendStatus == YoYoEnum.SendStatus.Fail.getValue();
				boolean uploadNotEqual = pendingPosts.get(i).sendStatus == YoYoEnum.SendStatus.UplodFail.getValue();
				if (succesNoEqual || uploadNotEqual) {
					failedIdsBuilder.append(pendingPosts.get(i).getId()).append(",");
				}
			}

			boolean succesNoEqual = pendingPosts.get(size - 1).sendStatus == YoYoEnum.SendStatus.Fail.getValue();
			boolean uploadNotEqual = pendingPosts.get(size - 1).sendStatus == YoYoEnum.SendStatus.UplodFail.getValue();
			if (succesNoEqual || uploadNotEqual) {
				failedIdsBuilder.append(pendingPosts.get(size - 1).getId());
			}
		}
		return failedIdsBuilder.toString();
	}

	public String getCreateTopicType() {
		return SSTM.getCreateTopicType();
	}

	/**
	 * 更新列表第一个空视图的位置
	 */
	public void updateEmptyViewPosition() {
		// The top margin is the 302dp header plus an extra offset plus 110dp per row. For example,
		// three rows outside the description case give 302 + 0 + 330 = 632dp, with a 100dp footer.
		int headerHeight = DisplayUtils.dpToPx((float) 302);
		int normal = 0;
		int footHeight = DisplayUtils.dpToPx((float) 100);
		if (circleModel != null && TextUtils.isEmpty(circleModel.hostId) && fromPageType != 1) {
			// The description case adds descriptionHeight and 20dp of footer; otherwise an empty
			// list adds the 50dp height of the empty label.
			if (circleModel.status == CircleState.NotOpen.value) {
				normal = descriptionHeight;
				footHeight += DisplayUtils.dpToPx((float) 20);
			}
		} else {
			if (circleItems.size() == 0) {
				normal = DisplayUtils.dpToPx((float) 50);
			}
		}
		int topHeight = normal + (circleItems.size() * DisplayUtils.dpToPx((float) 110));
		int topMarginHeight = headerHeight + topHeight;
		listView.updateFirstEmptyView(topMarginHeight, footHeight);

	}

	/**
	 * Same layout as updateEmptyViewPosition without the extra offset, using a 50dp footer.
	 */
	public void updateEmptyViewPositionNoData() {
		int headerHeight = DisplayUtils.dpToPx((float) 302);
		int footHeight = DisplayUtils.dpToPx((float) 50);
		int topHeight = (circleItems.size() * DisplayUtils.dpToPx((float) 110));
		int topMarginHeight = headerHeight + topHeight;
		listView.updateFirstEmptyView(topMarginHeight, footHeight);

	}

}
