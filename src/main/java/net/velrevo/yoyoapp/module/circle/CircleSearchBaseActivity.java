/*
 * Search screen on top of the settings-list base. It attaches its own layout, looks up the
 * searchbar view, and passes every other override straight to the parent.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

public class CircleSearchBaseActivity extends BaseSettingActivity {

	protected SearchBar searchBar;

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
	}

	
	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
	}

	@Override
	protected void initHeaderIds() {
		super.initHeaderIds();
	}

	@Override
	protected void bindData() {
		super.bindData();
	}

	@Override
	protected void findView() {
		super.findView();
		// The result is null if the layout has no view with the searchbar id.
		searchBar = (SearchBar)findViewById(R.id.searchbar);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate, so any view lookup during the base class's
		// setup finds these views.
		this.setContentView(R.layout.activity_circle_search_base_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}
}
