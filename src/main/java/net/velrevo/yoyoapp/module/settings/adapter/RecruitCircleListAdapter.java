/*
 * Binds rows of recruitable circles, each with an avatar, the circle name, and either an arrow or
 * a claimed label. getView inflates a fixed 65 dp row once and resets the fixed visibilities on
 * every call. It then lets bindItem fill the row and set the bottom fill view, and finally hides
 * the fill view on the last row. A style of 0 from the constructor hides the fill view on every
 * row.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleInterfaceOneItem;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class RecruitCircleListAdapter extends BaseAdapter {
	private Context context;
	private List<RecruitCentralityCircleInterfaceOneItem> items;
	/**
	 * 0 hides the fill view on every row; any other value keeps it on every row but the last.
	 */
	private int style;

	public RecruitCircleListAdapter() {
	}

	public RecruitCircleListAdapter(Context context,
			List<RecruitCentralityCircleInterfaceOneItem> items, int style) {
		this.context = context;
		this.items = items;
		this.style = style;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow the list order, not the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecruitCircleViewHolder holder = null;
		if (convertView == null) {
			holder = new RecruitCircleViewHolder();
			convertView = View.inflate(context,
					R.layout.item_integral_experience_text_yoyo, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,// 宽，MATCH_PARENT为填充父容器
					DisplayUtils.dpToPx(65.0F)));// 高
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.circle_iamgeview_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.circle_title_text);
			holder.fansText = (TextView) convertView
					.findViewById(R.id.circle_fans_text);
			holder.shieldingText = (TextView) convertView
					.findViewById(R.id.circle_fans_shielding);
			holder.valueNumber = (TextView) convertView
					.findViewById(R.id.circle_value_number);
			holder.fillParentView = convertView
					.findViewById(R.id.circle_view_fill_parent);
			holder.rightArrow = (ImageView) convertView
					.findViewById(R.id.circle_right_directing);
			holder.receiveText = (TextView) convertView
					.findViewById(R.id.circle_recruit_receive_text);
			convertView.setTag(holder);
		} else {
			holder = (RecruitCircleViewHolder) convertView.getTag();
		}
		// These are reset on every bind because the layout is reused; this adapter keeps title,
		// fan count and value hidden.
		holder.title.setVisibility(View.GONE);
		holder.fansText.setVisibility(View.GONE);
		holder.valueNumber.setVisibility(View.GONE);
		holder.shieldingText.setVisibility(View.VISIBLE);
		holder.rightArrow.setVisibility(View.VISIBLE);
		// 绑定数据
		bindItem(items.get(position), holder);
		// This must run after bindItem, which makes the fill view visible again; run earlier, the
		// last row would keep it.
		if (position == items.size() - 1) {
			holder.fillParentView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void bindItem(RecruitCentralityCircleInterfaceOneItem item,
			RecruitCircleViewHolder holder) {
		MultimediaUtil.loadBigImage(item.getPortraitUrl(), holder.avatar,
				R.drawable.loadingyuan);
		holder.shieldingText.setText(item.getName());
		String hostId = item.getHostId();
		holder.fillParentView.setVisibility(View.VISIBLE);
		// A non-null host id marks the circle as claimed, so the arrow gives way to an "已申领"
		// label.
		if (hostId != null) {
			holder.rightArrow.setVisibility(View.GONE);
			holder.receiveText.setVisibility(View.VISIBLE);
			holder.receiveText.setText("已申领");
		} else {
			holder.rightArrow.setVisibility(View.VISIBLE);
			holder.receiveText.setVisibility(View.GONE);
		}
		if (style == 0) {
			holder.fillParentView.setVisibility(View.GONE);
		}
	}
}
