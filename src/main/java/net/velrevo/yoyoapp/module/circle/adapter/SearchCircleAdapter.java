/*
 * Flat list adapter that binds search results into CircleItemView rows; a row click opens the
 * circle's details with detailRequestCode.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;

public class SearchCircleAdapter extends BaseListAdapter<SearchCircleModel> {

	public SearchCircleAdapter(Context context, List<SearchCircleModel> list,
			int startId) {
		super(context, list);
		// Field initializers run before the constructor body, so startId always replaces the
		// default of 15 declared below.
		detailRequestCode = startId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The background is set only on newly created rows; recycled rows already carry it.
			view = new CircleItemView(context);
			view.setBackgroundResource(R.color.appbg);
		}

		SearchCircleModel item = list.get(position);
		((CircleItemView) view).bindSearchCircle(item);
		view.setOnClickListener(new SearchCircleClickListener(this, position));

		return view;
	}

	int detailRequestCode = 15;
}
