/*
 * Runs the contact picker with chosen types: static starters pack intent extras, getIntentData
 * reads them back into fields, and the inherited bindData path calls createMainFragment and
 * createSubFragment to build fragments seeded with those fields. Preselected items are split by
 * isGroupChat between the two fragments, and both fragments share the base class's selectedIds
 * list. When the OK path runs, onOkClicked turns the mixed selectedItems list into either
 * SelectedItem or UserItem objects and returns them under "RESULT_KEY". The caller's context is
 * cast to Activity, so every starter needs an Activity to receive the result.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.fragment.ChatRoomFragment;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseBaseFragment;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseOrganizationFragment;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseUserFragment;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;

/**
 * 选择通讯录界面
 */
public class ChooseOrganizationActivity extends ChooseOrganizationBaseActivity implements View.OnClickListener {

    /**
     * Filled from the "title" extra and applied to the titlebar in bindData only when it is not
     * empty.
     */
    public String title;

    /**
     * Same as the users variant with no pending users.
     */
    public static void startChooseOrganization(Context context, ChooseContactType type, String title,
            int maxSelected, int requestCode) {
        startChooseOrganizationWithUsers(context, type, title, maxSelected, null, requestCode);
    }

    /**
     * maxSelected is only stored when positive, so a zero or negative limit makes getIntentData
     * fall back to -1, meaning no limit; users travel as "datas" and become the main fragment's
     * pending users.
     */
    public static void startChooseOrganizationWithUsers(Context context, ChooseContactType type, String title,
            int maxSelected, ArrayList<UserItem> users, int requestCode) {
        Intent intent = new Intent(context, ChooseOrganizationActivity.class);
        intent.putExtra("chooseType", type);
        intent.putExtra("title", title);
        if (maxSelected > 0) {
            intent.putExtra("maxSelected", maxSelected);
        }
        if (users != null) {
            intent.putExtra("datas", users);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Existing users travel as "existUserItems"; getIntentData turns them into username ids and an
     * existCount that lowers the remaining selectable count.
     */
    public static void startChooseOrganizationWithExisting(Context context, ChooseContactType type, String title,
            String existHint, ArrayList<UserItem> existUsers, int maxSelected, int requestCode) {
        Intent intent = new Intent(context, ChooseOrganizationActivity.class);
        intent.putExtra("chooseType", type);
        intent.putExtra("title", title);

        if (existHint != null) {
            intent.putExtra("existHint", existHint);
        }

        if (existUsers != null) {
            intent.putExtra("existUserItems", existUsers);
        }

        if (existUsers != null) {
            intent.putExtra("existUserItems", existUsers);
        }
        if (maxSelected > 0) {
            intent.putExtra("maxSelected", maxSelected);
        }

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Preselected items travel as "selectedItems", and the "isSelectedItem" extra is always set to
     * true here, so onOkClicked returns SelectedItem objects for this entry point.
     */
    public static void startChooseOrganizationSelected(Context context, ChooseContactType type, String title,
            ArrayList<SelectedItem> selectedItems, boolean isSelectedItem, int requestCode) {
        Intent intent = new Intent(context, ChooseOrganizationActivity.class);
        intent.putExtra("chooseType", type);
        intent.putExtra("title", title);

        if (selectedItems != null) {
            intent.putExtra("selectedItems", selectedItems);
        }

        intent.putExtra("isSelectedItem", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private ChooseOrganizationFragment organizationFragment;
    private ChatRoomFragment chatRoomFragment;
    private ChooseUserFragment userFragment;
    public String existHint;
    /**
     * Pending users from the "datas" extra, handed to the main fragment; null when the extra was
     * absent.
     */
    private ArrayList<UserItem> initialUsers = null;
    /**
     * Usernames of users already present; taken from "existUserIds" or rebuilt from
     * "existUserItems".
     */
    private ArrayList<String> existUserIds = null;
    private ArrayList<InviteUserModel> userModels = null;
    /**
     * Preselected items from the "selectedItems" extra; copied into selectedItems in bindData and
     * split by group flag into selectedIds by the fragment factories.
     */
    private ArrayList<SelectedItem> initialSelected;
    /**
     * When true, onOkClicked converts every selected kind to SelectedItem instead of keeping only
     * UserItem.
     */
    private boolean isSelectedItem;

    /**
     * Maps a strip entry to the id kept in selectedIds: username for users, room id for rooms
     * (only once a chat room fragment exists), uuid for preselected items; any other entry gives
     * null, which makes the base class ignore the tap.
     */
    @Override
    public String getItemKey(AdapterView<?> parent, int position) {
        Object item = parent.getItemAtPosition(position);

        if (item instanceof UserItem) {
            UserItem contact = (UserItem) item;

            if (contact != null) {
                return contact.getUsername();
            }
        } else if (item instanceof ChatRoomItem && chatRoomFragment != null) {
            ChatRoomItem contact = (ChatRoomItem) item;

            if (contact != null) {
                return contact.getRoomId();
            }
        } else if (item instanceof SelectedItem) {
            SelectedItem contact = (SelectedItem) item;

            if (contact != null) {
                return contact.getUuid();
            }
        }

        return null;
    }

    @Override
    public ChooseBaseFragment<?> createMainFragment() {
        // Built once; later calls return the same instance without re-adding preselected ids.
        if (organizationFragment == null) {
            organizationFragment = new ChooseOrganizationFragment();
            organizationFragment.setChooseType(chooseType);
            organizationFragment.setPendingUsers(initialUsers);
            organizationFragment.setExistUsers(existUserIds, existHint, userModels);
            // Only non-group preselected uuids are added here; group-chat uuids are added in
            // createSubFragment, and both go into the one shared selectedIds list.
            if (null != initialSelected && initialSelected.size() != 0) {
                for (SelectedItem item : initialSelected) {
                    if (!item.isGroupChat()) {
                        selectedIds.add(item.getUuid());
                    }
                }
            }
            organizationFragment.setSelectedIds(selectedIds);
            // The fragment's limit is maxSelected minus existCount, e.g. 9 - 3 = 6.
            organizationFragment.setMaxSelectable(getRemainingCount());
        }

        return organizationFragment;
    }

    @Override
    protected void onOkClicked(View v) {

        // Empty means no current selection; a null list counts as empty.
        boolean isEmpty;
        if (null != selectedItems && selectedItems.size() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // With nothing selected now and nothing preselected the tap does nothing and the screen
        // stays open.
        if (!isEmpty || null != initialSelected && initialSelected.size() != 0) {
            Intent intent = new Intent();
            // Each kind is mapped to SelectedItem: a user keeps username as uuid, nickname and
            // portrait; a room keeps room id as uuid, its nickname and member count, and is
            // flagged as group chat.
            if (isSelectedItem && !isEmpty) {
                ArrayList<SelectedItem> items = new ArrayList<SelectedItem>();
                for (Object object : selectedItems) {//必须把对象强制转换成SelectedItem
                    if (object instanceof SelectedItem) {
                        items.add((SelectedItem) object);
                    } else if (object instanceof UserItem) {
                        SelectedItem item = new SelectedItem();
                        UserItem user = (UserItem) object;
                        item.setUuid(user.getUsername());
                        item.setNickName(user.getNickname());
                        item.setPortraitUrl(user.getPortraitUrl());
                        items.add(item);
                    } else if (object instanceof ChatRoomItem) {
                        SelectedItem item = new SelectedItem();
                        ChatRoomItem room = (ChatRoomItem) object;
                        item.setUuid(room.getRoomId());
                        item.setNickName(room.getNickName());
                        item.setGroupChat(true);
                        item.setRoomMemberCount(room.getRoomMemberCount());
                        items.add(item);
                    }
                }
                intent.putExtra("RESULT_KEY", items);
            } else if (!isEmpty) {
                ArrayList<UserItem> items = new ArrayList<UserItem>();
                for (Object object : selectedItems) {//必须把对象强制转换成UserItem
                    if (object instanceof UserItem)
                        items.add((UserItem) object);
                }
                intent.putParcelableArrayListExtra("RESULT_KEY", items);
            } else {
                intent.putParcelableArrayListExtra("RESULT_KEY", new ArrayList<UserItem>());
            }
            // The list is returned under "RESULT_KEY" with RESULT_CANCELED as the result code.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public ChooseBaseFragment<?> createSubFragment() {
        ChooseBaseFragment<?> fragment = null;

        // Recommend and Relay use a chat room fragment, and group-chat uuids from the preselection
        // are added to selectedIds for it.
        if (chooseType == ChooseContactType.Recommend || chooseType == ChooseContactType.Relay) {
            chatRoomFragment = new ChatRoomFragment();
            chatRoomFragment.setMaxSelectable(getRemainingCount());
            chatRoomFragment.setChooseType(chooseType);
            if (null != initialSelected && initialSelected.size() != 0) {
                for (SelectedItem item : initialSelected) {
                    if (item.isGroupChat()) {
                        selectedIds.add(item.getUuid());
                    }
                }
                chatRoomFragment.setSelectedIds(selectedIds);
            }
            fragment = chatRoomFragment;
        } else if (chooseType == ChooseContactType.GroupPurchaseMulCheck
                || chooseType == ChooseContactType.GroupPurchaseSingleCheck
                || chooseType == ChooseContactType.Relay) {
            userFragment = new ChooseUserFragment();
            userFragment.setMaxSelectable(getRemainingCount());
            userFragment.setChooseType(chooseType);
            userFragment.setSelectedIds(selectedIds);
            fragment = userFragment;
        }

        return fragment;
    }

    @Override
    protected void bindData() {
        // Preselected items go into selectedItems before super.bindData builds the adapter over
        // that same list, so they appear in the strip from the start.
        if (null != initialSelected && initialSelected.size() != 0) {
            selectedItems.addAll(initialSelected);
            updateCountText(selectedItems.size());
        }
        super.bindData();
        if (!TextUtils.isEmpty(title)) {
            titlebar.setTitle(title);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle extras = intent.getExtras();

        if (extras != null) {
            Serializable valObj = extras.getSerializable("chooseType");

            if (valObj != null && valObj instanceof ChooseContactType) {
                chooseType = (ChooseContactType) valObj;
            }

            title = extras.getString("title");
            // -1 when absent, which the base class treats as no limit.
            maxSelected = extras.getInt("maxSelected", -1);
            if (extras.containsKey("datas")) {
                initialUsers = extras.getParcelableArrayList("datas");
            }
            if (extras.containsKey("existUserIds")) {
                existUserIds = extras.getStringArrayList("existUserIds");

                if (existUserIds != null) {
                    // existCount is one less than the id count, e.g. 4 ids give 3.
                    existCount = existUserIds.size() - 1;
                }
            }

            if (extras.containsKey("existUserItems")) {
                // When both extras exist, "existUserItems" replaces the ids read from
                // "existUserIds".
                ArrayList<UserItem> existUsers = extras.getParcelableArrayList("existUserItems");

                if (existUsers != null) {
                    existUserIds = new ArrayList<String>();

                    for (UserItem existUser : existUsers) {
                        existUserIds.add(existUser.getUsername());
                    }

                    existCount = existUsers.size() - 1;
                }
            }
            if (extras.containsKey("userModels")) {
                // Unchecked cast: the extra is assumed to hold InviteUserModel entries.
                userModels = (ArrayList<InviteUserModel>) extras.getSerializable("userModels");
            }
            if (extras.containsKey("selectedItems")) {
                Serializable serializable = extras.getSerializable("selectedItems");
                if (serializable != null && serializable instanceof ArrayList<?>) {
                    initialSelected = (ArrayList<SelectedItem>) serializable;
                }
            }
            isSelectedItem = extras.getBoolean("isSelectedItem", false);
            existHint = extras.getString("existHint");

            // A zero-length id list would give -1; it is raised to 0 so the remaining count is not
            // inflated.
            if (existCount < 0) {
                existCount = 0;
            }
        }
    }
}
