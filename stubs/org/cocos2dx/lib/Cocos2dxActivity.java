// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity (an engine) as this project modified it:
// a plain Activity with a title bar and the scene area covered by the loading view. No native engine
// is loaded and no scene is drawn; the static members the project's org.cocos2dx.cpp activities call
// (instance, Type, closeCocosScene, go, hideLoadingView, addLoadView) work on Android's own views.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import net.velrevo.yoyoapp.R;

public class Cocos2dxActivity extends Activity implements View.OnClickListener {

	/** The scene activity now showing. */
	public static Cocos2dxActivity instance;
	/** Scene type, written by the launcher before the scene starts. */
	public static int Type;
	/** Covers the scene until the scene asks for its data (hideLoadingView). */
	protected static View LoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = barText(R.id.titlebar_back, "返回", 0);
		back.setOnClickListener(this);
		TextView title = barText(R.id.titlebar_title, "", 1);
		title.setGravity(Gravity.CENTER);
		bar.addView(back);
		bar.addView(title);
		bar.addView(barText(R.id.rightText, "", 0));
		bar.addView(barText(R.id.titlebar_more, "…", 0));
		bar.findViewById(R.id.rightText).setVisibility(View.GONE);
		bar.findViewById(R.id.titlebar_more).setVisibility(View.GONE);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density)));
		FrameLayout scene = new FrameLayout(this);
		scene.setBackgroundColor(Color.BLACK);
		LoadingView = new View(this);
		scene.addView(LoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(scene, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private TextView barText(int id, String text, float weight) {
		TextView v = new TextView(this);
		v.setId(id);
		v.setText(text);
		v.setPadding(24, 0, 24, 0);
		v.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, weight));
		v.setGravity(Gravity.CENTER_VERTICAL);
		return v;
	}

	/** Sets the loading view's background from an image in the assets. */
	protected void addLoadView(String assetPath) {
		try {
			InputStream is = getAssets().open(assetPath);
			try {
				LoadingView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(is)));
			} finally {
				is.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** Called by the scene once it has its data: the loading view goes away. */
	public static void hideLoadingView() {
		final Cocos2dxActivity a = instance;
		if (a != null) {
			a.runOnUiThread(() -> {
				if (LoadingView != null) {
					LoadingView.setVisibility(View.GONE);
				}
			});
		}
	}

	/** Closes the current scene, then runs its go() on the UI thread. */
	public static void closeCocosScene() {
		final Cocos2dxActivity a = instance;
		if (a != null) {
			a.runOnUiThread(() -> {
				a.finish();
				a.go();
			});
		}
	}

	/** Runs after the scene closed; subclasses start what they had pending. */
	public void go() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_back) {
			closeCocosScene();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
