/*
 * Shows a grid in a popup sized to the screen's long and short sides, which a tap on the outer
 * layout dismisses. Callers fill the grid through setAdapter or getGridView and open the popup
 * with show, which places it at the top-left corner with no gravity.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class InterestLabelPopWindow extends PopupWindow {

	private GridView gridView;
	private View parent;
	
	public InterestLabelPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.my_interest_view_yoyo, null);
		view.findViewById(R.id.my_interest_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		gridView = (GridView)view.findViewById(R.id.my_interest_gridView);
		this.setContentView(view);
		this.setHeight(DisplayUtils.getScreenLongSide());
		this.setWidth(DisplayUtils.getScreenShortSide());
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		// Placeholder anchor for showAtLocation; it is never added to any layout.
		parent = new View(context);
	}
	
	public GridView getGridView() {
		return gridView;
	}
	
	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}
	
	public void setContentViewHeight(int h) {
		// Changes the existing layout params in place; the grid takes the new height at its next
		// layout.
		gridView.getLayoutParams().height = h;
	}
	
	public void show() {
		showAtLocation(parent,Gravity.NO_GRAVITY, 0, 0);
	}
}
