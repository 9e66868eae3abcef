/*
 * Fragment that shows the interest tags of one category in an InterestView inside a ScrollView.
 * Selecting a tag is passed on to an outside InterestClickListener, together with the scroll view,
 * the category and the tag's index. setInterests must be called before bindData runs, since
 * bindData hands the stored list to the view.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestListener;
import net.velrevo.yoyoapp.ui.interest.InterestView;

public class SecondClassFragment extends BaseFragment implements
		InterestListener {

	private List<InterestTag> interests;

	private InterestView interestView;

	private InterestClickListener interestClickListener;

	private int category;

	private ScrollView interestScrollView;

	/**
	 * Only stores the values; the view receives the list later in bindData.
	 */
	public void setInterests(int category, List<InterestTag> interests) {
		this.category  = category; 
		this.interests = interests;
	}

	/**
	 * Filters by a single string and needs findView to have run first.
	 */
	public void filterInterests(final String filterChar) {
		interestView.filter(new String [] {filterChar});
	}

	public void setInterestClickListener(
			final InterestClickListener interestClickListener) {
		this.interestClickListener = interestClickListener;
	}

	/**
	 * With no listener set, selections are silently dropped.
	 */
	@Override
	public void onInterestSelected(final InterestView view,
			final InterestTag mainInterestItem, final int index) {
		if (interestClickListener != null) {
			interestClickListener.onInterestScroll(view, mainInterestItem, interestScrollView, category, index);
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		interestView.setInterests(interests);
	}

	@Override
	public void findView(View view) {
		interestView = (InterestView) view.findViewById(R.id.interestView);
		interestScrollView = (ScrollView) view
				.findViewById(R.id.interestView_scrollview);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_interest_yoyo, container, false);
	}

	@Override
	protected void setListener() {
		interestView.setInterestListener(this);
	}

}
