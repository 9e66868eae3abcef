/*
 * Lists special offers as poster images, each with a receive button. The button reports the row's
 * position through a CategoryClickListener with code 13. getView inflates a row once, keeps its
 * views in a SpecialPreferentialViewHolder tag and binds the item at that position.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.module.settings.entity.SpecialModel;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 特色优惠适配器
 * */
public class SpecialPackageAdapter extends BaseListAdapter<SpecialModel> {

	/*** 声明上下文 **/
	private Context context;

	public SpecialPackageAdapter(Context context, List<?> list) {
		// The superclass is built from the list alone, so the context used to inflate rows is kept
		// in this class's own field.
		super(list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialPreferentialViewHolder holder = null;
		if (convertView == null) {
			holder = new SpecialPreferentialViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_special_preferential_listview_yoyo, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.characteristic_preferential_img);
			holder.receiveButton = (Button) convertView
					.findViewById(R.id.receive_preferential);
			holder.dataShowText = (TextView) convertView
					.findViewById(R.id.data_show_layout);
			holder.dataLayout = (LinearLayout) convertView
					.findViewById(R.id.show_data_linear_layout);
			convertView.setTag(holder);
		} else {
			holder = (SpecialPreferentialViewHolder) convertView.getTag();
		}

		// With an empty list the row shows the data text and hides the data layout instead of
		// binding an item.
		if (list.size() > 0) {
			// 展示图片
			bindPreferential(holder, position);
		} else {
			holder.dataShowText.setVisibility(View.VISIBLE);
			holder.dataLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void bindPreferential(SpecialPreferentialViewHolder holder,
			int position) {
		SpecialModel specialModel = list.get(position);
		String imageUrl = specialModel.getPosterUrl();
		MultimediaUtil.loadImage(imageUrl, holder.image,
				R.drawable.teshuyouhui_ceshitu);
		// Set on every bind, so a recycled row's button reports its new position.
		holder.receiveButton.setOnClickListener(new CategoryClickListener(this,
				position, 13));
	}
}
