/*
 * Binds circle category rows, each showing a round logo, a name and a flame marker. getView
 * inflates a row once and caches its three views in a ClassifyCircleViewHolder stored as the view
 * tag. It then hands the item at that position to bindItem. bindItem sets every view on each call,
 * so a recycled row carries nothing over from an earlier item.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class CircleListAdapter extends
		BaseListAdapter<RecruitCentralityCircleClassifyCircleListItem> {
	// 声明打气机
	private LayoutInflater inflater;
	/**
	 * Same list handed to the superclass; getView reads rows from it by position.
	 */
	private List<RecruitCentralityCircleClassifyCircleListItem> items;

	public CircleListAdapter(Context context,
			List<RecruitCentralityCircleClassifyCircleListItem> items) {
		super(context, items);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyCircleViewHolder holder = null;
		if (convertView == null) {
			holder = new ClassifyCircleViewHolder();
			convertView = inflater.inflate(
					R.layout.recruit_centrality_circle_classify_item_yoyo, null);
			holder.logo = (CircleImageView) convertView
					.findViewById(R.id.classify_circle_logo);
			holder.name = (TextView) convertView
					.findViewById(R.id.classify_circle_name);
			holder.flame = (ImageView) convertView
					.findViewById(R.id.classify_circle_flame);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyCircleViewHolder) convertView.getTag();
		}

		// 绑定数据
		bindItem(items.get(position), holder);
		return convertView;
	}

	private void bindItem(RecruitCentralityCircleClassifyCircleListItem item,
			ClassifyCircleViewHolder holder) {
		// Appending "" means the logo URL is never null, so a missing one is loaded as "null",
		// which fails to the placeholder. A missing name leaves the text empty.
		String logoUrl = item.getPortraitUrl() + "";
		String name = item.getName();
		int isFire = item.getIsfire();
		if (logoUrl != null) {
			MultimediaUtil.loadImage(logoUrl, holder.logo,
					R.drawable.quanziyonghu_xiao);
		}
		if (name != null) {
			holder.name.setText(name);
		} else {
			holder.name.setText("");
		}
		// Only an isfire value of 1 shows the flame; any other value hides it, which also clears a
		// flame left on a recycled row.
		if (isFire == 1) {
			holder.flame.setVisibility(View.VISIBLE);
		} else {
			holder.flame.setVisibility(View.GONE);
		}
	}
}
