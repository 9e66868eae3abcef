/*
 * Pager adapter over a fixed list of prebuilt page views, where each view serves as its own page
 * key.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情ViewPager的适配器
 * 
 */
public class FacePagerAdapter extends PagerAdapter {
	private List<View> views;

	public FacePagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * This removes the view from the pager but keeps it in the list, so instantiateItem can add it
	 * again later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// The default reports every position as unchanged, so existing pages are not rebuilt on a
		// data change.
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
