/*
 * Shows the discussion posts of one huodong in a pull-to-refresh list that allows both pulling
 * down and pulling up. Pulling down resets to the first page. Pulling up increments pageIndex and
 * sends the lastTime cursor. Replies go to NoticePostHandler and broadcasts to
 * ContactUpdateReceiver, both built with this fragment. complete(), showPostList() and
 * setFooterDividersEnabled() are the package-level hooks that change the list's state. The
 * receiver is registered in setListener and unregistered in onDestroy.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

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
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.huodong.response.HuodongNoticePostRespone;
import net.velrevo.yoyoapp.module.topic.adapter.UploadActivityPostAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * Contact tab of the huodong management screen: the posts of the huodong, paged by the time of
 * the last post, newest first.
 */
public class HuodongContactFragment extends BaseFragment {

	String huodongId;
	/**
	 * Only the value 1 matters: on page 1, loadPosts clears the cursor. The number itself is never
	 * sent.
	 */
	int pageIndex = 1;
	/** Paging cursor: the bigintTime of the last post loaded; empty for the first page. */
	String lastTime = "";
	List<TopicPost> postList = new ArrayList<TopicPost>();
	UploadActivityPostAdapter adapter;
	View emptyView;
	RefreshListView refreshListView;
	ListView listView;

	/**
	 * Created at field initialisation with this fragment, before onCreate runs.
	 */
	private ResponeHandler<HuodongNoticePostRespone> postsHandler = new NoticePostHandler(this);
	/**
	 * Listens for the circle refresh and post-update actions added to the filter in setListener.
	 */
	private UpdateReceiver updateReceiver = new ContactUpdateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// An id already set through setHuodongId is not overwritten by the arguments.
		if (args != null && huodongId == null) {
			huodongId = args.getString("activityId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_huodong_contact_yoyo, container, false);
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		refreshListView = (RefreshListView) view.findViewById(R.id.huodong_contact_lv);
		emptyView = view.findViewById(R.id.huodong_contact_empty);
		// Mode.BOTH enables both pull-down refresh and pull-up loading.
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
	}

	@Override
	protected void bindData() {
		super.bindData();
		adapter = new UploadActivityPostAdapter(getActivity(), postList, null, null);
		adapter.setOperateListener(new ContactRefreshListener(this));
		listView.setAdapter(adapter);
		// Without an id, no first load is made.
		if (huodongId != null) {
			loadPosts(huodongId);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CircleConstants.getRefreshAction());
		filter.addAction(CircleConstants.getPostUpdateAction());
		// Paired with unregisterReceiver in onDestroy on the same host activity.
		getActivity().registerReceiver(updateReceiver, filter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				// The page actually fetched is picked by lastTime; pageIndex only rises above 1 so
				// that loadPosts keeps the cursor.
				pageIndex++;
				loadPosts(huodongId);
			}
		});
	}

	public void setHuodongId(String huodongId) {
		this.huodongId = huodongId;
	}

	/** Reloads from the first page. */
	public void refresh() {
		pageIndex = 1;
		lastTime = "";
		loadPosts(huodongId);
	}

	public void loadPosts(String huodongId) {
		// The first page always goes out with an empty cursor, so a stale lastTime is never sent
		// with page 1.
		if (pageIndex == 1) {
			lastTime = "";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", huodongId);
		params.put(CircleConstants.getTypeKey(), "8");
		params.put("bigintTime", lastTime);
		// The request is asynchronous, and its reply reaches postsHandler.
		YoYoClient.startRequestHadId(ApiUrls.getActivityDiscussUrl(), params, postsHandler);
	}

	/** Ends the refresh animation and the loading hint, whatever the reply. */
	final void complete() {
		LoadingHint.hideHint();
		// refreshListView is null before findView, so a reply that arrives earlier only hides the
		// hint.
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}

	/** Shows the list again after posts were added. */
	final void showPostList() {
		emptyView.setVisibility(View.GONE);
		listView.setFooterDividersEnabled(true);
	}

	/** With no posts, the list draws no footer divider under the empty view. */
	final void setFooterDividersEnabled() {
		listView.setFooterDividersEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the activity that setListener registered on. getActivity() must still
		// return it at this point.
		getActivity().unregisterReceiver(updateReceiver);
	}
}
