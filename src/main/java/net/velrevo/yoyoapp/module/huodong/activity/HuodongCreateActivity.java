/*
 * Hosts the two-step form for creating or modifying an event. Each step is a fragment in a
 * TabPagerView with swiping disabled, so pages change only through showPage. getIntentData reads
 * the mode, circle id, existing event and reference time. bindData passes those to both fragments
 * in one Bundle and creates the HuodongDetailBean the steps fill. Results from the location, city
 * and image pickers are routed to the first fragment. Back, from the key or the title bar's left
 * button, returns to step one or, on step one, asks whether to give up.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.module.huodong.fragment.CreateStepOneFragment;
import net.velrevo.yoyoapp.module.huodong.fragment.CreateStepTwoFragment;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.YoYoEnum.CutImageType;

public class HuodongCreateActivity extends BaseActivity implements
		View.OnClickListener {
	private CreateStepOneFragment stepOneFragment;
	private CreateStepTwoFragment stepTwoFragment;

	/** 标题栏组件 */
	private Titlebar titleBar;
	/** 活动页面容器 */
	private TabPagerView tabPager;
	/**
	 * Page index read by handleBack, where 0 means the first step. Nothing in this class assigns
	 * it after construction.
	 */
	int step = 0;
	ConfirmDialog exitDialog;
	/** fragment列表 */
	private List<Fragment> fragments;
	/** 活动详细的对象 */
	private HuodongDetailBean detail;
	/** 圈子的ID */
	private String circleId;

	/** 是否修改模式 */
	private boolean modifyMode;

	/** 修改模式下传入的活动对象 */
	private HuodongByIdRespone activityResponse;

	/** 当前系统时间 */
	private long systemTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_frame_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();

		titleBar = (Titlebar) findViewById(R.id.titlebar);
		tabPager = (TabPagerView) findViewById(R.id.huodong_container);
	}

	@Override
	protected void bindData() {
		super.bindData();

		titleBar.setTitle(modifyMode ? "" : "");

		stepOneFragment = new CreateStepOneFragment();
		stepTwoFragment = new CreateStepTwoFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(stepOneFragment);
		fragments.add(stepTwoFragment);

		Bundle bundle = new Bundle();
		// Both fragments receive the same Bundle instance, so they see identical systime values
		// and, in modify mode, the same modifyFlag and currentRSP entries.
		bundle.putLong("systime", systemTime);

		// 修改模式
		if (modifyMode) {
			bundle.putBoolean("modifyFlag", modifyMode);
			bundle.putSerializable("currentRSP", activityResponse);
		}

		stepOneFragment.setArguments(bundle);
		stepTwoFragment.setArguments(bundle);

		tabPager.setFragments(getSupportFragmentManager(), fragments);

		// 实例化活动的对象并且填入圈子ID
		detail = new HuodongDetailBean();
		// detail exists only after bindData has run. Before that, getDetail returns null and
		// setPosterUrl throws.
		detail.setCircleid(circleId);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleBar.setOnButtonClickListener(this);
		tabPager.setScrollEnabled(false);
		tabPager.setOnTabChangeListener(new CreateTabPageListener(this));
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		/* 取出传递过来的所有bundle数据 */
		Bundle bundle = intent.getExtras();
		// 是否是修改活动
		modifyMode = intent.getBooleanExtra("modify_flag", false);
		circleId = intent.getStringExtra("circleid");
		// getExtras returns null when the intent carries no extras, and this line then throws, so
		// callers must pass at least one extra. A missing currentRSP just yields null.
		activityResponse = (HuodongByIdRespone) bundle
				.getSerializable("currentRSP");
		// Without a systime extra, the current XMPP time is used. The value is forwarded to the
		// fragments under the systime key.
		systemTime = intent.getLongExtra("systime",
				XmppUtils.getCurrentTime());
	}

	/**
	 * 页面编辑结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request code 1 delivers map coordinates, each defaulting to 0 when absent, and the place
		// chooser delivers a city name. Every other result falls through to the image-crop branch,
		// and so does a code 1 or place result that carries no data.
		if (requestCode == 1
				&& intent != null) {
			double locationx = intent.getDoubleExtra("addresslocationx", 0);
			double locationy = intent.getDoubleExtra("addresslocationy", 0);
			stepOneFragment.setLocation(locationx, locationy);
		} else if (requestCode == PlaceChooseActivity.CODE_REQUEST
				&& intent != null) {
			String location = intent.getStringExtra("city");
			stepOneFragment.setCity(location);
		} else {
			String fileName = ImagePicker.getCroppedImagePath(getContext(), requestCode,
					resultCode, intent, stepOneFragment.imageUri,
					CutImageType.HuodongPortrait);
			this.applyPoster(fileName);
		}
	}

	private void applyPoster(String fileName) {
		// A null path leaves the fragment's poster unchanged.
		if (fileName != null)
			stepOneFragment.setPosterUrl(fileName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A crop result can also arrive as a new intent. It is resolved against the same image Uri
		// and applied through the same null check.
		String newPoster = ImagePicker.getCroppedImagePath(getContext(), intent,
				stepOneFragment.imageUri, CutImageType.HuodongPortrait);
		applyPoster(newPoster);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类方法，不保存界面状态
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back is always consumed by returning true and is routed to handleBack. Other keys keep
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private void handleBack() {
		if (step == 0) {
			showGiveUpDialog();
		} else {
			showPage(0);
		}
	}

	private void showGiveUpDialog() {
		// The dialog is built once and reused; only its text is set again each time it is shown.
		if (exitDialog == null) {
			exitDialog = new ConfirmDialog(this);

			exitDialog.setYesButton("", new CreateCloseClickListener(this));
			exitDialog.setNoButton("", new CreateCloseBackClickListener(this));
		}

		String tip = getString(R.string.give_up_create_activity);
		exitDialog.setContent(String.format(tip, modifyMode ? "" : ""));

		exitDialog.show();
	}

	public HuodongDetailBean getDetail() {
		return detail;
	}

	public void showPage(int page) {
		tabPager.setCurrentPage(page);
	}

	public void setPosterUrl(String syspath) {
		// Writes to the detail bean, separately from the poster path set on stepOneFragment.
		detail.setPosterurl(syspath);
	}

	public void refreshStepTwo() {
		stepTwoFragment.refresh();
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		// Only the left title-bar button is handled; other view ids are ignored.
		case R.id.titlebar_left_button:
			handleBack();
			break;
		}
	}
}
