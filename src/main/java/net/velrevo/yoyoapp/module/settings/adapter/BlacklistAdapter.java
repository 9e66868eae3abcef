/*
 * Shows blacklist records in an expandable list, grouped by type into friend and stranger
 * sections, with every group expanded after each rebind. setItems rebuilds groups and childMap
 * from a flat list and starts a new group whenever an item's type differs from the previous
 * item's, so items of one type must be adjacent. In edit mode each row shows a checkbox, and taps
 * go through toggleSelection, which updates selectedItems, notifies the ResultCallback and
 * redraws. deleteSelected removes the selected items from the kept list and rebinds it.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.module.settings.entity.BlackListItem;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.UserItemView;

/**
 * 黑名单管理列表
 * 
 * 分组：<br />
 * <dl><dt>一级级：</dt><dd>来源：好友、陌生人</dd></dl>
 * <p>
 * <dl><dt>二级：</dt><dd>黑人姓名 xxxx-xx-xx 拉黑</dd></dl>
 * 
 * 在编辑模式下： <br />
 * <dl><dt>复选框：</dt><dd>未选中为空白框[ ]；选中为实心框[√]</dd></dl>
 * </p>
 * 
 */
public class BlacklistAdapter extends CircleExpandableAdapter<BlackListItem> {

    private String fromFriendsText = "来自好友";
    private String fromStrangersText = "来自陌生人";
    private String blacklistText = " 拉黑";

		// 选中的项列表
		public List<BlackListItem> selectedItems;

		// 选择回调
		private ResultCallback selectionListener;

		// 编辑模式标志
		private boolean editMode;

    // 所有记录，发生改变时绑定。
    private List<BlackListItem> items;

    // 列表对象
    private ExpandableListView listView;

    public BlacklistAdapter(Context context, ExpandableListView listView, List<String> groups, Map<String, List<BlackListItem>> children) {
        super(context, groups, children);
        this.listView = listView;
    }
    
    /**
     * Adds the item if it is absent or removes it if present, matching by equals through contains
     * and remove. It then calls the callback with true for an addition and false for a removal.
     * The list is created on first use.
     */
    public void toggleSelection(BlackListItem item) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<BlackListItem>();
        }

        boolean result = true;

        if (selectedItems.contains(item)) {
            result = false;
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        
        if (selectionListener != null) {
            selectionListener.onResult(item, result);
        }        
            
        notifyDataSetChanged();
    }

    /**
     * 设置/取消编辑模式
     * 
     * @param mode 编辑模式标志
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }
    
    /**
     * 绑定记录列表
     * 
     * @param items 记录列表
     */
    @Override
    public void setItems(List<BlackListItem> items) {
        super.setItems(items);
        
        // 缓存对象，便于在编辑模式下可以通过原始对象处理
        this.items = items;
        
        // Cleared before regrouping so that repeated calls replace the old sections instead of
        // appending to them.
        groups.clear();
        childMap.clear();
        if (items != null) {
            // 归类
            int type = -1;
            List<BlackListItem> children = null;
            // Example: types [1, 1, 2] give the groups [friends, strangers], with two children and
            // one child.
            for (BlackListItem item : items) {
                if (type != item.getType()) {
                    type = item.getType();
                    String title = fromStrangersText;
                    // Only type 1 gets the friends title. Any other type, including 0, gets the
                    // strangers title.
                    if (type == 1) {
                        title = fromFriendsText;
                    }
                    this.groups.add(title);
                    children = new ArrayList<BlackListItem>();
                    this.childMap.put(title, children);
                }
                // children is assigned on the first item only if its type differs from the initial -1.
                children.add(item);
            }
        }
        
        // 展开所有分组
        for (int i = 0; i < groups.size(); i++) {
            // Group indices follow the order in which titles were added, so every section opens
            // after each rebind.
            listView.expandGroup(i);
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * 删除所有选中的拉黑记录
     */
    public void deleteSelected() {
        // Does nothing before any selection has been made or before setItems has supplied a list.
        if (selectedItems == null || items == null) {
            return;
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            // Removes items by equals from the caller's own list, so that list changes as well.
            items.remove(selectedItems.get(i));
        }

        // 更新至列表界面
        setItems(items);

        // Cleared after the rebind. The callback then receives a null item with false to signal
        // that the whole selection is gone.
        selectedItems.clear();

        if (selectionListener != null) {
            selectionListener.onResult(null, false);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UserItemView view = null;

        if (convertView == null) {
            view = new UserItemView(context);
        } else {
            view = (UserItemView) convertView;
        }

        // 绑定基本信息
        List<BlackListItem> children = getChildren(groupPosition);
        final BlackListItem item = children.get(childPosition);
        view.setName(item.getNickname());
        view.loadAvatar(item.getPortraitUrl());
        view.setSearchQuery(item.getCreateTime() + blacklistText);
        // The last child in each group hides its divider.
        if (childPosition == children.size() - 1) {
            view.setDividerShown(false);
        } else {
            view.setDividerShown(true);
        }
        
        view.setCheckBoxVisible(editMode);
        
        if (editMode) {
            // 绑定复选框及相应事件
            NoFocusCheckBox checkBox = view.getCheckBox();
            if (checkBox != null) {
            	// The checked state comes from selectedItems rather than from the view, so a
            	// recycled row shows the box for its current item.
            	boolean checked = false;
            	if(selectedItems != null){
            		checked = selectedItems.contains(item);
            	}

                checkBox.setChecked(checked);
                checkBox.setOnCheckedChangeListener(new BlackListCheckListener(this, item));
            }

            view.setOnClickListener(new BlackListClickListener(this, item));
        } else {
            // Outside edit mode the row is marked as not clickable.
            view.setClickable(false);
        }

        return view;
    }


}
