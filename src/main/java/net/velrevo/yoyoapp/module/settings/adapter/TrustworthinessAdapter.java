/*
 * Lists IntegralTrustworthinessItem records as text rows from one layout. The constructor passes
 * the list to BaseListAdapter and keeps the same reference for getView, so both read one list.
 * getView fills the title, time and score texts of each row from the record at its position.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.IntegralTrustworthinessItem;

/**
 * 信义分记录列表适配器: each row shows what was done, when, and the score it gave.
 */
public class TrustworthinessAdapter extends BaseListAdapter<IntegralTrustworthinessItem> {

	private final LayoutInflater inflater;
	private final List<IntegralTrustworthinessItem> items;

	public TrustworthinessAdapter(Context context, List<IntegralTrustworthinessItem> items) {
		super(context, items);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_integral_experience_text_yoyo, null);
			// The icon and shielding views are hidden once, when a row is inflated; recycled rows
			// keep that state and only get new texts.
			convertView.findViewById(R.id.circle_iamgeview_icon).setVisibility(View.GONE);
			convertView.findViewById(R.id.circle_fans_shielding).setVisibility(View.GONE);
		}
		IntegralTrustworthinessItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.circle_title_text)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.circle_fans_text)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.circle_value_number)).setText(item.getScore() + "分");
		return convertView;
	}
}
