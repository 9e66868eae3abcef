/*
 * Adapter listing chat-way entries built once from two parallel string arrays, display names and
 * drawable names, which are resolved to resource ids at construction. Each row reuses a cached
 * ChatWayViewHolder. Taps on the row's icon button, not on the row itself, are forwarded to the
 * listener set through setOnItemClickListener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatWayItem;

public class ChatMenuAdapter extends BaseAdapter {

	private List<ChatWayItem> items;
	private LayoutInflater inflater;
	AdapterView.OnItemClickListener itemClickListener;

	public ChatMenuAdapter(Context context) {
		loadItems(context);
	}

	/**
	 * getIdentifier looks the drawable up by name in this package and returns 0 when no such
	 * drawable exists.
	 */
	private int getImageResId(Context context, String imageName) {
		int resID = context.getResources().getIdentifier(imageName, "drawable",
				context.getPackageName());
		return resID;
	}

	/**
	 * Entries pair names[i] with images[i], so the image array must be at least as long as the
	 * name array.
	 */
	private void loadItems(Context context) {
		items = new ArrayList<ChatWayItem>();
		String[] names = context.getResources().getStringArray(
				R.array.chat_way_names);
		String[] images = context.getResources().getStringArray(
				R.array.chat_way_images);
		for (int i = 0; i < names.length; i++) {
			ChatWayItem wayItem = new ChatWayItem();
			wayItem.setName(names[i]);
			int resId = getImageResId(context, images[i]);
			wayItem.setImageResID(resId);
			items.add(wayItem);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ChatWayClickListener is attached on every bind, so a recycled icon reports its current
	 * position.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ChatWayViewHolder holder = null;
		if (contentView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			contentView = inflater.inflate(R.layout.item_chat_way_yoyo, null);
			holder = new ChatWayViewHolder();
			holder.name = (TextView) contentView
					.findViewById(R.id.chat_way_item_name);
			holder.icon = (ImageButton) contentView
					.findViewById(R.id.chat_way_item_image);
			contentView.setTag(holder);
		} else {
			holder = (ChatWayViewHolder) contentView.getTag();
		}
		
		ImageButton iv = holder.icon;
		iv.setOnClickListener(new ChatWayClickListener(this, iv, position));
		ChatWayItem item = items.get(position);
		holder.name.setText(item.getName());
		iv.setImageResource(item.getImageResID());
		return contentView;
	}

}
