/*
 * Expandable list of circle managers grouped under catalog names. It uses the caller's name list
 * and map directly as its data, without copying them. Each child is a UserItemView bound from the
 * model at that group and position, with a click listener that opens the person's zone.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ManagerGroupAdapter extends CircleExpandableAdapter<ManagerGroupModel> {
	/**
	 * Chooses which remark text the models return; it is read at each bind, so only rows bound
	 * afterwards reflect a change.
	 */
	private int remarkMode;
	
	public ManagerGroupAdapter(Context context,
			List<String> catalogs,
			HashMap<String, List<ManagerGroupModel>> mData) {
		super(context);
		this.groupNames=catalogs;
		this.childMap=mData;
	}

	public void bindMemberView(int groupPosition, int childPosition,
			UserItemView view) {
		// The last child of a group hides its divider, and every other child makes sure the
		// divider exists and shows it, which also resets recycled views.
		if (((List<ManagerGroupModel>) (childMap.get(groupNames
				.get(groupPosition)))).size() - 1 == childPosition)
			view.setDividerVisibility(View.GONE);
		else 
		{
			view.ensureDivider();
			view.setDividerVisibility(View.VISIBLE);
		}
		ManagerGroupModel model = ((ManagerGroupModel) (((List<ManagerGroupModel>) (childMap
				.get(groupNames.get(groupPosition)))).get(childPosition)));
		view.loadAvatar(model.portraitUrl);
		view.setName(model.nickname);
		view.setLevelText(model.getRemarks(remarkMode));
		view.setSearchQuery(model.getSecondText());
		view.setLabels(model.gender,model.circleTalentStatus!=0, YoYoEnum.MemberGrade.MemberGradeEnum(model.memberGrade),model.pointGrade);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = new UserItemView(context);
		}
		bindMemberView(groupPosition, childPosition, (UserItemView) convertView);
		convertView.setOnClickListener(new ManagerGroupClickListener(this,groupPosition, childPosition));
		return convertView;
	}

public void setRemarkMode(int remarkMode) {
	this.remarkMode = remarkMode;
}

}
