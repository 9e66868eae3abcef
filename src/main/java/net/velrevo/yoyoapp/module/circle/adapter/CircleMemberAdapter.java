/*
 * Binds circle members into rows of an expandable list, using the inherited groups and children.
 * getChildView creates or recycles a UserItemView, sets its divider for the row's place in the
 * group, and passes the child model to bindView. bindView fills in the avatar, name, labels and
 * level text, and attaches a listener that opens the member's personal page. circleType picks
 * which model text becomes the level text, and layoutMode picks the content height and the second
 * line.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleMemberAdapter extends
		CircleExpandableAdapter<CircleMemberModel> {

	/**
	 * Only a default; the constructor always overwrites this and layoutMode.
	 */
	private int circleType = YoYoEnum.CircleType.PRIVATE.value;
	private int layoutMode = 0;

	public CircleMemberAdapter(Context context, List<String> groups,
			Map<String, List<CircleMemberModel>> children, int circleType,
			int layoutMode) {
		super(context, groups, children);
		this.circleType = circleType;
		this.layoutMode = layoutMode;
	}

	private void bindView(UserItemView itemView, CircleMemberModel model) {
		itemView.loadAvatar(model.portraitUrl);
		itemView.setName(model.nickname);
		itemView.setLabels(model.gender,
				model.circleTalentStatus == 1,
				YoYoEnum.MemberGrade.MemberGradeEnum(model.memberGrade), model.pointGrade);

		// Public circles show the member's impression; any other circle type shows the alias.
		if (circleType == YoYoEnum.CircleType.PUBLIC.value) {
			itemView.setLevelText(model.getImpression());
		} else
			itemView.setLevelText(model.getAlias());

		// The cast requires the content layout to sit in a RelativeLayout. Both branches assign
		// the height because a recycled view keeps the height from its earlier bind.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView
				.getContentLayout().getLayoutParams();
		if (layoutMode == 2)
			lp.height = (int) context.getResources().getDimension(R.dimen.a_90);
		else
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// In layoutMode 2 the second line is cleared; every other mode shows the landlord flag and
		// a second string that the model derives from the mode.
		if (layoutMode == 2) {
			itemView.setSearchQuery("");

		} else {
			itemView.setHostMode(
					(model.isLandlord == 1),
					model.getCircleMemberSecondString(layoutMode));

		}

		itemView.setOnClickListener(new CircleMemberClickListener(this, model));

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {

			v = new UserItemView(context);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int) context.getResources().getDimension(R.dimen.a_130));
			v.setLayoutParams(params);
			((UserItemView) v).ensureDivider();

		}

		// Only the last child of a group hides the divider: with three children, position 2 gets
		// GONE. Visibility is set in both directions because the view may be recycled.
		if (getChildrenCount(groupPosition) - 1 == childPosition) {
			((UserItemView) v).setDividerVisibility(View.GONE);

		}

		else
			((UserItemView) v).setDividerVisibility(View.VISIBLE);

		final CircleMemberModel model = (CircleMemberModel) getChild(
				groupPosition, childPosition);

		if (model != null)
			bindView((UserItemView) v, model);

		return v;

	}

}
