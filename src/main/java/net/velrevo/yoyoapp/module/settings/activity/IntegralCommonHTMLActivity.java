/*
 * Shows two tabbed HTML pages for one score type: 0 is experience, 1 is credit and 3 is circle
 * management. launch starts the screen with a "type" extra and also stores that type in the static
 * pageType. bindData reads the extra back, picks a title and two page paths, and setupTabs builds
 * a left fragment (initiative) and a right fragment (passive) from htmlBaseUrl plus each path. It
 * then hands them to TabPagerView. The loading hint is shown at the start of bindData and hidden
 * at the end of setupTabs.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.settings.adapter.IntegraHtmlLeftFragment;
import net.velrevo.yoyoapp.module.settings.adapter.IntegraHtmlRightFragment;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;

// 通用的HTML页面
public class IntegralCommonHTMLActivity extends BaseActivity {
	private Titlebar titlebar;
	private TabPagerView tabPagerView;
	private IntegraHtmlLeftFragment leftFragment;
	private IntegraHtmlRightFragment rightFragment;
	private List<Fragment> fragments;
	/**
	 * Static and set by launch, then read again from the "type" extra in bindData; without the
	 * extra it keeps the previous value, 0 by default.
	 */
	private static int pageType; // 页面变换类型:0体验,1信用,3圈圈管理
	private String baseUrl;
	private String initiativePath;
	private String passivePath;
	private String title;

	/**
	 * Static entry point; other screens start this one through launch, as the experience list does
	 * with type 0.
	 */
	public static void launch(Context context, int type) {
		Intent intent = new Intent(context, IntegralCommonHTMLActivity.class);
		intent.putExtra("type", type);
		intent.setClass(context, IntegralCommonHTMLActivity.class);
		context.startActivity(intent);
		pageType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_member_authority_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_member_authority);
		tabPagerView = (TabPagerView) findViewById(R.id.member_authority_tabpagerview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void bindData() {
		super.bindData();
		LoadingHint.showHint(getContext());
		// The extra takes priority, and the static value is used only when the intent has no
		// "type".
		pageType = getIntent().getIntExtra("type", pageType);
		baseUrl = ApiUrls.htmlBaseUrl;
		// Any other type, such as 2, matches no branch, so title and both paths keep their field
		// values, which are null on a new instance.
		if (pageType == 0) {
			title = getString(R.string.experience_integral_title);
			initiativePath = "static-getInitiativeScoreExperience.html";
			passivePath = "static-getPassiveScoreExperience.html";
		} else if (pageType == 1) {
			title = getString(R.string.credit_integral_title);
			initiativePath = "static-getInitiativeScoreCredit.html";
			passivePath = "static-getPassiveScoreCredit.html";
		} else if (pageType == 3) {
			title = getString(R.string.manage_circle_score);
			initiativePath = "static-getInitiativeScoreManage.html";
			passivePath = "static-getPassiveScoreManage.html";
		}
		setupTabs(baseUrl, initiativePath, passivePath);
		titlebar.setTitle(title);
	}

	/**
	 * path is the base URL. For type 1, the left tab loads htmlBaseUrl plus
	 * static-getInitiativeScoreCredit.html and the right tab loads the matching passive page.
	 */
	private void setupTabs(String path, String initiativePath,
			String passivePath) {
		fragments = new ArrayList<Fragment>();
		leftFragment = new IntegraHtmlLeftFragment();
		leftFragment.setUrl(path + initiativePath);
		fragments.add(leftFragment);
		rightFragment = new IntegraHtmlRightFragment();
		rightFragment.setUrl(path + passivePath);
		fragments.add(rightFragment);

		// Tab titles come from the integra_html array, and the fragment list is in the order left,
		// then right.
		List<String> titles = java.util.Arrays
				.asList(getResources().getStringArray(R.array.integra_html));
		tabPagerView.initTabs(R.color.grayf7,
				R.color.green1_yoyo, titles);
		tabPagerView.setFragments(getSupportFragmentManager(),
				fragments);
		// Hides the hint shown at the start of bindData once the tabs are built.
		LoadingHint.hideHint();
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(new IntegralCommonCloseListener(this));
	}
}
