/*
 * Shows a circle screen titled with the become-full-member string. It has the host's profile in a
 * user item view, a five-row statistics list, and a pair of buttons that is hidden when the type
 * extra is 1. bindData fills what it can at once, then requests host info and circle statistics
 * for circleId, each through its own handler. The confirm button sends the request with type 1,
 * and the other button opens an action sheet offering to keep recruiting or to commission a
 * master.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.bean.HostInfoModel;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleManagerVrvgActivity extends BaseActivity implements View.OnClickListener {
    private Titlebar titlebar;
    private UserItemView userView;
    ListViewWithoutScroll listView;
    private LinearLayout layout;
    private Button noButton, vrvgButton;

    /**
     * icons, the five strings built in buildData and values are index-aligned; setupList walks
     * icons.length rows, so all three need five entries.
     */
    Integer[] icons = {R.drawable.quanzixiangqing_chengyuan, R.drawable.quanzixiangqing_huati,
            R.drawable.quanzixiangqing_huodong, R.drawable.quanzixiangqing_huoyuedu,
            R.drawable.quanzixiangqing_paihang};
    ActionSheetDialog dialog;
    // 圈子ID
    String circleId;
    /**
     * Comes from the type extra; getInt gives 0 when it is missing, and only 1 hides the button
     * layout.
     */
    private int type;
    // 圈主信息
    HostInfoModel hostInfo;
    // 用户ID
    String userId;
    /**
     * Shown as each row's value. buildData copies the current strings into fresh maps, so a later
     * change here appears only after setupList runs again.
     */
    String[] values = {"", "", "", "", ""};

    private void requestByType(int type) {

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("circleId", circleId);
        // The type parameter shadows the field and is sent as text, so 1 becomes "1".
        maps.put("type", type + "");
        YoYoClient.startRequestHadId(ApiUrls.getVrvgUrl(), maps, new TypeRequestResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manager_vrvg);
    }

    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.vrvg_circle_titlebar);
        userView = (UserItemView) findViewById(R.id.vrvg_circle_userItemView);
        listView = (ListViewWithoutScroll) findViewById(R.id.vrvg_circle_listview);
        layout = (LinearLayout) findViewById(R.id.vrvg_circle_layout);
        noButton = (Button) findViewById(R.id.no_vrvg_btn);
        vrvgButton = (Button) findViewById(R.id.vrvg_btn);

    }

    @Override
    protected void bindData() {
        super.bindData();
        titlebar.setTitle(getString(R.string.practice_circle_manage_become_a_full_member));
        // The dimension in pixels is cast to int, dropping any fraction, and both buttons get the
        // same width.
        noButton.setWidth((int) getDimension(R.dimen.a_315));
        vrvgButton.setWidth((int) getDimension(R.dimen.a_315));
        // hostInfo starts null and is not assigned in this class, so this first call to
        // fillHostInfo writes nothing; the list likewise starts with empty values.
        fillHostInfo();
        setupList();
        if (type == 1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        // The two requests are sent after the initial fill, each with its own handler holding this
        // activity.
        requestHostInfo();
        requestCircleStats();
    }

    private void setupList() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                buildData(),
                R.layout.item_circle_creator_authority_yoyo,
                new String[]{"img", "name","value"},
                new int[]{
                        R.id.item_circle_image, R.id.item_circle_name_text, R.id.item_circle_value});

        listView.setRoundCorner(true);
        listView.setItemClickable(false);
        listView.setItemHeight(DisplayUtils.dpToPx(45.0F));
        listView.setAdapter(adapter);
        // Every row hides the icon image and shows the value view, which the adapter above binds
        // to the value key.
        for (int i = 0; i < icons.length; i++) {
            listView.getItemView(i).findViewById(R.id.item_circle_icon_image).setVisibility(View.GONE);
            listView.getItemView(i).findViewById(R.id.item_circle_value).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            circleId = bundle.getString("circleId");
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setOnButtonClickListener(this);
        noButton.setOnClickListener(this);
        vrvgButton.setOnClickListener(this);
    }

    private List<? extends Map<String, ?>> buildData() {
        String[] creatorItems = {getString(R.string.circle_friend), getString(R.string.topic), getString(R.string.huodong),
                getString(R.string.popularity), getString(R.string.week)};
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < creatorItems.length; i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("img", icons[i]);
            data.put("name", creatorItems[i]);
            data.put("value", values[i]);
            listData.add(data);
        }
        return listData;
    }

    final void fillHostInfo() {
        // Does nothing until hostInfo is set; once it is set, it also stores the host's userId as
        // text.
        if (hostInfo != null) {
            userView.loadAvatar(hostInfo.portraitUrl);// 圈主头像
            userView.setName(hostInfo.nickname + "");// 圈主昵称
            // A circleTalentStatus of 1 is passed as true and any other value as false;
            // memberGrade is mapped through YoYoEnum.MemberGrade before display.
            userView.setLabels(hostInfo.gender, hostInfo.circleTalentStatus == 1, YoYoEnum.MemberGrade.MemberGradeEnum(hostInfo.memberGrade), hostInfo.pointGrade);
            userId = hostInfo.userId + "";
            // The sub text joins fan count, circle score and rank, each after its label string and
            // separated by two tab characters.
            userView.setSubText(getString(R.string.fans_number) + hostInfo.fansNo
                            + "\t\t" + getString(R.string.circle_integral) + hostInfo.score + "\t\t"
                            + getString(R.string.ranking)
                            + hostInfo.personalRankInCircle
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                finish();
                break;
            case R.id.no_vrvg_btn:
                showChoiceDialog();
                break;
            case R.id.vrvg_btn:
                requestByType(1);
                break;

        }
    }

    /**
     * 请求圈主信息
     */
    private void requestHostInfo() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("circleId", circleId);
        YoYoClient.startRequestHadId(ApiUrls.getHostInfoUrl(), maps, new CircleInfoResponseHandler(this));
    }

    /**
     * 获取统计信息
     */
    private void requestCircleStats() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("circleId", circleId);
        YoYoClient.startRequestHadId(ApiUrls.getCircleStatsUrl(), maps, new CircleStatsResponseHandler(this));
    }

    /**
     * 跳转到选择继续招募或移交
     */
    public void showChoiceDialog() {
        String[] items = new String[]{getString(R.string.continue_recruit), getString(R.string.commission_master)};
        // The dialog and its two items are built on first use and reused on later clicks, so the
        // item strings are fixed at that point.
        if (dialog == null) {
            dialog = new ActionSheetDialog(this);
            dialog.setStringItems(items);
            dialog.setOnItemClickListener(new ChoiceDialogListener(this));
        }
        dialog.show();
    }

    public static void start(Context context, String circleId, int type) {
        Intent intent = new Intent(context, CircleManagerVrvgActivity.class);
        intent.putExtra("circleId", circleId);
        // type goes in as an int extra, matching the Bundle.getInt read in getIntentData.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
