/*
 * Wraps a WheelView with an up and a down arrow image, inflated from one layout into this
 * LinearLayout. Most public methods pass straight through to the inner wheel, so listeners,
 * adapter, label, cyclic mode and selection all live on that WheelView. Clicks on the arrows step
 * the selection by one item with animation. initView runs from both constructors and must come
 * before any pass-through call, since wheelView stays null until then.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelView;

import net.velrevo.yoyoapp.R;

/**
 * @ClassName: ArrowWheelView
 * @Description: 带箭头的WheelView
 */

public class ArrowWheelView extends LinearLayout implements View.OnClickListener {

	private WheelView wheelView;

	private ImageView upArrow;
	private ImageView downArrow;

	public ArrowWheelView(Context context) {
		super(context);
		initView();
	}

	public ArrowWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated with no parent and only then added, so the root's own layout size attributes
		// are not applied; addView gives it this layout's default params instead.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_arrow_wheel_view_yoyo, null);
        wheelView = (WheelView) view.findViewById(R.id.wheelview);
        upArrow = (ImageView) view.findViewById(R.id.up_imageview);
        downArrow = (ImageView) view.findViewById(R.id.down_imageview);
		addView(view);
		upArrow.setOnClickListener(this);
		downArrow.setOnClickListener(this);
	}

	public int getCurrentItem() {
		return wheelView.getCurrentItem();
	}

	public void selectItem(int position) {
		setCurrentItem(position, false);
	}

	public void setCurrentItem(int position, boolean showAnim) {
		wheelView.setCurrentItem(position, showAnim);
	}

	public void setLabel(final String label) {
		wheelView.setLabel(label);
	}

	public void addWheelChangedListener(final OnWheelChangedListener changedListener) {
		wheelView.addChangingListener(changedListener);
	}

	public void addWheelScrollListener(final OnWheelScrollListener scrollListener) {
		wheelView.addScrollingListener(scrollListener);
	}

	public void setWheelAdapter(final WheelAdapter adapter) {
		wheelView.setAdapter(adapter);
	}
	
	public void setCyclic(final boolean isCyclic) {
		wheelView.setCyclic(isCyclic);
	}

	public WheelView getWheelView() {
		return wheelView;
	}
	
	public void setWheelWidth(int width) {
		// Changes the wheel's existing layout params in place; nothing here requests a layout, so
		// the width shows on the next layout pass.
		wheelView.getLayoutParams().width = width;
	}
	
	public void removeWheelChangedListener(OnWheelChangedListener changedListener) {
		wheelView.removeChangingListener(changedListener);
	}
	
	public void removeWheelScrollListener(OnWheelScrollListener scrollListener) {
		wheelView.removeScrollingListener(scrollListener);
	}

	@Override
	public void onClick(View v) {
		// The up arrow selects the previous item and the down arrow the next, both animated; what
		// happens past either end is up to WheelView.setCurrentItem.
		switch (v.getId()) {
		case R.id.up_imageview:
			wheelView.setCurrentItem(wheelView.getCurrentItem()-1, true);
			break;
		case R.id.down_imageview:
			wheelView.setCurrentItem(wheelView.getCurrentItem()+1, true);
			break;
		default:
			break;
		}
	}

}
