/*
 * Item listener that ends the deadline choice screen with a result the opener receives in
 * onActivityResult.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen sign-up deadline (its index in huodong_signup_end_time_array) and closes the
 * screen.
 */
class DeadlineItemClickListener implements AdapterView.OnItemClickListener {

	final DeadlineChooseActivity activity;

	DeadlineItemClickListener(DeadlineChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The tapped row's adapter position is the only data sent back, so row 0 stands for the
		// first array entry.
		data.putExtra("position", position);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
