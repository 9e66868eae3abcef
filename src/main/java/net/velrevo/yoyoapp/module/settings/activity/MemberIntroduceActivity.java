/*
 * Shows the member center, whose rows, logo and upgrade prompt depend on three 0/1 flags
 * (ordinary, identification, senior) from the rank request sent on every onResume. bindMemberRank
 * stores those flags in fields and builds displayList for the matching grade. For the two senior
 * combinations it first requests package data, so that bindSetmeal and updateMemberView can add
 * the expiry time and remaining count. onClick reads the same stored flags to decide what each
 * button does; until bindMemberRank runs all three are 0, so taps behave as for a non-member.
 * Friends picked in the contact chooser come back through onActivityResult and are submitted as
 * one comma-separated string.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.DistributionGroupPurchaseNumberItem;
import net.velrevo.yoyoapp.module.settings.entity.UserRankItem;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.IKnowDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MemberIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 标题栏
     */
    private Titlebar titlebar;
    /**
     * 会员介绍布局
     */
    ListViewWithoutScroll memberListView;
    /**
     * 会员等级图标
     */
    private ImageView memberLogo;
    /**
     * 会员等级
     */
    private TextView memberGradeText;
    /**
     * 会员续费按钮
     */
    private Button renewalButton;
    /**
     * 分配套餐
     */
    private RelativeLayout setmealLayout;
    /**
     * 升级成为荣誉会员或者高级会员
     */
    private RelativeLayout promotionLayout;
    /**
     * 选择对话框
     */
    ChoiceDialog2 menuDialog;
    /**
     * 会员介绍列表
     */
    private ScrollView introduceScrollView;
    /**
     * 升级按钮以及文字
     */
    private RelativeLayout promotionTextLayout;
    /**
     * 免费升级
     */
    private Button upgradeButton;
    RelativeLayout mistakeLayout;
    
    /**
     * 实名提示框
     */
    IKnowDialog realNameDialog;
    /**
     * 判断是否为普通会员
     */
    int isOrdinaryMember;
    /**
     * 判断是否为荣誉会员
     */
    int isIdentificationMember;
    /**
     * 判断是否为高级会员
     */
    int isSeniorMember;
    /**
     * 高级会员的购买状态
     */
    private int buyStatus;
    /**
     * 到期时间
     */
    private String expireTimeText;
    /**
     * 剩余条数
     */
    private String remainingText;
    /**
     * 注册之后获得的图标集合
     */
    private Integer[] registerIcons = {R.drawable.huiyuanquanxian_jiaruliangge, R.drawable.huiyuanquanxian_faqihuodong, R.drawable.huiyuan_chuang50qunliao,
        R.drawable.huiyuanquanxian_yuanfenwuren};
    /**
     * 普通会员获得的图标集合
     */
    private Integer[] commonMemberIcons = {R.drawable.huiyuan_quanxian, R.drawable.huiyuan_gaoji, R.drawable.huiyuan_rongyu};
    /**
     * 荣誉会员获得的图标
     */
    private Integer[] seniorMemberIcons = {R.drawable.huiyuanquanxian_chuangjianquanzi, R.drawable.huiyuanquanxian_jiaruquanzi,
        R.drawable.yuanxingchuanbai, R.drawable.huiyuanquanxian_ceshi, R.drawable.huiyuanquanxian_huiyuanbiaoshi};
    /**
     * 高级会员显示的图标
     */
    private Integer[] renewalIcons = {R.drawable.huiyuan_time, R.drawable.huiyuan_quanxian, R.drawable.huiyuan_xufei,
        R.drawable.huiyuan_fenpei, };

    /**
     * Holds the same first four icons as renewalIcons plus one more. Its five entries pair by
     * index with the five labels built for the senior-without-identification case in
     * updateMemberView, so both arrays must keep the same length and order.
     */
    private Integer[] advancedMemberIcons = {R.drawable.huiyuan_time, R.drawable.huiyuan_quanxian, R.drawable.huiyuan_xufei,
        R.drawable.huiyuan_fenpei, R.drawable.huiyuan_gaoji};
    /**
     * 剩余套餐数
     */
    int remainingNumber = 0;
    /**
     * 选择好友的用户名，逗号分隔
     */
    private String selectedFriendNames = null;
    /**
     * 是否已显示加载提示
     */
    private boolean hasLoaded = false;
    /**
     * 具体显示
     */
    List<Map<String, Object>> displayList = new ArrayList<Map<String, Object>>();

    @Override
    protected void findView() {
        // Every view used by the listeners and bind methods is looked up here, so those fields
        // stay null until this runs.
        upgradeButton = (Button) findViewById(R.id.upgrade_btn);
        promotionTextLayout = (RelativeLayout) findViewById(R.id.member_promotion_btn_text_layout);
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        memberListView = (ListViewWithoutScroll) findViewById(R.id.member_introduce);
        memberLogo = (ImageView) findViewById(R.id.member_logo);
        memberGradeText = (TextView) findViewById(R.id.member_grade_data);
        renewalButton = (Button) findViewById(R.id.member_renewal_btn);
        setmealLayout = (RelativeLayout) findViewById(R.id.member_nothave_distribution_setmeal_relativeLayout);
        promotionLayout = (RelativeLayout) findViewById(R.id.member_promotion_item_relativeLayout_RL01);
        introduceScrollView = (ScrollView) findViewById(R.id.member_introduce_scrollView);
        mistakeLayout = (RelativeLayout) findViewById(R.id.show_mistake_layout);
        memberListView.setShowDivider(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reaname_identification_introduce_yoyo);
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Only delegates; this screen reads nothing from its starting intent.
        super.getIntentData(intent);
    }

    @Override
    protected void setListener() {
        // Both title bar buttons and the four views below share onClick, which tells them apart by
        // view id.
        titlebar.setLeftButtonClickListener(this);
        titlebar.setRightButtonClickListener(this);
        promotionLayout.setOnClickListener(this);
        renewalButton.setOnClickListener(this);
        setmealLayout.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with result code 0 is handled; any other return from the chooser
        // is ignored.
        if (data != null) {
            if (resultCode == 0) {
                ArrayList<UserItem> listFriends = data.getParcelableArrayListExtra("RESULT_KEY");
                if (listFriends != null) {
                    StringBuilder builder = new StringBuilder();
                    int count = listFriends.size();
                    // An empty selection leaves selectedFriendNames unchanged and sends nothing.
                    if (count > 0) {
                        // Joins names with commas and no trailing comma. For users a, b and c the
                        // loop appends "a," and "b," and the final name gives "a,b,c"; with one
                        // friend the loop is skipped and only that name is used.
                        for (int i = 0; i < count - 1; i++) {
                            builder.append(listFriends.get(i).getUsername() + ",");
                        }
                        this.selectedFriendNames = builder.append(listFriends.get(count - 1).getUsername()).toString();
                        // The joined string is kept in selectedFriendNames and submitted only when
                        // it is not empty. A single chosen user with an empty username gives an
                        // empty string and shows a hint instead.
                        if (!"".equals(selectedFriendNames)) {
                            requestAddFriends(selectedFriendNames);
                        } else {
                            ToastUtil.showToast(getString(R.string.not_choose_friend));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void bindData() {
        titlebar.setTitle((CharSequence) getString(R.string.member_center));
        // Tapping this right button opens the menu dialog through onClick.
        titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading hint is shown only on the first resume, but the rank is requested on every
        // resume. Returning from the upgrade, payment or contact screens therefore redraws the
        // view with fresh flags.
        if (!hasLoaded) {
            LoadingHint.showHint(getContext());
            hasLoaded = true;
        }
        requestMemberRank();

    }

    /**
     * 刷新分销套餐以及过期时间
     */
    private void updateMemberView(String expireTime, String remainingMeal) {
        // Clears the rows first so that a repeated package reply does not append to an earlier
        // list.
        displayList.clear();
        // Handles only the two senior combinations that requestSetmeal is sent for. Any other flag
        // set leaves displayList empty, and the empty list is still passed to showMemberGrid.
        if (isOrdinaryMember == 1 && isIdentificationMember == 0 && isSeniorMember == 1) {
            String array[] = new String[] { getString(R.string.becomedue_time), getString(R.string.honour_authority_inquiry), getString(R.string.member_renew),
                getString(R.string.distribution_setmeal), getString(R.string.senior_attestation) };
            // Builds five rows; only row 0 gets the expiry time and row 3 the remaining count
            // under "data". The other rows have no "data" key, which SimpleAdapter binds as empty
            // text.
            for (int i = 0; i < advancedMemberIcons.length; i++) {
                Map<String, Object> renewalMap = new HashMap<String, Object>();
                renewalMap.put("img", advancedMemberIcons[i]);
                if (i == 0) {
                    renewalMap.put("data", expireTime);
                }
                if (i == 3) {
                    renewalMap.put("data", remainingMeal);
                }
                renewalMap.put("type", array[i]);
                displayList.add(renewalMap);
            }
            memberLogo.setBackgroundResource(R.drawable.step_rongyu1);
            memberGradeText.setText(getString(R.string.create_circle_identify_member));
            promotionTextLayout.setVisibility(View.GONE);
        } else if (isOrdinaryMember == 1 && isIdentificationMember == 1 && isSeniorMember == 1) {
            String array[] = new String[] { getString(R.string.becomedue_time), getString(R.string.honour_authority_inquiry), getString(R.string.member_renew),
                getString(R.string.distribution_setmeal) };
            if (array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    Map<String, Object> renewalMap = new HashMap<String, Object>();
                    renewalMap.put("img", renewalIcons[i]);
                    if (i == 0) {
                        renewalMap.put("data", expireTime);
                    }
                    if (i == 3) {
                        renewalMap.put("data", remainingMeal);
                    }
                    renewalMap.put("type", array[i]);
                    displayList.add(renewalMap);
                }
            }
            // 按购买状态显示不同图标
            if (buyStatus == 1) {
                this.memberLogo.setBackgroundResource(R.drawable.step_rongyu2);
            } else if (buyStatus == 0) {
                this.memberLogo.setBackgroundResource(R.drawable.step_rongyu3);
            }
            
            memberGradeText.setText(getString(R.string.create_circle_identify_member));
            promotionTextLayout.setVisibility(View.GONE);
        }
        // Both branches end in the grid layout, whose third text view shows the "data" values.
        showMemberGrid(displayList);
    }

    /**
     * 显示列表
     * 
     * @param list
     */
    private void showMemberList(List<Map<String, Object>> list) {
        // Uses only the "img" and "type" keys, so this single-line layout has no data column. It
        // serves the non-member and identified-only cases, with rows fixed at 40 dp.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.item_img_textview_notimg_yoyo, new String[] { "img", "type" }, new int[] { R.id.img_setting, R.id.tv_setting });
        memberListView.setItemHeight(DisplayUtils.dpToPx(40.0F));
        memberListView.setAdapter(adapter);
        introduceScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定分销套餐数据
     * 
     * @param item
     */
    void bindSetmeal(DistributionGroupPurchaseNumberItem item) {
        // Concatenation with an empty string turns the expiry value into text exactly as returned,
        // with no formatting.
        expireTimeText = item.getExpireTime() + "";
        // Appends the share hint string to the count, so a remaining number of 3 gives "3"
        // followed by that string. remainingNumber keeps the raw count that onClick and the
        // contact chooser use.
        remainingText = item.getRemainingNumber() + getString(R.string.share_hint);
        remainingNumber = item.getRemainingNumber();
        // Rebuilds the senior rows from the flags already stored by bindMemberRank. If those flags
        // were still 0, no branch would match and an empty grid would be shown.
        updateMemberView(expireTimeText, remainingText);
    }
    
    /**
     * 绑定等级对象
     * 
     * @param item
     */
    void bindMemberRank(UserRankItem item) {
        // Hides the hint shown in onResume; the senior branches show it again through
        // requestSetmeal.
        LoadingHint.hideHint();
        displayList.clear();
        isOrdinaryMember = item.getIsOrdinaryMember();
        isIdentificationMember = item.getIsIdentificationMember();
        isSeniorMember = item.getIsSeniorMember();
        buyStatus = item.getBuyStatus();
        // Each matching branch updates the current user's grade and identified flag. The user is
        // written to the database at the end even when the data-error branch ran or no branch
        // matched, for example with a flag value of 2.
        UserItem currentUser = XmppUtils.getCurrentUser();
        // All three flags 0 is treated as "not a member"; ordinary flag 0 with another flag 1
        // falls through to the data-error branch at the end.
        if (isOrdinaryMember == 0 && isIdentificationMember == 0 && isSeniorMember == 0) {
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.CommonUser);
            currentUser.setIsIdentified(false);
            String[] array = new String[] { getString(R.string.register_circle), getString(R.string.register_huodong), getString(R.string.register_groupchat),
                getString(R.string.register_test) };
            for (int i = 0; i < array.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", registerIcons[i]);
                map.put("type", array[i]);
                displayList.add(map);
            }
            // Non-members get the plain list and the visible upgrade prompt with the free-upgrade
            // text; tapping it leads to the real-name dialog in onClick.
            showMemberList(displayList);
            memberLogo.setBackgroundResource(R.drawable.step_zhuce);
            memberGradeText.setText(getString(R.string.not_member));
            promotionTextLayout.setVisibility(View.VISIBLE);
            upgradeButton.setText(getString(R.string.free_upgrade_member));
        } else if (isOrdinaryMember == 1 && isIdentificationMember == 0 && isSeniorMember == 0) {// 普通会员
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.CommonMember);
            String[] array = new String[] { getString(R.string.authority_inquiry), getString(R.string.upgrade_senior), getString(R.string.upgrade_honour) };
            for (int i = 0; i < commonMemberIcons.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", commonMemberIcons[i]);
                map.put("type", array[i]);
                displayList.add(map);
            }
            // Ordinary members get the grid, but their maps carry no "data" key, so its third
            // column stays empty. The first-row icon is not hidden because the senior flags are
            // not set.
            showMemberGrid(displayList);
            memberLogo.setBackgroundResource(R.drawable.step_putong);
            memberGradeText.setText(getString(R.string.create_circle_normal_member));
            promotionTextLayout.setVisibility(View.GONE);
        } else if (isOrdinaryMember == 1 && isIdentificationMember == 1 && isSeniorMember == 0) {// 荣誉会员
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.CommonUser);
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.IdentifyMember);
            currentUser.setIsIdentified(true);
            String[] array = new String[] { getString(R.string.senior_circle), getString(R.string.senior_add), getString(R.string.senior_manage), getString(R.string.senior_test),
                getString(R.string.senior_characteristic) };
            for (int i = 0; i < seniorMemberIcons.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", seniorMemberIcons[i]);
                map.put("type", array[i]);
                displayList.add(map);
            }
            // Identified-only members see the upgrade button, which onClick sends to
            // SeniorMemberExpensesActivity for this flag set.
            showMemberList(displayList);
            memberLogo.setBackgroundResource(R.drawable.step_gaoji);
            memberGradeText.setText( getString(R.string.create_circle_advance_member));
            promotionTextLayout.setVisibility(View.VISIBLE);
            upgradeButton.setText(getString(R.string.member_upgrade));
        } else if (isOrdinaryMember == 1 && isIdentificationMember == 0 && isSeniorMember == 1) {// 高级会员分销套餐数
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.AdvancedMember);
            currentUser.setIsIdentified(false);
            // No rows are built here; the list is filled only after the package request, when
            // bindSetmeal calls updateMemberView.
            requestSetmeal();
        } else if (isOrdinaryMember == 1 && isIdentificationMember == 1 && isSeniorMember == 1) {
            currentUser.setMemberGrade(YoYoEnum.MemberGrade.AdvancedMember);
            currentUser.setIsIdentified(true);
            requestSetmeal();
        } else if (isOrdinaryMember == 0 && (isIdentificationMember == 1 || isSeniorMember == 1)) {
            // Hides the whole introduction for this inconsistent flag set; the toast asks the user
            // to report the data.
            introduceScrollView.setVisibility(View.GONE);
            ToastUtil.showToast("数据异常，请将此信息反馈给我们，以便帮你修正数据！");
        }
        UserDbUtils.insert(currentUser);
    }
    
    /**
     * 刷新UI
     */
    private void showMemberGrid(List<Map<String, Object>> list) {
        // Binds all three keys, and rows without "data" show empty text in the third view.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.item_member_image_text2_yoyo, new String[] { "img", "type", "data" }, new int[] { R.id.item_image_show,
            R.id.item_text_show, R.id.item_textview_show });
        memberListView.setItemHeight(DisplayUtils.dpToPx(40.0F));
        memberListView.setAdapter(adapter);
        // For the two senior flag sets, hides the right-side image of the first row, the row that
        // holds the expiry time. updateMemberView adds four or five rows for these flags, so row 0
        // exists.
        if ((isOrdinaryMember == 1 && isIdentificationMember == 0 && isSeniorMember == 1) || (isOrdinaryMember == 1 && isIdentificationMember == 1 && isSeniorMember == 1)) {
            // 高级会员时第一项不显示右侧图标
            View view = memberListView.getItemView(0);
            View imageview = view.findViewById(R.id.item_imageview_show);
            imageview.setVisibility(View.GONE);
        }
        // A new listener is attached on each call; showMemberList attaches none.
        memberListView.setOnItemClickListener(new MemberIntroduceItemClickListener(this));
        introduceScrollView.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        // One Bundle is made per click and stays empty except in the package case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                finish();
                break;
            case R.id.titlebar_right_button:
                showMenuDialog();
                break;
            case R.id.member_renewal_btn://续费套餐
                ActivityLauncher.startActivityWithBundle(this, SeniorMemberExpensesActivity.class, false, bundle); 
                break;
            case R.id.member_nothave_distribution_setmeal_relativeLayout://套餐
                // remainingNumber stays 0 until bindSetmeal stores a count, so before any package
                // reply this also opens the purchase screen.
                if (remainingNumber == 0) {//没有套餐
                    bundle.putString("name", "groupbuying");
                    bundle.putString("memberGroupBuying", "memberGroupBuying");
                    ActivityLauncher.startActivityWithBundle(this, SeniorMemberSetmealGroupbuyingPreferentialActivity.class, false, bundle);
                } else {//有套餐  选择分销联系人
                    // With packages left, opens the contact chooser, whose result returns through
                    // onActivityResult.
                    chooseGroupPurchaseContacts();
                }
                break;
            case R.id.member_promotion_item_relativeLayout_RL01://绑定手机号
                // Only non-members and ordinary members react to this row; every other flag set
                // does nothing.
                if (isOrdinaryMember == 0 && isIdentificationMember == 0 && isSeniorMember == 0) {
                    //实名注册
                    showRealNameDialog();
                } else if (isOrdinaryMember == 1 && isIdentificationMember == 0 && isSeniorMember == 0) {
                    // 跳转到状态认证
                    ActivityLauncher.startActivityWithBundle(this, StatusAttestationActivity.class, false, bundle);
                }
                break;
            case R.id.upgrade_btn://升级普通会员
                // Non-members get the real-name dialog and identified-only members (1,1,0) get the
                // expense screen. These are the two cases in which bindMemberRank makes this
                // button visible.
                if (isOrdinaryMember == 0 && isIdentificationMember == 0 && isSeniorMember == 0) {//未注册升级绑定手机号
                    //实名注册
                    showRealNameDialog();
                } else if (isOrdinaryMember == 1 && isIdentificationMember == 1 && isSeniorMember == 0) {//升级成高级会员
                    ActivityLauncher.openActivity(this, SeniorMemberExpensesActivity.class); 
                }
                break;

            default:
                break;
        }
    }

    /**
     * 实名提示框
     */
    private void showRealNameDialog() {
        // Built once and reused on later taps, keeping the same message, button and listeners.
        if (realNameDialog == null) {
            realNameDialog = new IKnowDialog(getContext());
            realNameDialog.setMessage("根据相关规定，用户必须提供手机号码完成实名注册。注册完成后，你将获赠友友会员称号");
            realNameDialog.setButton("我知道了", new MemberIntroduceBindPhoneListener(this));
            realNameDialog.setDismissListener(new MemberIntroduceDismissListener(this));
        }
        realNameDialog.show();
    }

    /**
     * 弹出菜单框
     */
    private void showMenuDialog() {
        // Created once; later taps reuse the same items and listener.
        if (menuDialog == null) {
            menuDialog = new ChoiceDialog2(getContext());
            menuDialog.setOnItemClickListener(new MemberIntroduceMenuClickListener(this));
            menuDialog.setItems(new String[] {getString(R.string.adolesce_record), getString(R.string.member_authority), getString(R.string.member_way) });
        }
        menuDialog.show();
    }

    /**
     * 选择联系人
     */
    final void chooseGroupPurchaseContacts() {
        // Passes remainingNumber, the count from the last package reply, together with the
        // multi-select contact type.
        ChooseOrganizationActivity.startChooseOrganization(getContext(), YoYoEnum.ChooseContactType.GroupPurchaseMulCheck, getString(R.string.distribution_group_number), remainingNumber, 1);
    }

    /**
     * The three handlers are created along with the activity and each holds a reference to it;
     * each request method below passes one of them.
     */
    private ResponeHandler<Response> friendsHandler = new MemberAssignHandler(this);

    private ResponeHandler<UserRankItem> rankHandler = new UserRankHandler(this);

    private ResponeHandler<DistributionGroupPurchaseNumberItem> setmealHandler = new DistributionGroupPurchaseNumberHandler(this);

    /**
     * 会员等级
     */
    public void requestMemberRank() {
        // Sends no parameters and runs on every onResume.
        YoYoClient.startRequestHadId(ApiUrls.getUserRankUrl(), null, rankHandler);
    }
    
    /**
     * 提交所选好友
     * 
     * @param friends
     */
    public void requestAddFriends(String friends) {
        // Shows the loading hint, then sends the selected usernames as one comma-separated
        // "friends" parameter.
        LoadingHint.showHint(getContext());
        Map<String, String> map = new HashMap<String, String>();
        map.put("friends", friends);
        YoYoClient.startRequestHadId(ApiUrls.getAddFriendsUrl(), map, friendsHandler);
    }

    /**
     * 获取分销套餐以及过期时间
     */
    public void requestSetmeal() {
        LoadingHint.showHint(getContext());
        // Shows the hint again, because bindMemberRank hid it just before deciding to fetch
        // package data.
        YoYoClient.startRequestHadId(ApiUrls.getSetmealUrl(), null, setmealHandler);
    }

}
