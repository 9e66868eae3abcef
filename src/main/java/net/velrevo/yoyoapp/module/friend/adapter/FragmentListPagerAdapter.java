/*
 * Pages a list of fragments that the caller supplies to a ViewPager. setFragments swaps the list
 * and notifies, and because getItemPosition returns POSITION_NONE, each notify makes the pager
 * treat every current page as gone and rebuild it from the new list. The item id comes from the
 * fragment object's identity.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private List<Fragment> fragments;
	
	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public long getItemId(int position) {
		// The id forms the fragment tag, so each fragment instance gets its own tag.
		return System.identityHashCode(fragments.get(position));
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View) object);
	}
	
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.fragments == null ? 0 : this.fragments.size();
	}
	
}
