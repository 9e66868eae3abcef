/*
 * Shows a user's interest tags and, for the signed-in user, lets them remove tags in edit mode or
 * open FirstClassInterestActivity to add new ones. getIntentData resolves the user, findView shows
 * the edit buttons only for self, and bindData requests that user's interests. onInterestsResponse
 * then fills the InterestView from personalLabels, which later removals and the add screen both
 * use. On destroy, the background bitmap is recycled and the receiver is unregistered. If
 * shouldBroadcast is set, the current personalLabels are broadcast, and finally InterestCache is
 * cleared.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.module.friend.been.InterestResponse;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.interest.InterestCache;
import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestView;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 兴趣
 */
public class PersonalInterestActivity extends InterestBaseActivity implements View.OnClickListener {
    InterestView interestView;
    ScrollView scrollView;
    private ImageView addButton;
    ImageView deleteButton;

    private String userName;
    private int gender;
    // 是否在编辑模式，默认不在编辑模式
    private boolean editing;
    // 兴趣项是否已经删除
    private boolean changed;
    // 是否应该发送修改兴趣广播，如果有改变，就要发送广播
    boolean shouldBroadcast;
    private boolean isSelf;

    /**
     * Filled with "你" for the signed-in user, which gives "你还没有选择兴趣".
     */
    private String emptyHintFormat = "%s还没有选择兴趣";

    private BroadcastReceiver receiver = new InterestUpdateReceiver(this);

    private void registerInterestReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.getInterentChangedActionKey());
        registerReceiver(receiver, filter);
    }

    /**
     * The changed flag is reset on every toggle, so InterestView.refresh runs once for any
     * removals made since the previous toggle. The view is clickable only while editing.
     */
    private void toggleEditMode() {
        editing = !editing;
        deleteButton.setImageResource(editing ? R.drawable.xinqu_xiugai_hold
                : R.drawable.xinqu_xiugai);
        interestView.setClickable(editing);
        interestView.setEditMode(editing);
        if (changed) {
            interestView.refresh();
        }
        changed = false;
    }

    @Override
    public void onInterestsResponse(InterestResponse response, Map<String, String> requestParams) {
        super.onInterestsResponse(response, requestParams);
        // Responses whose request carried a labelId are left to the base class. Only the user's
        // own interest list replaces personalLabels and rebuilds the tags.
        if (!requestParams.containsKey("labelId")) {
            personalLabels = response.getData();
            // 展示兴趣项
            List<InterestTag> items = buildInterestViews(personalLabels, false);
            interestView.setItems(items);
        }
    }

    public void onItemClicked(InterestView pGroup, ScrollView pScrollView, View pView,
            InterestTag pItem, int pPosition) {
        playMoveAnimation(pGroup, pScrollView, pView, pItem, pPosition);
        // A tag without an id only plays the move animation. A tag with an id marks the list as
        // changed, sends a request for that label, and is dropped from personalLabels.
        if (pItem.id != null) {
            changed = true;
            requestLabelItems(pItem.id);
            InterestItem item = null;
            // 从数据源里也把该兴趣删除
            for (Iterator<InterestItem> iterator = personalLabels.iterator(); iterator.hasNext();) {
                item = iterator.next();
                if (pItem.id.equals(item.getId())) {
                    break;
                }
                item = null;
            }
            if (item != null) {
                personalLabels.remove(item);
            }
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        updateTitle();
        requestUserInterests(userName);
    }

    public void updateTitle() {
        if (isSelf) {
            titlebar.setTitle(R.string.my_interest_label);
        } else {
            titlebar.setTitle(gender == 0 ? R.string.her_interest_label : R.string.his_interest_label);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        interestView = (InterestView) findViewById(R.id.interestView);
        setBackground(findViewById(R.id.personal_interest_bg));
        addButton = (ImageView) findViewById(R.id.personal_interest_add_btn);
        deleteButton = (ImageView) findViewById(R.id.personal_interest_delete_btn);
        scrollView = (ScrollView) findViewById(R.id.interestView_scrollview);
        // The add and delete buttons appear only for self, so isSelf must already be set by
        // getIntentData.
        findViewById(R.id.personal_interest_btn_layout).setVisibility(isSelf ? View.VISIBLE :
                View.GONE);
        initMoveViews();
        if (isSelf) {
            interestView.setEmptyHint(String.format(emptyHintFormat, "你"));
        } else {
            interestView.setEmptyHint("暂无兴趣");
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        userName = intent.getStringExtra("userName");

        // With no userName extra the page shows the signed-in user, so isSelf becomes true.
        if (userName == null) {
            userName = XmppUtils.getCurrentUserName();
        }
        // When no gender extra is given, the default 0 picks the "her" title for other users.
        gender = intent.getIntExtra("gender", 0);
        isSelf = XmppUtils.getCurrentUserName().equals(userName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.personal_interest_delete_btn:
            toggleEditMode();
            break;
        case R.id.personal_interest_add_btn:
            // Adding is ignored while in edit mode. The intent is created once and reused, and
            // each tap overwrites its personalLabels extra with the current list.
            if (!editing) {
                if (intent == null) {
                    intent = new Intent(getContext(), FirstClassInterestActivity.class);
                }
                intent.putExtra("personalLabels", personalLabels);
                startActivity(intent);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_interest_yoyo);
        registerInterestReceiver();
    }

    @Override
    protected void onDestroy() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        unregisterReceiver(receiver);
        if (shouldBroadcast) {
            // The same string is used as both the broadcast action and the extra key for the
            // updated list.
            String key = BroadcastActions.getNotifyInterentChanged();
            Intent broadcastIntent = new Intent(key);
            broadcastIntent.putExtra(key, personalLabels);
            sendBroadcast(broadcastIntent);
        }

        InterestCache.clear();

        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        interestView.setOnItemClickListener(new InterestItemClickListener(this));
        // 默认不在编辑模式
        interestView.setClickable(false);
    }
}
