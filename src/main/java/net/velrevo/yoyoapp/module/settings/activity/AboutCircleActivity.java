/*
 * Builds the about screen from BaseSettingActivity's hooks: loadSettingItems turns each
 * about_circle string into a row and initHeaderIds sets one group size of 2. Tapping row 0 opens
 * GuideActivity, tapping row 1 opens the HTML page, and the clause text gets its own click
 * listener.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.GuideActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;

public class AboutCircleActivity extends BaseSettingActivity {

	private TextView clauseTextView;
	Bundle bundle = new Bundle();

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		// Rows follow array order, so the positions handled in onItemClick depend on it; a tap on
		// any row past index 1 does nothing here.
		String[] strings = getResources().getStringArray(R.array.about_circle);
		for (String str : strings) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString = str;
			item.leftResId = -1;
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			settingItems.add(item);
		}
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);

		switch (position) {
		case 0:
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
			break;
		case 1:
			CommonHTMLActivity.start(getContext(), 3);
			break;
		}

	}

	@Override
	protected void initHeaderIds() {
		super.initHeaderIds();
		// BaseSettingActivity.bindData passes this to listView.setGroupSizes only after
		// loadSettingItems has filled the rows.
		headerIds = new Integer[1];
		headerIds[0] = 2;
	}

	@Override
	protected void bindData() {
		// The top space is set before super.bindData attaches the adapter.
		listView.setTopSpace((int) getDimension(R.dimen.a_10));
		super.bindData();
		setTitleText(getString(R.string.about_circle));
	}

	@Override
	protected void findView() {
		super.findView();
		clauseTextView = (TextView) findViewById(R.id.clause_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// setContentView comes first because the findViewById calls in findView return null until
		// the layout is set.
		setContentView(R.layout.activity_setting_about_circle_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {
		super.setListener();
		clauseTextView.setOnClickListener(new ClauseClickListener(this));
	}

}
