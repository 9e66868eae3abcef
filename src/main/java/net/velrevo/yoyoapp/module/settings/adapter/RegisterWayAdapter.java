/*
 * Shows a fixed list of three rows, each pairing a built-in icon with the caller's title at the
 * same index.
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

public class RegisterWayAdapter extends BaseAdapter {

	// 声明打气机
	private LayoutInflater inflater;

	private String[] titles;

	/**
	 * The icon array sets the row count, so titles needs at least three entries or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] icons = new Integer[] { R.drawable.huiyuan_nicheng,
			R.drawable.huiyuan_touxiang, R.drawable.huiyuan_changzhuchengshi,

	};

	public RegisterWayAdapter(Context context, String[] titles) {
		inflater = LayoutInflater.from(context);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, since rows hold no data object beyond the two arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明对象布局及存储
		ImageTextViewHolder holder;
		View view = convertView;
		if (view == null) {
			// 创建时通过打气筒填充转换成View
			view = inflater.inflate(R.layout.item_img_textview_notimg_yoyo, null);
			// 实例化
			holder = new ImageTextViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.img_setting);
			holder.label = (TextView) view.findViewById(R.id.tv_setting);
			// 将对象ViewHolder放到Tag中存起来
			view.setTag(holder);
		} else {
			// 通过tag本地的ViewHolder对象
			holder = (ImageTextViewHolder) view.getTag();
		}

		// 绑定数据
		holder.icon.setImageResource(icons[position]);
		holder.label.setText(titles[position]);
		return view;
	}

}
