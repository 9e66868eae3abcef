/*
 * Lists private circles as CircleItemView rows. Each bind attaches a click listener that records
 * the tapped position in selectedPosition and opens that circle's detail page.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;

public class PrivateCircleAdapter extends BaseListAdapter<PrivateCircleModel> {

	/**
	 * Starts at 0 and is written by PrivateCircleClickListener on each click.
	 */
	int selectedPosition=0;
	
	public PrivateCircleAdapter(Context context, List<?> list) {
		super(context, list);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=new CircleItemView(context);
			// The fixed height is set only when the view is created, and recycled views keep it.
			setItemHeight(convertView,(int)context.getResources().getDimension(R.dimen.a_130));
		}
		final PrivateCircleModel model=list.get(position);
		((CircleItemView)convertView).bindPrivateCircle(model);
		convertView.setOnClickListener(new PrivateCircleClickListener(this, position,model));
		return convertView;
	}

}
