/*
 * Shows the member-authority screen as a tab pager with three pages: normal, oauth and advanced
 * users. The tab titles come from a string array. Each page's fragment is given its own array of
 * authority texts before it is added to the fragments list. findView supplies the titlebar and tab
 * pager, which setListener and setupTabs then use.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.settings.adapter.AdvancedUserFragment;
import net.velrevo.yoyoapp.module.settings.adapter.NormalUserFragment;
import net.velrevo.yoyoapp.module.settings.adapter.OauthUserFragment;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;

/**
 * 会员权限界面
 * 
 */
public class MemberAuthorityActivity extends BaseActivity {

	private TabPagerView tabPager;
	private Titlebar titlebar;

	private List<Fragment> fragments;
	private NormalUserFragment normalFragment;
	private OauthUserFragment oauthFragment;
	private AdvancedUserFragment advancedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_member_authority_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The left button's clicks go to a listener built with this activity.
		titlebar.setLeftButtonClickListener(new MemberAuthorityFinishListener(this));
	}

	/**
	 * Creates the three fragments, hands the tabs and the fragment list to the pager, then fills
	 * the list in the order normal, oauth, advanced. The normal fragment gets seven texts, the
	 * oauth fragment six and the advanced fragment five.
	 */
	private void setupTabs() {
		Resources res = getContext().getResources();
		List<String> tabTitles = Arrays.asList(res
				.getStringArray(R.array.member_authority));
		fragments = new ArrayList<Fragment>();
		normalFragment = new NormalUserFragment();
		oauthFragment = new OauthUserFragment();
		advancedFragment = new AdvancedUserFragment();

		tabPager.setTabs(R.drawable.icon, R.color.green2, tabTitles);

		// The fragments list passed here is still empty; the three fragments are added to the same
		// list object further down.
		tabPager.setFragments(getSupportFragmentManager(), fragments);

		String[] authorityContents = new String[] { getString(R.string.new_manage_circle_2),
		getString(R.string.add_circl_5), getString(R.string.manage_clrcle_2), getString(R.string.applyfor_ringmaster), getString(R.string.organization_huodong_new),
		getString(R.string.test_10), getString(R.string.common_exclusive) };
		normalFragment.setAuthorities(authorityContents);
		fragments.add(normalFragment);

		authorityContents = new String[] { getString(R.string.common_member_authority), getString(R.string.senior_circle), getString(R.string.senior_add),
				getString(R.string.senior_manage), getString(R.string.senior_test), getString(R.string.senior_characteristic) };
		oauthFragment.setAuthorities(authorityContents);
		fragments.add(oauthFragment);

		authorityContents = new String[] { getString(R.string.senior_member_all_authority), getString(R.string.experience_gemination),
				getString(R.string.honour_exclusive), getString(R.string.fans_preferential_free),
				getString(R.string.free_discount_face) };
		advancedFragment.setAuthorities(authorityContents);
		fragments.add(advancedFragment);
	}

	@Override
	protected void bindData() {
		// The tabs are built before super.bindData runs, and the title is set after it.
		setupTabs();
		super.bindData();
		titlebar.setTitle(getString(R.string.member_authority));
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_member_authority);
		tabPager = (TabPagerView) findViewById(R.id.member_authority_tabpagerview);
	}
}
