/*
 * Lists sign-up applications for an activity as UserItemView rows. Each row shows the applicant's
 * avatar, name and labels, plus either the credit and join counts or a processed note. A tap on a
 * pending row's container copies that row's view, user id and activity id into shared fields and
 * opens the reject/accept menu. The chosen entry calls sendApply, and ApplyResponseHandler updates
 * userView when the server answers. A tap elsewhere on the row opens the applicant's personal
 * page.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleCallback;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongJoininApplyBean;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongJoininApplyItem;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * Adapter for the list of sign-up applications. The accept and reject actions act on the row
 * that was tapped.
 */
public class JoininApplyAdapter extends BaseListAdapter<HuodongJoininApplyBean> {
	private CircleCallback listener;
	Context context;
	private List<HuodongJoininApplyBean> beans;
	/**
	 * Bean of the row bound most recently, from which bindItem reads the status, the activity id
	 * and the applicant list.
	 */
	HuodongJoininApplyBean current;
	private int mode = 0;
	/**
	 * Reject/accept menu shared by all rows, created on first use by ApplyClickListener.
	 */
	protected ListPopupMenu sheet;
	UserItemView userView;
	String userId;
	String activityId;
	private String stateText;
	private int status;
	/**
	 * One handler serves every sendApply call, so each reply acts on the shared userView.
	 */
	private ResponeHandler<payOrderFormEstablishItem> responseHandler = new ApplyResponseHandler(this);

	public JoininApplyAdapter(Context context, List<HuodongJoininApplyBean> beans) {
		super(context, beans);
		this.context = context;
		this.beans = beans;
	}

	// 绑定View
	private void bindItem(final List<HuodongJoininApplyBean> list,
			View convertView, int position) {
		current = list.get(position);

		UserItemView userItemView;
		if (convertView == null)
			userItemView = new UserItemView(context);
		else
			userItemView = (UserItemView) convertView;

		// The applicant is taken from the bean's own list, at the same position the bean has in
		// beans.
		HuodongJoininApplyItem applyItem = current.getList().get(position);
		// userView, userId and activityId are overwritten on every bind. The click listener restores
		// them for the tapped row before the menu is shown.
		userView = userItemView;
		userItemView.loadAvatar(applyItem.getPortraitUrl());
		userItemView.setName(applyItem.getNickname());
		userItemView.setLabels(applyItem.getGender(), applyItem
				.getCircleTalentStatus() != 0, YoYoEnum.MemberGrade.MemberGradeEnum(applyItem
				.getMemberGrade()), applyItem.getPointGrade());
		userId = applyItem.getId();
		
		status = current.getStatus();
		activityId = current.getActivityId();
		DebugLog.logDebug("-----------status-------" + status);
		int creditScore = applyItem.getCreditscore();
		int numPerson = applyItem.getJoincount();
		// Status 0 is a pending application. For example, credit score 80 and join count 3 give
		// 信用分：80, two tabs, then 参加活动：3个, and the row gets the accept/reject action.
		if (status == 0) {
			stateText = "信用分：" + creditScore + "\t\t参加活动：" + numPerson +"个";
			userItemView.setSearchQuery(stateText);
			userItemView.setRoleStyle(0, "");

			final UserItemView rowView = userItemView;
			final String rowUserId = userId;
			final String rowActivityId = activityId;
			final View.OnClickListener applyListener = new ApplyClickListener(this);
			userItemView.getContainer().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					userView = rowView;
					userId = rowUserId;
					activityId = rowActivityId;
					applyListener.onClick(v);
				}
			});
		} else {
			stateText = "报名申请已处理";

			userItemView.setSearchQuery(stateText);
		}
		// Set on the whole row and recreated on each bind, so it opens the applicant currently
		// shown.
		userItemView.setOnClickListener(new PersonClickListener(this, applyItem));
	}

	// 发送申请
	public void sendApply(int state, String hdId, String userId) {
		
		// The hint stays up until ApplyResponseHandler hides it, on success or failure.
		LoadingHint.showHint(context);
		Map<String, String> queryArgs = new HashMap<String, String>();
		queryArgs.put("activityId", hdId);
		queryArgs.put("userId", userId);
		String url;
		// State 0 selects the reject URL, and any other value, 1 included, selects accept.
		if (state == 0) {
			url = ApiUrls.getRejectApplyUrl();
		} else {
			url = ApiUrls.getAcceptApplyUrl();
		}
		YoYoClient.startRequestHadId(url, queryArgs, responseHandler);
	}

	public void setListener(CircleCallback listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = new UserItemView(context);
		} else {
			view = convertView;
		}
		// The horizontal padding from a_30 is reapplied on each call so that reused views keep it;
		// top and bottom padding are zero.
		int padding = (int) context.getResources().getDimension(R.dimen.a_30);
		view.setPadding(padding, 0, padding, 0);
		bindItem(beans, view, position);

		return view;
	}
	
}
