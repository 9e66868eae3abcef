/*
 * Renders the list of members waiting to be reviewed as recommended circle masters, with one
 * UserItemView per row. getView creates a row only when no recycled view is given, then bindItem
 * fills that row from the model at the position. Binding resets the row's content, turns its right
 * text view into an a_16 by a_27 image with no text or padding, and shows the reason as subtext.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.ApplyMasterMembersModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 审核圈主推荐列表的适配器
 * 
 */
public class ApplyMasterMembersAdapter extends BaseListAdapter<ApplyMasterMembersModel> {

	public ApplyMasterMembersAdapter(Context context, List<?> data) {
		super(context, data);
	}

	private void bindItem(int position, UserItemView view) {
		ApplyMasterMembersModel model = list.get(position);
		view.loadAvatar(model.portraitUrl);
		view.bindUserName(model.nickname);

		view.setName(model.nickname);
		String impression = model.getImpression();
		view.setLevelText(impression);
		// A circleTalentStatus of exactly 1 marks the member as a talent; any other value does
		// not.
		boolean isTalent = model.circleTalentStatus == 1 ? true : false;

		view.setLabels(model.gender, isTalent,
				YoYoEnum.MemberGrade.MemberGradeEnum(model.memberGrade),
				model.pointGrade);

		// 置空
		view.clearContent();
		// The right view is restyled on every bind, so a recycled row never keeps text or padding
		// from an earlier member.
		view.getRightTextView().setBackgroundResource(R.drawable.rukou);
		RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) view
				.getRightTextView().getLayoutParams();
		ivParams.width = (int) context.getResources().getDimension(R.dimen.a_16);
		ivParams.height = (int) context.getResources().getDimension(R.dimen.a_27);
		view.getRightTextView().setPadding(0, 0, 0, 0);
		view.getRightTextView().setText("");
		view.setSubText(model.reason);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		// Size and padding are set only when the view is first built; recycled rows keep them. For
		// example, with a_10 = 10px a row is 130px high with 30px padding on each side.
		if (convertView == null) {
			v = new UserItemView(context);
			int unit = (int) context.getResources().getDimension(R.dimen.a_10);
			v.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, unit * 13));

			// 设置大小
			v.setPadding(unit * 3, 0, unit * 3, 0);
		} else {
			v = convertView;
		}

		// 绑定数据
		bindItem(position, (UserItemView) v);

		return v;
	}
}
