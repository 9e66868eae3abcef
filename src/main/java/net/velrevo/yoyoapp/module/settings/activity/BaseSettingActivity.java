/*
 * Base for list-style settings screens. Subclasses fill settingItems in loadSettingItems, may set
 * headerIds in initHeaderIds and handle taps in onItemClick. bindData calls those hooks in that
 * order, builds a CommonSettingAdapter over settingItems and attaches the select and click
 * listeners, so findView must already have set listView.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.settings.adapter.CommonSettingAdapter;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

/**
 * @Description: 基础设置界面
 */
public class BaseSettingActivity extends TitleBarActivity implements View.OnClickListener {

    protected ListViewWithoutScroll listView;
    protected CommonSettingAdapter adapter;
    protected List<CommonSettingItem> settingItems;
    protected HashMap<String, String> settingValues;
    protected Integer[] headerIds;

    /**
     * The collections exist from construction, so subclasses can add rows in loadSettingItems
     * without null checks.
     */
    public BaseSettingActivity() {
        super();
        settingItems = new ArrayList<CommonSettingItem>();
        settingValues = new HashMap<String, String>();
    }

    protected void loadSettingItems() {

    }

    protected void onItemClick(int position) {

    }

    protected void initHeaderIds() {

    }

    public void setTitlebarStyle(int style) {
        if (titlebar != null)
            titlebar.setTitle(style);
    }

    @Override
    protected void bindData() {

        // The rows must be loaded before the adapter is built over the same list.
        loadSettingItems();
        initHeaderIds();
        // headerIds stays null unless a subclass sets it, and then no group sizes are applied.
        if (headerIds != null)
            listView.setGroupSizes(headerIds);
        // The adapter holds the same list, so later changes to settingItems appear once
        // refreshList calls notifyDataSetChanged.
        adapter = new CommonSettingAdapter(this, settingItems);
        listView.setAdapter(adapter);
        adapter.setSelectCallback(new SettingItemListener( this)
        );

        listView.setOnItemClickListener(new SettingItemClickListener(this)
        );

    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void setListPadding(int padding) {
        listView.setTopSpace(padding);
    }

    public void setTitleText(String title) {
        // Does nothing while titlebar is null; otherwise the title goes to setTitle.
        if (titlebar != null)
            setTitle(title);
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListViewWithoutScroll) findViewById(R.id.listview);
        // Headers and dividers start off; subclasses change list spacing through setListPadding or
        // listView directly.
        listView.setShowHeader(false);
        listView.setShowDivider(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
