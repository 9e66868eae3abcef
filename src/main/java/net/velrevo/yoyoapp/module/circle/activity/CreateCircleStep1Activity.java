/*
 * Runs the first step of circle creation: a four-row list showing the creator's nickname, the
 * member grade with a badge, and entry rows for a private and a public circle. On each resume it
 * rereads the user's grade, rewrites those rows through refreshList, and requests the user's
 * circle summary through createCountHandler. Tapping an entry row opens CreateCircleStep2Activity
 * with the matching quota and whether it is used up. A new intent carrying the private type marks
 * the screen so that onDestroy broadcasts the circle-created action.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 创建圈子第一步
 */
public class CreateCircleStep1Activity extends BaseSettingActivity implements View.OnClickListener {
    /**
     * Created and allowed counts for both circle types; refreshList reads them for the row labels
     * and onItemClick for the quota checks.
     */
    CreateCircleCountModel circleCount = new CreateCircleCountModel();
    private int memberGrade;
    /**
     * Forwarded to CreateCircleStep2Activity; getIntentData replaces the 0 with the FROM_TYPE_KEY
     * extra, or with 1 when that extra is absent.
     */
    private int fromType = 0;

    ResponeHandler<CreateCircleCountModel> createCountHandler = new CreateCircleCountResponseHandler(this);
    private boolean needRefreshPrivate = false;

    private void loadCircleCount() {
        // settingValues is emptied and passed as the request parameters, so the summary request
        // carries no parameters.
        settingValues.clear();
        ApiRequests.getUserCircleSummary(settingValues, createCountHandler);
    }

    @Override
    public void loadSettingItems() {

        // Row order is fixed: 0 creator, 1 grade, 2 private, 3 public; refreshList and onItemClick
        // rely on these indices.
        int[] ids = new int[] { -1, -1, -1, -1 };
        String[] names =
                new String[] { getString(R.string.circle_creator), getString(R.string.grade), "", "" };

        String[] rights = new String[] { XmppUtils.getCurrentUser().getNickname(),
                StringUtils.getMemberGradeName(memberGrade), getString(R.string.create),
                getString(R.string.create) };

        int count = names.length;
        for (int i = 0; i < count; i++) {
            CommonSettingItem item = new CommonSettingItem();

            item.leftString = names[i];
            item.leftResId = ids[i];
            item.rightString = rights[i];
            item.isSelected = 0;
            // Only the two entry rows show the arrow image.
            if (i < 2) {
                item.rightResId = 0;
            } else {
                item.rightResId = R.drawable.rukou;
            }

            // Grade badge: the three named grades each get their own icon, and any other value
            // falls through to the last one.
            if (i == 1) {
                if (memberGrade == YoYoEnum.MemberGrade.CommonUser.getValue()) { // 不是会员
                    item.rightStringLeftResId = R.drawable.huodong_faqiren;
                } else if (memberGrade == YoYoEnum.MemberGrade.CommonMember.getValue()) { // 普通会员
                    item.rightStringLeftResId = R.drawable.yonghu_putonghuiyuan;
                } else if (memberGrade == YoYoEnum.MemberGrade.IdentifyMember.getValue()) { // 高级会员
                    item.rightStringLeftResId = R.drawable.yonghu_gaojihuiyuan;
                } else { // 荣誉会员
                    item.rightStringLeftResId = R.drawable.yonghu_rongyuhuiyuan;
                }
            } else {
                item.rightStringLeftResId = -1;
            }

            settingItems.add(item);
        }
    }

    @Override
    public void onItemClick(int position) {

        // The entry rows react only if either quota is non-zero or the user is a plain non-member;
        // otherwise the tap is ignored.
        if (circleCount.createPrivateCTCount != 0 || circleCount.createPublicCTCount != 0
                || XmppUtils.getCurrentUser().getMemberGrade() == YoYoEnum.MemberGrade.CommonUser) {
            switch (position) {
            case 2: // 创建私人圈
                // The boolean is true when the created count has reached the allowed count; 3
                // created of 3 allowed passes true.
                CreateCircleStep2Activity.start(this, YoYoEnum.CircleType.PRIVATE.value, memberGrade,
                        circleCount.createPrivateCTCount, circleCount.createPrivateCCount >= circleCount.createPrivateCTCount, fromType);
                break;
            case 3: // 创建公众圈
                CreateCircleStep2Activity.start(this, YoYoEnum.CircleType.PUBLIC.value, memberGrade,
                        circleCount.createPublicCTCount, circleCount.createPublicCCount >= circleCount.createPublicCTCount, fromType);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void initHeaderIds() {
    }

    @Override
    protected void bindData() {
        listView.setShowTopDivider(false);
        listView.setShowBottomDivider(true);
        listView.setItemSpacing(0);
        // memberGrade changes only when the user and the grade are both non-null; otherwise it
        // keeps its earlier value, which is 0 on first entry.
        if (XmppUtils.getCurrentUser() != null && XmppUtils.getCurrentUser().getMemberGrade() != null) {
            memberGrade = XmppUtils.getCurrentUser().getMemberGrade().getValue();
        }
        super.bindData();
        setTitle(getResources().getString(R.string.create_circle_create_circle));

        setRightImage(R.drawable.integral_btn_selector);
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListViewWithoutScroll) this.findViewById(R.id.listview);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        fromType = intent.getIntExtra("FROM_TYPE_KEY", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);

    }

    @Override
    protected void onDestroy() {
        // Set by onNewIntent when the private circle type arrives, so this screen sends the
        // circle-created broadcast as it is destroyed.
        if ((needRefreshPrivate)) {
            BroadcastUtil.sendBroadcast(this, CircleConstants.getCircleCreatedAction());
        }

        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        if (XmppUtils.getCurrentUser() != null && XmppUtils.getCurrentUser().getMemberGrade() != null) {
            memberGrade = XmppUtils.getCurrentUser().getMemberGrade().getValue();
        }
        // Rows are refreshed with the counts already held first; loadCircleCount then requests
        // fresh counts.
        refreshList();
        loadCircleCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any other type, or no type extra, leaves the flag as it was.
        if (intent != null && intent.getIntExtra("type", 0) == YoYoEnum.CircleType.PRIVATE.value) {
            needRefreshPrivate = true;
        }
    }


    @Override
    public void refreshList() {
        // Writes rows 1 to 3, so the four rows from loadSettingItems must exist. Example: 1
        // private circle created out of 3 allowed labels row 2 as "私人圈 1/3".
        if (memberGrade == YoYoEnum.MemberGrade.CommonUser.getValue()) { // 不是会员
            settingItems.get(1).rightStringLeftResId = R.drawable.huodong_faqiren;
        } else if (memberGrade == YoYoEnum.MemberGrade.CommonMember.getValue()) { // 普通会员
            settingItems.get(1).rightStringLeftResId = R.drawable.yonghu_putonghuiyuan;
        } else if (memberGrade == YoYoEnum.MemberGrade.IdentifyMember.getValue()) { // 高级会员
            settingItems.get(1).rightStringLeftResId = R.drawable.yonghu_gaojihuiyuan;
        } else { // 荣誉会员
            settingItems.get(1).rightStringLeftResId = R.drawable.yonghu_rongyuhuiyuan;
        }
         settingItems.get(1).rightString = StringUtils.getMemberGradeName(memberGrade);
         settingItems.get(2).leftString = "私人圈 " + circleCount.createPrivateCCount + "/" + circleCount.createPrivateCTCount;
         settingItems.get(3).leftString = "公众圈 " + circleCount.createPublicCCount + "/" + circleCount.createPublicCTCount;
        adapter.notifyDataSetChanged();
    }
    
    
    @Override
    protected void setListener() {
       super.setListener();
        // The right title button opens the help handler; bindData sets its image.
        titlebar.setRightButtonClickListener(new CreateCircleHelpClickListener(this));
    }

}
