/*
 * Shows a list of HuoTipBean rows in two layouts. Entries of type 2457 use a tip layout with left
 * text, converted right text and an arrow; all others use a layout with centred text. getView
 * inflates a layout and its holder only when no recycled view is given and keeps the holder in the
 * view's tag. It then binds the row through bindTipView or bindGoingView. Rows without the
 * right-icon flag are shown disabled.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.huodong.bean.HuoTipBean;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;

public class HuoTipAdapter extends BaseAdapter {
	private List<HuoTipBean> tips;
	private Context context;
	/**
	 * Text colours of the right view as inflated from the tip layout, captured in getView before
	 * any binding so that bindTipView can undo the red colour on reused rows.
	 */
	private ColorStateList rightTextColors;

	public HuoTipAdapter(Context context, List<HuoTipBean> tips) {
		this.context = context;
		this.tips = tips;
	}

	private void bindTipView(int position, TipHolder holder) {
		HuoTipBean item = tips.get(position);
		holder.leftView.setText(item.getLeftTxt());
		CharSequence text = FaceManager.getInstance().convertText(context,
				item.getRightTxt());
		holder.rightView.setText(text);
		// Modified items are shown in red; other items get the layout's original colour back.
		if (item.isModifyFlag()) {
			holder.rightView.setTextColor(context.getResources().getColor(
					R.color.red));

		} else {
			holder.rightView.setTextColor(rightTextColors);
		}
		if (item.isRightIconFlag()) {
			holder.arrowIcon.setVisibility(View.VISIBLE);
		} else {
			holder.arrowIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void bindGoingView(int position, GoingHolder holder) {
		HuoTipBean item = tips.get(position);
		holder.centerView.setText(item.getCenterTxt());

	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow an item when the list changes.
		return position;
	}
	
	/**
	 * The item type is mapped into [0, getViewTypeCount()) as a ListView expects: 0 for the tip
	 * type 2457 and 1 for any other type.
	 */
	@Override
	public int getItemViewType(int position){
		return tips.get(position).getType() == 2457 ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount(){
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipHolder tipHolder = null;
		GoingHolder goingHolder = null;
		// The raw type picks the branch and agrees with getItemViewType, so the ListView only
		// hands back a convertView of the same kind, and the holder cast below matches it.
		int viewType = tips.get(position).getType();
		if (null == convertView) {
			if(2457 == viewType){
				convertView = View.inflate(context,
						R.layout.single_item_huodong_tip_yoyo, null);
				tipHolder = new TipHolder(this, convertView);
				rightTextColors = tipHolder.rightView.getTextColors();
				convertView.setTag(tipHolder);
			}else{
				convertView = View.inflate(context,
						R.layout.single_item_huodong_going, null);
				goingHolder = new GoingHolder(this, convertView);
				convertView.setTag(goingHolder);
				
			}
		} else {
			if(2457 == viewType){
				tipHolder = (TipHolder) convertView.getTag();
			}else{
				goingHolder = (GoingHolder) convertView.getTag();
			}
		}
		if(2457 == viewType){
			bindTipView(position, tipHolder);
		}else{
			bindGoingView(position, goingHolder);
		}
		// A row without an arrow is disabled; a row with an arrow is enabled again.
		if(!tips.get(position).isRightIconFlag()){
			convertView.setEnabled(false);
		} else {
			convertView.setEnabled(true);
		}
		
		return convertView;
	}

}
