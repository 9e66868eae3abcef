/*
 * Lists the chat-background type options as setting rows, one per entry of a string array.
 * BaseSettingActivity supplies listView and settingItems, and loadSettingItems fills settingItems.
 * Row clicks go to ChatBgTypeItemClickListener.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;

/**
 * 聊天背景类型
 */
public class ChatBgTypeActivity extends BaseSettingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, unlike the other screens here, so the content
		// view already exists when the base class runs.
		setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitlebarStyle(R.string.chat_bg_setting);
	}

	@Override
	protected void findView() {
		super.findView();
		listView.setShowTopDivider(false);
		listView.setShowBottomDivider(true);
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemClickListener(new ChatBgTypeItemClickListener(this));
	}

	@Override
	protected void loadSettingItems() {
		// Base items are added first, and these rows are appended after them.
		super.loadSettingItems();
		String[] items =  getContext().getResources().getStringArray(R.array.modify_chat_bg_hint_array);	
		CommonSettingItem item = null;
		// One row per array entry, in array order: the entry text on the left, R.drawable.rukou on
		// the right, leftResId -1 and isSelected 0.
		for (String content : items) {
			item = new CommonSettingItem();
			item.leftString = content;
			item.leftResId = -1;
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			settingItems.add(item);
		}
	}
}
