/*
 * Grid adapter for the subcategories of one group. Each cell is a square CategoryView whose side
 * is computed once from the screen width, and each bind attaches a click listener that carries the
 * cell position and the current mode. CircleGroupAdapter reloads the data through setCategories.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;
import net.velrevo.yoyoapp.module.circle.ui.CategoryView;

public class CircleCategoryAdapter extends BaseListAdapter<CircleChildrenCategoryModel> {
	private int itemSize=0;
	private int mode=0;
	
	public CircleCategoryAdapter(Context context, int mode) {
		super(context);
		list=new ArrayList<CircleChildrenCategoryModel>();
		initLayout(mode);
	}
	
	private void initLayout(int mode) {
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four cells share the screen width minus a margin: with a 40-pixel margin, a 1080-pixel
        // width gives (1080 - 40) / 4 = 260. A non-positive result falls back to a fixed
        // dimension.
        itemSize = (int) (dm.widthPixels - context.getResources().getDimension(R.dimen.a_40)) / 4;
        if (itemSize <= 0) {
            itemSize = (int) context.getResources().getDimension(R.dimen.a_165);
        }
        this.mode=mode;
    }
	
	private void bindCategory(CategoryView view,int position){
		CircleChildrenCategoryModel model=list.get(position);
		view.setCategory(model.iconUrl,model.name, model.isFire);
	}
	
	public int getItemSize(){
		return itemSize;
	}
	
	public void setCategories(List<CircleChildrenCategoryModel> datas,int mode){
		this.mode=mode;
		// Replaces the contents in place; the cast relies on the ArrayList the constructor
		// creates.
		list.clear();
		((ArrayList)list).addAll(datas);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new CategoryView(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize,itemSize));
			((CategoryView)convertView).setItemSize(itemSize, itemSize);
		}
		convertView.setOnClickListener(new CategoryClickListener(this,position, mode));
		bindCategory((CategoryView)convertView, position);

		return convertView;
	}

}
