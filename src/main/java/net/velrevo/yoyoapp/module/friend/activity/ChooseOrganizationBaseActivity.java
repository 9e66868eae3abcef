/*
 * Drives a selection screen with a main fragment and an optional sub fragment stacked in one
 * container, a horizontal strip of selected entries, and an OK button showing the count.
 * Subclasses supply the fragments, the key of a strip entry and the result in onOkClicked.
 * Fragment callbacks and strip taps keep two lists in step: selectedItems holds the entries and
 * selectedIds their keys, and after each change the adapter is refreshed and the count text
 * rewritten. bindData must run before setListener, since it sets singleCheck and, through
 * showFragments, the fragment fields that setListener wires.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.adapter.SelectedItemAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseBaseFragment;
import net.velrevo.yoyoapp.ui.HorizontalListView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;

public abstract class ChooseOrganizationBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in bindData: true for SingleCheck, GroupPurchaseSingleCheck and Relay; hides the
     * selected strip and, except for Relay, shows a "complete" text button.
     */
    boolean singleCheck;

    /**
     * 不同类型的联系人
     */
    protected ChooseContactType chooseType;

    /**
     * 选择列表
     */
    protected HorizontalListView listView;
    /**
     * 页头布局
     */
    protected Titlebar titlebar;

    /**
     * 确定按钮
     */
    protected Button okButton;

    /**
     * Mixed entries (UserItem, ChatRoomItem or subclass-defined types); the strip adapter wraps
     * this same list, so changes show after notifyDataSetChanged.
     */
    protected List<Object> selectedItems = new ArrayList<Object>();

    /**
     * 已选用户集合
     */
    public List<String> selectedIds = new ArrayList<String>();

    /**
     * Created in bindData over selectedItems; null before then, so callbacks that refresh it need
     * bindData to have run.
     */
    protected SelectedItemAdapter adapter;
    protected ChooseBaseFragment<?> mainFragment;
    protected ChooseBaseFragment<?> subFragment;
    /**
     * 提示字眼
     */
    private String hintText;

    /**
     * Number of already present members counted against maxSelected; set by subclasses from intent
     * data.
     */
    protected int existCount;
    /**
     * A value of zero or below means no limit in the count text.
     */
    public int maxSelected = -1;

    /**
     * Default does nothing; subclasses build and return the result.
     */
    protected void onOkClicked(View v) {
    }

    public abstract String getItemKey(AdapterView<?> parent, int position);

    public abstract ChooseBaseFragment<?> createMainFragment();

    public abstract ChooseBaseFragment<?> createSubFragment();

    public void setChooseType(ChooseContactType type) {
        chooseType = type;
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.choose_organization_titlebar);
        listView = (HorizontalListView) findViewById(R.id.choose_organization_horizontalListView);
        okButton = (Button) findViewById(R.id.choose_organization_ok_button);
    }

    @Override
    protected void setListener() {

        // Reads singleCheck, which is only set in bindData.
        if (singleCheck && chooseType != ChooseContactType.Relay)
            titlebar.setRightText(getString(R.string.complete), this);
        titlebar.setOnButtonClickListener(this);

        okButton.setOnClickListener(this);

        if (mainFragment != null) {
            mainFragment.setOnItemAddCallback(new ChooseBaseFragment.OnItemAddCallback() {

                @Override
                public void onItemAdded(Object item) {
                    // Records the item's key and the item together; in Relay mode a single pick
                    // submits at once instead of refreshing the strip.
                    if (item instanceof UserItem) {
                        UserItem userItem = (UserItem) item;
                        selectedIds.add(userItem.getUsername());
                    } else if (item instanceof ChatRoomItem) {
                        ChatRoomItem chatRoomItem = (ChatRoomItem) item;
                        selectedIds.add(chatRoomItem.getRoomId());
                    }
                    selectedItems.add(item);
                    if (chooseType == ChooseContactType.Relay) {
                        onOkClicked(okButton);
                    } else {
                        adapter.notifyDataSetChanged();
                        updateCountText(selectedItems.size());
                    }
                }
            });
            mainFragment.setOnItemRemoveCallback(new ChooseBaseFragment.OnItemRemoveCallback() {

                @Override
                public void onItemRemoved(Object item) {
                    // The item is removed from selectedItems by equals, then its key from
                    // selectedIds.
                    selectedItems.remove(item);

                    // Both user ids and room ids are taken out of selectedIds here.
                    if (item instanceof UserItem) {
                        UserItem userItem = (UserItem) item;
                        selectedIds.remove(userItem.getUsername());
                    } else if (item instanceof ChatRoomItem) {
                        selectedIds.remove(((ChatRoomItem) item).getRoomId());
                    }

                    adapter.notifyDataSetChanged();
                    updateCountText(selectedItems.size());
                }
            });
            mainFragment.setOnModelChangeCallback(new ChooseBaseFragment.OnModelChangeCallback() {

                @Override
                public void onModelChanged(PullToRefreshBase<?> listView) {
                    // Keeps the other fragment's list in step after this one's data changes.
                    if (subFragment != null) {
                        subFragment.syncListView(listView);
                    }
                }
            });
            mainFragment.setResultCallback(fragmentListener);
            // The sub fragment can be opened from the main one only for non-Default types and only
            // when a sub fragment was created.
            if (chooseType != ChooseContactType.Default) {
                if (null != subFragment) {
                    mainFragment.setOnSubFragClickListener(new ChooseBaseFragment.OnSubFragClickListener() {
                        @Override
                        public void onChooseClick() {
                            // 显示第二个fragment
                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.show(subFragment);
                            transaction.commit();
                        }
                    });
                }
            }
        }

        if (subFragment != null) {
            subFragment.setResultCallback(fragmentListener);
            subFragment.setOnItemAddCallback(new ChooseBaseFragment.OnItemAddCallback() {
                @Override
                public void onItemAdded(Object item) {
                    if (item instanceof UserItem) {
                        UserItem userItem = (UserItem) item;
                        selectedIds.add(userItem.getUsername());
                    } else if (item instanceof ChatRoomItem) {
                        ChatRoomItem roomItem = (ChatRoomItem) item;
                        selectedIds.add(roomItem.getRoomId());
                    }
                    selectedItems.add(item);
                    if (chooseType == ChooseContactType.Relay) {
                        onOkClicked(okButton);
                    } else {
                        adapter.notifyDataSetChanged();
                        updateCountText(selectedItems.size());
                    }

                }
            });
            subFragment.setOnModelChangeCallback(new ChooseBaseFragment.OnModelChangeCallback() {

                @Override
                public void onModelChanged(PullToRefreshBase<?> listView) {
                    if (mainFragment != null)
                        mainFragment.syncListView(listView);
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = getItemKey(parent, position);

                // A tap removes an entry only when it has a key and more than one entry is
                // selected, so the last entry stays in the strip.
                if (key != null && selectedItems.size() > 1) {
                    // Direct removal by equals is tried first; if it fails, the loop below looks
                    // for a UserItem with the same username.
                    if (selectedItems.remove(parent.getItemAtPosition(position))) {
                        selectedIds.remove(key);
                        updateCountText(selectedItems.size());
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    for (Object item : selectedItems) {
                        boolean isRemoved = false;

                        if (item instanceof UserItem) {
                            UserItem user = (UserItem) item;
                            if (key.equals(user.getUsername())) {
                                selectedItems.remove(user);
                                isRemoved = true;
                            }
                        }
                        if (isRemoved) {
                            selectedIds.remove(key);
                            updateCountText(selectedItems.size());
                            adapter.notifyDataSetChanged();
                            // Breaking right after removal stops the for-each loop from advancing
                            // over the list it just changed.
                            break;
                        }
                    }
                }
            }
        });

        if (subFragment != null) subFragment.setOnItemRemoveCallback(new ChooseBaseFragment.OnItemRemoveCallback() {
            @Override
            public void onItemRemoved(Object item) {
                // The key is looked up through the entry's position in the strip, so an item not
                // in the strip yields no key through getItemKey.
                String key = getItemKey(listView, listView.positionOfObj(item));
                if (key != null && selectedItems.size() > 1) {
                    selectedItems.remove(item);
                    selectedIds.remove(key);
                    updateCountText(selectedItems.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void bindData() {
        // Types that allow a single pick.
        singleCheck = chooseType == ChooseContactType.SingleCheck
                || chooseType == ChooseContactType.GroupPurchaseSingleCheck
                || chooseType == ChooseContactType.Relay;

        if (singleCheck) {
            findViewById(R.id.choose_organization_selected_layout).setVisibility(View.GONE);
        }

        // Fragments are created before the adapter, so subclass factories can still add
        // preselected ids to selectedIds.
        showFragments();

        adapter = new SelectedItemAdapter(selectedItems);
        listView.setDataAdapter(adapter);

        // With a limit the button starts at existCount, e.g. hint then "3/9" when 3 exist and 9
        // are allowed.
        if (maxSelected > 0) {
            updateCountText(existCount);
        }
    }

    private void showFragments() {
        // Locals shadow the fields; the fields are only set when the factory returned a fragment.
        ChooseBaseFragment<?> mainFragment = createMainFragment();
        ChooseBaseFragment<?> subFragment = createSubFragment();

        if (mainFragment != null || subFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (mainFragment != null) {
                this.mainFragment = mainFragment;
                transaction.add(R.id.choose_organization_fragment_layout, this.mainFragment);
            }

            if (subFragment != null) {
                this.subFragment = subFragment;
                transaction.add(R.id.choose_organization_fragment_layout, this.subFragment);
                // Both fragments share one container; the sub fragment starts hidden and is shown
                // on request.
                transaction.hide(this.subFragment);
            }

            transaction.commit();
        }
    }

    protected void updateCountText(int selectedCount) {
        String text = hintText;

        // Example: with hint H, 2 selected and limit 9 the text is H, a line break, then "2/9";
        // with no limit it is H then "2"; with none selected and no limit just H.
        if (selectedCount != 0 || maxSelected > 0) {
            if (maxSelected > 0) {
                text += "\n" + selectedCount + "/" + maxSelected;
            } else {
                text += "\n" + selectedCount;
            }
        }

        okButton.setText(text);
    }

    public int getRemainingCount() {
        int hitSpaceCount;

        // Example: limit 9 with 3 existing gives 6; 12 existing gives 0; with no limit (-1) and 2
        // existing the result is -3.
        if (maxSelected > 0 && existCount > maxSelected)
            hitSpaceCount = 0;
        else
            hitSpaceCount = maxSelected - existCount;

        return hitSpaceCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint must be loaded before any updateCountText call, since each rebuilds the text
        // from it.
        hintText = getString(R.string.yes);
        setContentView(R.layout.activity_choose_organization_yoyo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible sub fragment; only when it is hidden or absent does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && subFragment != null && !subFragment.isHidden()) {
            hideSubFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                // The left button also steps back from the sub fragment before leaving the screen.
                if (subFragment == null || subFragment.isHidden()) {
                    finish();
                } else {
                    hideSubFragment();
                }
                break;
            case R.id.choose_organization_ok_button: {
                onOkClicked(v);
            }
                break;
            case R.id.titlebar_right_text_button: {
                // The complete button needs at least one selected id; otherwise a toast asks for
                // one member.
                if (selectedIds.size() == 0) {
                    ToastUtil.show("请选择一名成员");
                    break;
                }
                onOkClicked(v);
            }
                break;
        }
    }

    /**
     * Assumes mainFragment is set, since it is shown again here.
     */
    private void hideSubFragment() {
        // 隐藏第二个fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(subFragment);
        transaction.show(mainFragment);
        transaction.commit();
    }

    /**
     * Fragments report selection changes here; the strip and count are refreshed without changing
     * either list.
     */
    ResultCallback fragmentListener = new ResultCallback() {

        @Override
        public void onResult(Object object, boolean selected) {
            adapter.notifyDataSetChanged();
            updateCountText(selectedItems.size());
        }
    };
}
