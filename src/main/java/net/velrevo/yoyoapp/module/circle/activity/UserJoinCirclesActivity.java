/*
 * Shows the circles a given user has joined. Request type 16 is used only when a FROM_TYPE_KEY of
 * 10 names a user other than the current one; every other case keeps 8. The type picks which
 * handler receives the pages and how a return from a circle detail changes the list: with type 8
 * the circle is removed, otherwise its membership flips. Static flags on CircleDetailActivity and
 * CircleConstants carry these changes between screens, and the ids of exited circles are broadcast
 * when the screen is destroyed.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.JoinedCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList2;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

/**
 * 某个用户加入的圈子列表
 * 
 */
public class UserJoinCirclesActivity extends CircleListViewBaseActivity {
	private int fromType = 0;
	private String username = "";
	private int gender = -1;// 0女， 1男

	private int requestType = 8;

	private String title;

	List<FriendJoinCircleModel> circles = new ArrayList<FriendJoinCircleModel>();

	private ResponeHandler<FriendJoinCircleModelList> circlesHandler = new UserJoinCirclesHandler(this);

	private ResponeHandler<FriendJoinCircleModelList2> circlesPageHandler = new UserJoinCirclesPageHandler(this);
	/**
	 * A non-zero count turns the footer or the empty hint into a notice of that many private
	 * circles visible only to friends.
	 */
	int circleCount;// 加入的圈子总数

	@Override
	protected void findView() {
		super.findView();

	}

	@Override
	protected void getIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			fromType = bundle.getInt("FROM_TYPE_KEY");
			gender = bundle.getInt("gender");
			username = bundle.getString("username");
			// Types 8 and 9 only pick a title; type 10 compares username with the current user,
			// giving type 8 for oneself and 16 for anyone else, with the female title only when
			// gender is 0.
			switch (fromType) {
			case 8:
				title = getResources().getString(R.string.friend_join_in_circle);
				break;
			case 9:
				title = getResources().getString(R.string.circle_experience_title);
				break;
			case 10:
				if (XmppUtils.getCurrentUserName().equals(username)) {
					title = getResources().getString(R.string.me_join_circle);
					requestType = 8;
					break;
				} else {
					requestType = 16;
					if (gender == 0) {
						title = getResources().getString(R.string.she_join_circle);
					} else {
						title = getResources().getString(R.string.he_join_circle);
					}
					break;
				}
			default:
				break;
			}
		}
		// Any case that set no title, including a missing bundle, falls back to the friend-circles
		// title.
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.friend_join_in_circle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared at once so a later resume does not apply the same change twice.
		if (CircleDetailActivity.needsRefresh) {
			CircleDetailActivity.needsRefresh = false;
			// The adapter's last position marks the circle that was opened; it is checked against
			// the list size before use.
			int position = ((JoinedCircleAdapter) getCircleAdapter()).getLastPosition();
			if (position < circles.size()) {
				if (requestType == 8) {
					circles.remove(position);
				} else {
					FriendJoinCircleModel model = circles.get(((JoinedCircleAdapter) getCircleAdapter()).getLastPosition());
					// Any member type other than NoMember becomes NoMember, and NoMember becomes
					// Member.
					if (model.memberType==CircleMemberType.NoMember.value) {
						model.memberType = CircleMemberType.Member.value;
					} else {
						model.memberType = CircleMemberType.NoMember.value;
					}
				}
				getCircleAdapter().notifyDataSetChanged();
			}

		}
	}

	@Override
	protected void onDestroy() {
		if (CircleConstants.circleExited) {
			// The cast to ArrayList must hold at run time for putSerializable; the ids are sent
			// with code -301.
			List<String> ids = ((JoinedCircleAdapter) getCircleAdapter()).getRemovedIds();
			if (ids != null && ids.size() > 0) {
				Bundle data = new Bundle();
				data.putSerializable("exitCircleIds", (ArrayList<String>) ids);
				data.putInt("code", -301);
				BroadcastUtil.sendBroadcast(this, CircleConstants.getExitCircleAction(), data);
			}
		}
		super.onDestroy();
	}

	@Override
	public int getDataCount() {
		return circles.size();
	}

	@Override
	protected void onLoadMore() {
		loadCircles();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadCircles();
	}

	public void loadCircles() {
		showLoading();
		// Parameters are rebuilt each time; type 8 results go to circlesPageHandler and other
		// types to circlesHandler, whose model types differ.
		getRequestParams().clear();
		getRequestParams().put("type", String.valueOf(requestType));
		getRequestParams().put("buserId", username);
		getRequestParams().put(CircleConstants.getCurrentPageKey(), String.valueOf(getCurrentPage()));
		getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());
		if (requestType == 8) {
			ApiRequests.getCircleList(getRequestParams(), circlesPageHandler);
		} else {
			ApiRequests.getCircleList(getRequestParams(), circlesHandler);
		}
	}

	@Override
	public void initFooterView() {
		// A centered TextView at a_40 height; updateFooter and resetFooter later rewrite its text
		// and height.
		footerView = new TextView(this);
		footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		params.width = AbsListView.LayoutParams.MATCH_PARENT;
		params.height = (int) getDimension(R.dimen.a_40);
		footerView.setLayoutParams(params);
		((TextView) footerView).setGravity(Gravity.CENTER);
		((TextView) footerView).setTextAppearance(this, R.style.a30b);
		getCircleListView().addFooterView(footerView);
		getCircleListView().setFooterDividersEnabled(false);
	}

	@Override
	public void updateFooter() {
		// With a count of 3 and no circles shown, the empty hint carries the 3-private-circles
		// notice; with circles shown, the same text goes into a footer grown to a_150.
		if (circleCount != 0) {
			if (circles.size() == 0) {
				if (gender == 0) {
					showEmptyHint("" + circleCount + "个私人圈, 只有好友可见", R.style.a36_99, (int) getDimension(R.dimen.a_150));
				} else {
					showEmptyHint("" + circleCount + "个私人圈, 只有好友可见", R.style.a36_99, (int) getDimension(R.dimen.a_150));
				}

			} else {
				if (gender == 0) {
					((TextView) footerView).setText("" + circleCount + "个私人圈, 只有好友可见");
				} else {
					((TextView) footerView).setText("" + circleCount + "个私人圈, 只有好友可见");
				}
				setFooterHeight((int) getDimension(R.dimen.a_150));
			}
		} else {
			// With no hidden circles the footer goes blank at a_40, and an empty list gets the
			// no-circles hint.
			if (circles.size() == 0) {
				showEmptyHint("暂无加入的圈子", R.style.a36_99, (int) getDimension(R.dimen.a_150));
			}
			resetFooter();
		}
	}

	final void resetFooter() {
		((TextView) footerView).setText("");
		setFooterHeight((int) getDimension(R.dimen.a_40));
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void bindData() {
		// Both static flags are reset before loading, so a flag left by an earlier screen cannot
		// remove a circle on resume or set off the exit broadcast.
		CircleDetailActivity.needsRefresh = false;
		CircleConstants.circleExited = false;
		initListView();
		// The adapter is told whether the list belongs to the current user.
		setCircleAdapter(new JoinedCircleAdapter(this, circles, XmppUtils.getCurrentUserName().equals(username)));
		super.bindData();
		setTitle(title);
		loadCircles();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 8) {
				// A result code of 8 marks the circle at the returned position as NoMember with
				// applyRoleType 1; a missing position reads as 0.
				int position = data.getIntExtra("position", 0);
				circles.get(position).memberType = CircleMemberType.NoMember.value;
				circles.get(position).applyRoleType = 1;
				getCircleAdapter().notifyDataSetChanged();
			}
		}
	}
}
