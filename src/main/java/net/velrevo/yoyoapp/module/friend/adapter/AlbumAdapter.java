/*
 * Shows grouped photo albums in an ExpandableListView where each group has exactly one child row,
 * a four-column grid holding all of that group's images. setGroups stores the keys and the
 * key-to-images map, expands the groups and refreshes. getChildView then builds or reuses a grid,
 * and bindGridRow sizes it and hands the image list and click listener to the grid's
 * ImageGridAdapter. Group headers come from the superclass and are restyled here.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.ui.MyGridView;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class AlbumAdapter extends CircleExpandableAdapter<ImageInfo>{
	private View.OnClickListener clickListener;

	/**
	 * Gap between grid cells in pixels. It is used both as the grid spacing and as the extra added
	 * to each cell when computing the row height.
	 */
	int spacing= DisplayUtils.dpToPx(10);
	public AlbumAdapter(Context context) {
		super(context);
	}
	
	public void setItemClickListener(View.OnClickListener listener) {
		clickListener=listener;
	}
	
	/**
	 * Expands group indexes 0 up to the map's size minus one, so each album's grid shows without a
	 * tap. Expansion is skipped when either argument is null, but notifyDataSetChanged still runs.
	 */
	public void setGroups(ExpandableListView expandListView,List<String> keys,HashMap<String, List<ImageInfo>> data) {
		groupKeys=keys;
		groupData=data;
		
		if(groupKeys!=null && groupData!=null) {
			for(int i=0;i<groupData.size();i++) {
				expandListView.expandGroup(i);
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {	
		MyGridView grid;
		// A new grid gets 4 columns, 10dp spacing and 15dp side padding. These match the numbers
		// ImageGridAdapter uses for its cell size, so changing one without the other misaligns the
		// cells.
		if (convertView ==null) {
			 grid =new MyGridView(context);
			 grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			 grid.setHorizontalSpacing(spacing);
			 grid.setVerticalSpacing(spacing);
			 grid.setSelector(R.color.transparent);
			 grid.setNumColumns(4);
			 grid.setDrawSelectorOnTop(true);
			 grid.setAdapter(new ImageGridAdapter());
			 grid.setPadding(DisplayUtils.dpToPx(15), 0, DisplayUtils.dpToPx(15), 0);
		} else {
			grid = (MyGridView) convertView;
		}
		
		bindGridRow(groupPosition,childPosition,grid);
		
		return grid;
	}

	/**
	 * Sets the grid's height explicitly from the image count: rows = ceil(count / 4), each row
	 * being one cell plus spacing. E.g. 9 images, a 225px cell and 30px spacing give 255 * 3 =
	 * 765px. An empty album keeps the height of one row.
	 */
	private void bindGridRow(int groupPosition, int childPosition, MyGridView grid) {
		// Requires that setGroups ran with non-null keys and that the key at this position maps to
		// a non-null list.
		List<ImageInfo> datas=groupData.get(groupKeys.get(groupPosition));
		
		ImageGridAdapter adapter=(ImageGridAdapter)grid.getAdapter();
		
		int size=adapter.getItemSize()+spacing;
		int height=size;
		if(datas.size()!=0) {
			height=(int)(size*Math.ceil((1f*datas.size()/4)));
		}
         
		AbsListView.LayoutParams set=(AbsListView.LayoutParams)grid.getLayoutParams();
		set.width=AbsListView.LayoutParams.MATCH_PARENT;
		set.height=height;
		grid.setLayoutParams(set);
		
		adapter.setImages(datas);
		adapter.setItemClickListener(clickListener);
	}

	/**
	 * Always one child per group, the grid row, however many images the album holds.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}
	
	/**
	 * Reuses the superclass header view and restyles it: black background, white catalog text,
	 * 15dp margins and its line made invisible.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GroupItemView groupItemView= (GroupItemView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
		groupItemView.setItemBackground(R.color.black);
		groupItemView.setBackgroundResource(R.color.black);
        
		groupItemView.setMargins(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15));
		groupItemView.setLineVisibility(View.INVISIBLE);
		
		groupItemView.setCatalogTextColor(R.color.white);
		
		return groupItemView;
	}
}
