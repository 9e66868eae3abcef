/*
 * Shows six fixed rows, each pairing a built-in icon with the caller's title at the same index,
 * using the shared icon-and-text row layout.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

public class SeniorWayAdapter extends BaseAdapter {

	// 声明打气机
	private LayoutInflater inflater;

	private String[] titles;

	/**
	 * Six icons fix the row count, so titles needs at least six entries or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] icons = new Integer[] { R.drawable.huiyuan_20gehaoyou,
			R.drawable.huiyuan_tianjia5gongzong,
			R.drawable.huiyuan_1gesiren,R.drawable.huiyuan_fenxiang2ci,R.drawable.huiyuan_tianjia5biaoqian,R.drawable.huiyuan_tianjia20yinxiang,

	};

	public SeniorWayAdapter(Context context, String[] titles) {
		inflater = LayoutInflater.from(context);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, since rows hold no object beyond the two arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明对象布局及存储
		MemberPrivilegeViewHolder holder;
		View view = convertView;
		if (view == null) {
			// 创建时通过打气筒填充转换成View
			view = inflater.inflate(R.layout.item_img_textview_notimg_yoyo, null);
			// 实例化
			holder = new MemberPrivilegeViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.img_setting);
			holder.label = (TextView) view.findViewById(R.id.tv_setting);
			// 将对象ViewHolder放到Tag中存起来
			view.setTag(holder);
		} else {
			// 通过tag本地的ViewHolder对象
			holder = (MemberPrivilegeViewHolder) view.getTag();
		}

		// 绑定数据
		holder.icon.setImageResource(icons[position]);
		holder.label.setText(titles[position]);
		return view;
	}

}
