/*
 * Shows a grid of top-level interest categories and opens SecondClassInterestActivity for the one
 * the user taps. bindData creates the adapter, shows a loading hint and calls
 * requestCachedInterests. The loaded list then arrives in onInterestsResponse, which fills the
 * grid. A broadcast receiver for interest changes is registered in onCreate and unregistered in
 * onDestroy, so these two calls must stay paired.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.module.friend.been.InterestResponse;
import net.velrevo.yoyoapp.util.BroadcastActions;

public class FirstClassInterestActivity extends InterestBaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private net.velrevo.yoyoapp.module.friend.adapter.InterestAdapter adapter;

	private void registerInterestReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.getInterentChangedActionKey());
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Created with this activity so the receiver can call back into it when the interest-changed
	 * broadcast arrives.
	 */
	private BroadcastReceiver receiver = new FirstClassInterestReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_class_interest_yoyo);
		registerInterestReceiver();
	}

	@Override
	public void onInterestsResponse(InterestResponse data,
			Map<String, String> headers) {
		// The base handling runs first. The adapter must already exist, which bindData ensures
		// before it starts the request.
		super.onInterestsResponse(data, headers);
		adapter.setInterests(data.getData());
	}

	@Override
	protected void findView() {
		super.findView();
		gridView = ((GridView) findViewById(R.id.first_class_interest_grid));
		setBackground(gridView);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(R.string.choose_interest); 
		// The adapter is created and attached before requestCachedInterests runs, so a response
		// can always fill it.
		adapter = new net.velrevo.yoyoapp.module.friend.adapter.InterestAdapter();
		gridView.setAdapter(adapter);
		gridView.setSelector(R.color.transparent);
		LoadingHint.showHint(this);
		requestCachedInterests();
	}

	@Override
	protected void setListener() {
		super.setListener();
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The inherited intent is built once and then reused. Each tap overwrites the same two
		// extras, so no stale choice is carried over.
		if (intent == null) {
			intent = new Intent(getContext(), SecondClassInterestActivity.class);
		}

		InterestItem item = (InterestItem) parent.getItemAtPosition(position);
		// Passes the inherited personalLabels along so the next screen also receives the user's
		// current labels.
		intent.putExtra("personalLabels", personalLabels);
		intent.putExtra("INTEREST_KEY", item);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches registerInterestReceiver in onCreate.
		unregisterReceiver(receiver);
	}
}
