/*
 * Lists pretty fan numbers in fixed 50 dp rows, each with a price and a member label. The mode
 * passed to the constructor decides the dividers. Mode 1 hides both dividers, mode 2 shows the
 * main divider on every row, and otherwise the last row shows both. Rows are read from the
 * constructor's list of FansContentLianghao entries.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.SelectFansLianghaoItem;
import net.velrevo.yoyoapp.module.settings.entity.SelectFansLianghaoItem.FansContentLianghao;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 申领诜粉靓号的列表
 * 
 */
public class FansLianghaoAdapter extends
		BaseListAdapter<SelectFansLianghaoItem> {
	private Context context;
	private List<FansContentLianghao> items;
	/**
	 * 1 hides both dividers on every row; 2 shows the main divider on every row.
	 */
	private int mode;

	public FansLianghaoAdapter(Context context,
			List<FansContentLianghao> items, int mode) {
		super(context, items);
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LianghaoViewHolder holder = null;
		if (convertView == null) {
			holder = new LianghaoViewHolder();
			convertView = View.inflate(context,
					R.layout.item_text_text_text_yoyo, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,// 宽，MATCH_PARENT为填充父容器
					DisplayUtils.dpToPx(50.0F)));// 高
			holder.divider = convertView.findViewById(R.id.text_xian_syle);
			holder.extDivider = convertView
					.findViewById(R.id.text_xian_ext_syle);
			holder.fansNumberText = (TextView) convertView
					.findViewById(R.id.text_fans_number_txt);
			holder.memberFreeText = (TextView) convertView
					.findViewById(R.id.text_member_free_txt);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.text_price_txt);
			convertView.setTag(holder);
		} else {
			holder = (LianghaoViewHolder) convertView.getTag();
		}
		FansContentLianghao item = items.get(position);
		if (mode == 1) {
			holder.divider.setVisibility(View.GONE);
			holder.extDivider.setVisibility(View.GONE);
		} else {
			// The last row shows both dividers, and in mode 2 the other rows show only the main
			// one; with 5 items, position 4 gets both and position 2 gets one.
			if (items.size() - 1 == position || mode == 2) {
				holder.divider.setVisibility(View.VISIBLE);
				if (items.size() - 1 == position) {
					holder.extDivider.setVisibility(View.VISIBLE);
				} else {
					holder.extDivider.setVisibility(View.GONE);
				}
			}
		}

		// 绑定数据
		int fansNumberText = item.getPrettyFansNo();
		double priceText = item.getShowPrice();
		int memberFreeText = item.getPrettyFansNoType();
		// Appending "" turns the number into text, because setText with a bare int would treat it
		// as a string resource id.
		holder.fansNumberText.setText(fansNumberText + "");
		// A negative price clears the text; 12.5 shows as "￥ 12.5 元".
		if (priceText >= 0) {
			holder.priceText.setText("￥ " + priceText + " 元");
		} else {
			holder.priceText.setText("");
		}
		// Made visible first because a recycled row may have been hidden by the else branch below.
		holder.memberFreeText.setVisibility(View.VISIBLE);
		// Only types 1 and 3 get a label; any other type hides it.
		if (memberFreeText == 1) {
			holder.memberFreeText.setText("荣誉会员免费");
		} else if (memberFreeText == 3) {
			holder.memberFreeText.setText("荣誉会员专享");
		} else {
			holder.memberFreeText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
