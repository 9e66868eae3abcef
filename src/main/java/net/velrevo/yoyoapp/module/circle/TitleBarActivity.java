/*
 * Base activity that registers itself as the click listener for the title bar's left button, right
 * button and right text button, and routes clicks by view id to hooks. By default the left button
 * hides the keyboard and finishes the activity. It also keeps a multi-select flag and a pair of
 * drawable ids, with getters and setters for each.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ViewUtils;

public class TitleBarActivity extends BaseActivity implements View.OnClickListener {
	public Titlebar titlebar;

	/**
	 * Multi-select starts on. The two drawable ids default to the selected and not-selected
	 * images, and subclasses can replace them through the setters.
	 */
	private boolean isMulti = true;
	private int selectedId = R.drawable.xiangche_yixuanzhe;
	private int selectingId = R.drawable.xiangche_weixuanzhe;


	@Override
	protected void bindData() {
		super.bindData();
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	public int getSelectedId() {
		return selectedId;
	}

	public int getSelectingId() {
		return selectingId;
	}

	public Titlebar getTitlebar() {
		return titlebar;
	}

	/**
	 * The focused view is looked up first so the keyboard can be hidden before the activity
	 * closes. lastView is null when nothing has focus.
	 */
	protected void handleLeftButtonClicked() {
		View lastView = getCurrentFocus();
		ViewUtils.disableFocus(lastView);
		ViewUtils.hideKeyboard(lastView);
		finish();
	}

	protected void handleRightButtonClicked() {
	}

	protected void handleRightButtonClicked(View view) {
	}

	protected void handleRightTextButtonClicked() {
	}

	public boolean isMulti() {
		return isMulti;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			handleLeftButtonClicked();
			break;
		case R.id.titlebar_right_button:
			// A right-button click calls both overloads, the no-argument one first, so a subclass
			// may override either.
			handleRightButtonClicked();
			handleRightButtonClicked(v);
			break;
		case R.id.titlebar_right_text_button:
			handleRightTextButtonClicked();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void requestFocus() {
		ViewUtils.enableFocus(titlebar);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Skipped when the layout has no titlebar. The text, image and title setters below assume
		// it was found.
		if (titlebar != null) {
			titlebar.setLeftButtonClickListener(this);
			titlebar.setRightButtonClickListener(this);
			titlebar.setRightTextClickListener(this);
		}
	}

	public void setMulti(boolean isMulti) {
		this.isMulti = isMulti;
	}

	protected void setRightBtnText(String btnText) {
		titlebar.setRightText(btnText);
	}

	public void setRightBtnTextColor(int color) {
		titlebar.setRightTextColor(color);
	}

	public void setRightBtnTextVisible(int visible) {
		titlebar.setRightTextVisibility(visible);
	}

	public void setRightImage(int rightImageId) {
		titlebar.setRightButtonImage(rightImageId);
	}

	public void setRightImageVisible(int visible) {
		titlebar.setRightButtonVisibility(visible);
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	public void setSelectingId(int selectingId) {
		this.selectingId = selectingId;
	}

	public void setTitle(String title) {
		titlebar.setTitle(title);
	}

}
