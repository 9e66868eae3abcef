/*
 * Lets the user add child interests of one category and remove ones already chosen. getIntentData
 * reads the category and makes interestItems the same list object as the inherited personalLabels,
 * so edits show up in the list broadcast from onDestroy. bindData asks for the category's
 * children, and onInterestsResponse splits them across SecondClassFragment pages. A tap on a tag
 * adds the interest and sends an add request. SelectedInterestClickListener handles removals and
 * shares interestItems, interestCount, interestChanged, fragments and adapter with this class.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.InterestAdapter;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.module.friend.been.InterestResponse;
import net.velrevo.yoyoapp.module.friend.fragment.InterestClickListener;
import net.velrevo.yoyoapp.module.friend.fragment.SecondClassFragment;
import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestView;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * The child interests of one first-class interest, in pages; a tap adds one to the user's
 * interests (shown in the grid below), a tap in the grid removes it. The changed list is
 * broadcast on exit.
 */
public class SecondClassInterestActivity extends InterestBaseActivity implements InterestClickListener {

	/**
	 * Tags per pager page. For example, 45 children give pages of 20, 20 and 5, titled "1", "2"
	 * and "3".
	 */
	private static final int PAGE_SIZE = 20;
	private InterestItem category;
	private List<InterestItem> children;
	TabPagerView pageIndicator;
	private ViewPager pager;
	private GridView selectedGrid;
	private View emptyView;
	List<Fragment> fragments;
	/**
	 * Assigned from personalLabels, so it refers to the same list, not a copy.
	 */
	ArrayList<InterestItem> interestItems;
	InterestAdapter adapter;
	/**
	 * Set by any add or removal; onDestroy broadcasts only when it is true.
	 */
	boolean interestChanged;
	/**
	 * Kept apart from interestItems.size(); it starts at that size, rises with each tap here and
	 * falls with each removal in the listener, and it alone drives the empty hint.
	 */
	int interestCount;
	/**
	 * Overrides nothing, so replies to add and remove requests change nothing on this screen.
	 */
	private ResponeHandler<Response> bindHandler = new ResponeHandler<Response>(Response.class) {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_class_interest_yoyo);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		category = (InterestItem) intent.getSerializableExtra("INTEREST_KEY");
		// Ensures interestItems is never null before size() and later add and remove calls.
		if (personalLabels == null)
			personalLabels = new ArrayList<InterestItem>();
		interestItems = personalLabels;
		interestCount = interestItems.size();
	}

	@Override
	protected void findView() {
		super.findView();
		pageIndicator = (TabPagerView) findViewById(R.id.second_class_interest_indicator);
		pager = (ViewPager) findViewById(R.id.second_class_interest_pager);
		selectedGrid = (GridView) findViewById(R.id.second_class_interest_selected);
		emptyView = findViewById(R.id.second_class_interest_empty);
		setBackground(pager);
		initMoveViews();
	}

	@Override
	protected void bindData() {
		super.bindData();
		if (category != null)
			titlebar.setTitle(category.getName());
		adapter = new InterestAdapter();
		adapter.setInterests(interestItems);
		selectedGrid.setAdapter(adapter);
		// Shown before any children arrive, based only on the user's existing interests.
		updateEmptyState();
		// With no category, no request is sent and the pager stays empty.
		if (category != null)
			requestChildLabels(category.getId());
	}

	@Override
	protected void setListener() {
		super.setListener();
		pager.setOnPageChangeListener(new InterestPageChangeListener(this));
		selectedGrid.setOnItemClickListener(new SelectedInterestClickListener(this));
	}

	/** The child labels, PAGE_SIZE to a page; the user's own ones are not selectable. */
	@Override
	public void onInterestsResponse(InterestResponse response, Map<String, String> requestParams) {
		super.onInterestsResponse(response, requestParams);
		// Kept so onInterestScroll can find the tapped item by id.
		children = response.getData();
		// Null data leaves the pager without an adapter.
		if (children == null)
			return;
		fragments = new ArrayList<Fragment>();
		List<String> titles = new ArrayList<String>();
		for (int start = 0; start < children.size(); start += PAGE_SIZE) {
			// Math.min keeps the last page short instead of running past the list.
			List<InterestItem> page = children.subList(start, Math.min(children.size(), start + PAGE_SIZE));
			SecondClassFragment fragment = new SecondClassFragment();
			// Each fragment gets its index in fragments, which matches its page position.
			fragment.setInterests(fragments.size(), new ArrayList<InterestTag>(buildInterestViews(page, true)));
			fragment.setInterestClickListener(this);
			fragments.add(fragment);
			// Titles are 1-based page numbers as text.
			titles.add(String.valueOf(fragments.size()));
		}
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		pageIndicator.setTitles(titles);
		pageIndicator.selectTab(0);
	}

	/** A tap on a selectable child interest adds it. */
	@Override
	public void onInterestScroll(InterestView interestView, InterestTag item, ScrollView scrollView, int page, int index) {
		// Tags that are not selectable, or that have no id, are ignored.
		if (!item.selectable || item.id == null)
			return;
		playMoveAnimation(interestView, scrollView, selectedGrid, item, index);
		// If no child has a matching id, nothing is added to interestItems, but the count still
		// rises and the add request is still sent.
		for (InterestItem child : children) {
			if (item.id.equals(child.getId())) {
				interestItems.add(child);
				break;
			}
		}
		interestChanged = true;
		interestCount++;
		adapter.notifyDataSetChanged();
		updateEmptyState();
		// The request is sent after the screen has changed; the screen does not wait for the
		// server.
		sendLabelBind(ApiUrls.addUserLabelBind(), item.id);
	}

	/**
	 * Only sends the request; the caller updates the list, the count and the fragments.
	 */
	final void removeInterest(String id) {
		sendLabelBind(ApiUrls.removeUserLabelBind(), id);
	}

	private void sendLabelBind(String url, String labelId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("labelId", labelId);
		YoYoClient.startRequestHadId(url, params, bindHandler);
	}

	final void updateEmptyState() {
		// For example, a count of 1 followed by one removal gives 0, and the empty hint appears.
		emptyView.setVisibility(interestCount > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (interestChanged) {
			// The same key is used as both the broadcast action and the extra name.
			String key = BroadcastActions.getInterentChangedActionKey();
			Intent broadcast = new Intent(key);
			broadcast.putExtra(key, personalLabels);
			sendBroadcast(broadcast);
		}
		// The broadcast is sent before super.onDestroy.
		super.onDestroy();
	}
}
