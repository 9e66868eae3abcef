/*
 * Shows the member growth path as four tabs, one fragment per stage: register, common, senior and
 * honour. initFragments gives the first three fragments lists of requirement strings and hands all
 * four to the tab pager, whose tab count is fixed at four in findView. A touch on the screen also
 * switches tabs according to which horizontal quarter it falls in.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.settings.adapter.CommonMemberFragment;
import net.velrevo.yoyoapp.module.settings.adapter.HonourMemberFragment;
import net.velrevo.yoyoapp.module.settings.adapter.RegisterFragment;
import net.velrevo.yoyoapp.module.settings.adapter.SeniorMemberFragment;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 代表会员成长路径
 */
public class MemberWayActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private Titlebar titlebar;
    /**
     * 会员成长路径
     */
    ImageView wayIcon;
    /**
     * tablist
     */
    private TabPagerView tabPager;
    private List<Fragment> fragments;
    /**
     * 注册
     */
    private RegisterFragment registerFragment;
    /**
     * 普通会员
     */
    private CommonMemberFragment commonMemberFragment;
    /**
     * 高级会员
     */
    private SeniorMemberFragment seniorMemberFragment;
    /**
     * 荣誉会员
     */
    private HonourMemberFragment honourMemberFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_member_authority_yoyo);
    }
    
    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.titlebar_member_authority);
        tabPager = (TabPagerView) findViewById(R.id.member_authority_tabpagerview);
        // Must match the four fragments added in initFragments.
        tabPager.setTabCount(4);
        wayIcon = (ImageView) findViewById(R.id.member_way_icon_image);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tabPager.setOnTabChangeListener(new MemberWayTabListener(this));
        titlebar.setLeftButtonClickListener(new MemberWayBackListener(this));
    }

    @Override
    protected void bindData() {
        initFragments();
        super.bindData();
        wayIcon.setVisibility(View.VISIBLE);
        titlebar.setTitle(getString(R.string.member_way));
        wayIcon.setBackgroundResource(R.drawable.step_zhuce2);
    }
    
    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // A new list is made on each call, and the order of the adds fixes the tab indexes 0 to 3
        // that onTouchEvent selects.
        fragments = new ArrayList<Fragment>();
        registerFragment = new RegisterFragment();
        String registerWays[] = {getString(R.string.nickName), getString(R.string.avatar), getString(R.string.permanent_city)};
        registerFragment.setWays(registerWays);
        fragments.add(registerFragment);
        commonMemberFragment = new CommonMemberFragment();
        String commonWays[] = {getString(R.string.binding_phone)};
        commonMemberFragment.setWays(commonWays);
        fragments.add(commonMemberFragment);
        seniorMemberFragment = new SeniorMemberFragment();
        String seniorWays[] = {getString(R.string.friend_20), getString(R.string.add_5_public_circle), getString(R.string.add_1_private_ciecle),
            getString(R.string.share_circle_2), getString(R.string.add_5_interest), getString(R.string.add_20_friend_impression)};
        seniorMemberFragment.setWays(seniorWays);
        fragments.add(seniorMemberFragment);
        // Unlike the other three fragments, this one gets no requirement list.
        honourMemberFragment = new HonourMemberFragment();
        fragments.add(honourMemberFragment);
        tabPager.setFragments(getSupportFragmentManager(), fragments);
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Splits the screen's short side into four equal strips with integer division. A short
        // side of 1080 gives bounds 270, 540, 810 and 1080, so x = 300 selects tab 1. An x of 0,
        // or one beyond the fourth bound (remainder pixels, or wider landscape screens), selects
        // nothing and leaves the tab unchanged.
        int screenWidth = DisplayUtils.getScreenShortSide();
        int amount1 = screenWidth / 4;
        int amount2 = amount1 * 2;
        int amount3 = amount1 * 3;
        int amount4 = amount1 * 4;
        int x = (int) event.getX();
        if (x > 0 && x <= amount1) {
            tabPager.setCurrentTab(0);
        } else if (x > amount1 && x <= amount2) {
            tabPager.setCurrentTab(1);
        } else if (x > amount2 && x <= amount3) {
            tabPager.setCurrentTab(2);
        } else if (x > amount3 && x <= amount4) {
            tabPager.setCurrentTab(3);
        }
        // The event still goes to the base handler whether or not a tab changed.
        return super.onTouchEvent(event);
    }
    
  
}
