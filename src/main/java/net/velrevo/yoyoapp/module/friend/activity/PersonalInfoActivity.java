/*
 * Shows a user's profile as a settings-style list. The signed-in user sees eight rows: name,
 * interest, fate test, relationship test, impression, circles, topics and activities. Anyone else
 * gets six rows: name, city, interest, circles, topics and activities. The icon, title and value
 * arrays are read by the same index in loadSettingItems. bindUserInfo later writes the server's
 * numbers into rows by position, so all of them must keep the same order. Row taps are handled by
 * a listener chosen by isSelf, and most navigation reuses the single intent field.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.activity.UserJoinCirclesActivity;
import net.velrevo.yoyoapp.module.friend.been.UserInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.BroadcastActions;

// 个人信息
public class PersonalInfoActivity extends BaseSettingActivity {
    UserItem userItem;
    private String interest, fateTest, relationshipTest, impression;
    boolean isSelf;

    public static void start(Context from, UserItem item) {
        Intent intent = new Intent(from, PersonalInfoActivity.class);
        intent.putExtra("UserItem", (android.os.Parcelable) item);
        from.startActivity(intent);
    }

    /**
     * Shared by the navigation methods; clearIntentExtras empties it between uses so old extras do
     * not leak into the next screen.
     */
    Intent intent = new Intent();
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new InfoUpdateReceiver(this);
    private ResponeHandler<UserInfo> responseHandler = new PersonalInfoResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
        super.onCreate(savedInstanceState);
        registerUpdateReceiver();
    }

    /**
     * Row positions follow getValueArray. The interest row is 1 for self and 2 for others, and the
     * circle, topic and activity counts sit at 5/6/7 for self and 3/4/5 for others. Counts go
     * through String.valueOf because setText(int) would treat an int as a resource id.
     */
    void bindUserInfo(UserInfo userInfo) {
        // 兴趣
        getValueView(isSelf ? 1 : 2).setText(userInfo.getInterest());

        if (isSelf) {
            // 缘分测试
            getValueView(2).setText(userInfo.getFateTest());
            // 人脉测试
            getValueView(3).setText(userInfo.getRelationshipTest());
            // 印象
            getValueView(4).setText(userInfo.getImpression());
        }

        // 圈子数
        getValueView(isSelf ? 5 : 3).setText(String.valueOf(userInfo.getCircleCount()));
        // 话题数
        getValueView(isSelf ? 6 : 4).setText(String.valueOf(userInfo.getTopicCount()));
        // 动态数
        getValueView(isSelf ? 7 : 5).setText(String.valueOf(userInfo.getActivityCount()));
    }

    /**
     * The test type is passed as the "type" extra on the shared intent.
     */
    final void openTestResult(int type) {
        intent.setClass(getContext(), MyTestResultActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Finds the row's view at the given list position and returns its right-hand text view, which
     * holds that row's value.
     */
    final TextView getValueView(int position) {
        return (TextView) listView.getItemView(position).findViewById(R.id.right_textview);
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.getNotifyInterentChanged());
        filter.addAction(BroadcastActions.getPersonalInfoChangedAction());
        registerReceiver(receiver, filter);
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        AdapterView.OnItemClickListener listener = null;
        if (isSelf) {
            listener = new SelfInfoItemClickListener(this);
        } else {
            listener = new OtherInfoItemClickListener(this);
        }
        return listener;
    }

    // 标题
    private String[] getTitleArray() {
        // The resource arrays must not be longer than the matching icon and value arrays (eight
        // for self, six otherwise), or loadSettingItems will index past their end.
        return isSelf ? getResources().getStringArray(R.array.personal_info_me_text_array)
                : getResources().getStringArray(R.array.personal_info_other_text_array);
    }

    private String[] getValueArray() {
        String[] strings = null;
        if (isSelf) {
            // Missing values become empty strings so rows never show null. The last three slots
            // stay blank until bindUserInfo fills in the counts.
            strings = new String[] {
                    userItem == null ? "" : userItem.getNickname(),
                    interest == null ? "" : interest,
                    fateTest == null ? "" : fateTest,
                    relationshipTest == null ? "" : relationshipTest,
                    impression == null ? "" : impression,
                    "",
                    "",
                    "" };
        } else {
            strings = new String[] {
                    userItem == null ? "" : userItem.getNickname(),
                    userItem == null ? "" : userItem.getCity(),
                    interest == null ? "" : interest, "", "", "" };
        }
        return strings;
    }

    // 图标
    private Integer[] getIconArray() {
        Integer[] integers = null;
        if (isSelf) {
            integers = new Integer[] {
                    Integer.valueOf(R.drawable.kongjian_name),
                    Integer.valueOf(R.drawable.kongjian_xingqu),
                    Integer.valueOf(R.drawable.wodekongjian_yuanfen),
                    Integer.valueOf(R.drawable.wodekongjian_renmai),
                    Integer.valueOf(R.drawable.yinxiang),
                    Integer.valueOf(R.drawable.kongjian_quanzi),
                    Integer.valueOf(R.drawable.kongjian_huati),
                    Integer.valueOf(R.drawable.kongjian_huodong) };
        } else {
            integers = new Integer[] {
                    Integer.valueOf(R.drawable.kongjian_name),
                    Integer.valueOf(R.drawable.kongjian_city),
                    Integer.valueOf(R.drawable.kongjian_xingqu),
                    Integer.valueOf(R.drawable.kongjian_quanzi),
                    Integer.valueOf(R.drawable.kongjian_huati),
                    Integer.valueOf(R.drawable.kongjian_huodong) };
        }
        return integers;
    }

    @Override
    protected void loadSettingItems() {
        super.loadSettingItems();
        Integer[] icons = getIconArray();
        String[] titles = getTitleArray();
        String[] valueStrings = getValueArray();

        // titles drives the loop. For another user, rows 0 and 1 (name and city) get no entry
        // arrow (rightResId 0), and every other row gets the rukou arrow. For self, row 0 also
        // gets an arrow.
        int length = titles.length;
        int i = 0;
        CommonSettingItem item;
        while (i < length) {
            item = new CommonSettingItem();
            item.leftString = titles[i];
            item.leftResId = icons[i];
            item.rightString = valueStrings[i];
            if (i <= 1 && !isSelf) {
                item.rightResId = 0;
            } else {
                item.rightResId = R.drawable.rukou;
            }
            item.isSelected = 0;
            settingItems.add(item);
            i++;
        }
    }

    /**
     * Dereferences userItem, so it is only valid once a UserItem has been received.
     */
    final void openInterest() {
        clearIntentExtras();
        intent.setClass(getContext(), PersonalInterestActivity.class);
        intent.putExtra("userName", userItem.getUsername());
        intent.putExtra("gender", userItem.getGender());
        startActivity(intent);
    }

    // 圈子，话题，动态
    final void openCircles() {
        if (userItem != null) {
            clearIntentExtras();
            intent.setClass(getContext(), UserJoinCirclesActivity.class);
            // The value 10 is passed as given; the request code 0 is the one
            // startActivityForResult sees on return.
            intent.putExtra("FROM_TYPE_KEY", 10);
            intent.putExtra("username", userItem.getUsername());
            intent.putExtra("gender", userItem.getGender());
            startActivityForResult(intent, 0);
        }
    }

    final void openJoinedObjects() {
        // The trailing 1 here and the 2 in openJoinedTopics are the type arguments that tell the
        // two screens apart.
        PersonalJoinedObjectActivity.start(getContext(),
                userItem.getUsername(), userItem.getGender(),
                1);
    }

    final void openJoinedTopics() {
        PersonalJoinedObjectActivity.start(getContext(),
                userItem.getUsername(), userItem.getGender(),
                2);
    }

    final void clearIntentExtras() {
        // Intent.getExtras returns a copy, so clearing it alone has no effect; replaceExtras
        // writes the emptied bundle back into the intent.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.clear();
            intent.replaceExtras(extras);
        }
    }

    final void requestUserInfo() {
        requestParams.clear();
        // Needs a non-null userItem, because its username is sent as userId.
        requestParams.put("userId", userItem.getUsername());
        YoYoClient.startRequestHadId(ApiUrls.getUserInfoUrl(), requestParams, responseHandler);
    }

    @Override
    protected void initHeaderIds() {
        if (isSelf) {
            // These values are used by the base class. They total 8 for self and 6 for others, the
            // same as each row count.
            headerIds = new Integer[] { 2, 3, 3 };
        } else {
            headerIds = new Integer[] { 2, 1, 3 };
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitle(getTitleText());
        requestUserInfo();
    }

    public String getTitleText() {
        // For another user, a gender of 0 gives "她的信息" and any other value gives "他的信息". Without a
        // userItem the title is empty.
        return isSelf ? "我的信息"
                : userItem == null ? "" :
                        (userItem.getGender() == 0 ? "她的信息" : "他的信息");
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        userItem = intent.getParcelableExtra("UserItem");
        interest = intent.getStringExtra("interest");
        fateTest = intent.getStringExtra("yuanfen");
        relationshipTest = intent.getStringExtra("renmai");
        impression = intent.getStringExtra("yinxiang");
        // With no UserItem extra, isSelf is false and the six-row layout is used.
        isSelf = userItem != null && XmppUtils.getCurrentUserName().equals(userItem.getUsername());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The listener depends on isSelf, so getIntentData must run before setListener.
        listView.setOnItemClickListener(createItemClickListener());
    }
}
