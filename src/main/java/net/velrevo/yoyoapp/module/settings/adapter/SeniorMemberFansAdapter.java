/*
 * Shows senior member fan-number entries as CircleItemView rows, each filled through
 * bindSeniorMember.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModel;

public class SeniorMemberFansAdapter extends
		BaseListAdapter<SeniorMemberFansNoModel> {

	public SeniorMemberFansAdapter(Context context, List<?> list, String extra) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// New rows get the fixed a_130 height only on creation; recycled rows keep it.
		if (view == null) {
			view = new CircleItemView(context);
			setItemHeight(view, (int) context.getResources().getDimension(
					R.dimen.a_130));
		}
		CircleItemView item = (CircleItemView) view;
		item.bindSeniorMember(list.get(position));
		// The listener is replaced on each bind, so a recycled row reports its current position,
		// with action code 13.
		item.getActionView().setOnClickListener(
				new CategoryClickListener(this, position, 13));
		return view;
	}

}
