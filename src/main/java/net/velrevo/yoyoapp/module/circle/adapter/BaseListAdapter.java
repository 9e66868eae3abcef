package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the context and the item list (kept as given, so callers that
 * change their list and call notifyDataSetChanged see it here), the circle type the items belong
 * to, and the listener for clicks on an item's own views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	public List<T> list;
	protected int circleType;
	protected CircleManageClickListener circleManageClickListener;

	public BaseListAdapter() {
		this(null, null);
	}

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	public BaseListAdapter(List<?> list) {
		this(null, list);
	}

	/** The list is kept as given; callers may pass it untyped. */
	@SuppressWarnings("unchecked")
	public BaseListAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list != null ? (List<T>) list : new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setContext(Context context) {
		this.context = context;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCircleType(int type) {
		this.circleType = type;
	}

	public int getCircleType() {
		return circleType;
	}

	public void setOnCircleManageClickInterface(CircleManageClickListener listener) {
		this.circleManageClickListener = listener;
	}

	public CircleManageClickListener getOnCircleManageClickInterface() {
		return circleManageClickListener;
	}

	/** Passes a click on an item's view with one chosen value to the listener, if one is set. */
	public void onItemViewClicked(View view, int position, int value) {
		if (circleManageClickListener != null) {
			circleManageClickListener.onCircleMangeClickListenter(view, position, value);
		}
	}

	/** Passes a click on an item's view with the actions it offers to the listener, if one is set. */
	public void onItemViewClicked(View view, int position, ArrayList<Integer> actions) {
		if (circleManageClickListener != null) {
			circleManageClickListener.onCircleManageCLickListener(view, position, actions);
		}
	}

	/** Sets a row's height, keeping its other layout parameters. */
	public void setItemHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
