/*
 * Shows a circle description, passed through start, in a face-aware text view titled as the circle
 * description. The face size is set to 18 dp.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class CircleDescriptionActivity extends TitleBarActivity {

	private FaceTextView descTextView;
	private String desc;

	public static void start(Context context, String desc) {
		Intent intent = new Intent(context, CircleDescriptionActivity.class);
		intent.putExtra("desc", desc);
		context.startActivity(intent);
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitle(getString(R.string.circle_desc2));
		descTextView.setText(desc);
		// The face size is converted from 18 dp to pixels, so faces scale with screen density.
		descTextView.setFaceSize(DisplayUtils.dpToPx(18.0F));
	}

	@Override
	protected void findView() {
		super.findView();
		descTextView = (FaceTextView) findViewById(R.id.desc_textview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// A missing extra leaves desc null, and the text view is then given null.
		desc = intent.getStringExtra("desc");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_description_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}
}
