/*
 * Shows a two-item settings list for a room passed as a serializable "chatRoomItem" extra. The
 * first item opens that room's group chat. The second returns result code 12, which
 * ChatRoomListActivity reads to set its adapter's limit mode to 2. Any click then closes the
 * screen.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;

public class ChatRoomLimitedHintActivity extends BaseSettingActivity {
	private ChatRoomItem chatRoomItem;

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		// Icons are paired with chat_room_liminted_hint_array by index, so the array needs at
		// least two entries.
		Integer[] resIds = new Integer[] { R.drawable.sirenquan, R.drawable.liaotian_tuichu };
		String[] leftArray = getResources().getStringArray(R.array.chat_room_liminted_hint_array);
		for (int i = 0, length = resIds.length; i < length; i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftResId = resIds[i];
			item.leftString = leftArray[i];
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			settingItems.add(item);
		}
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// When there is no chatRoomItem, the first item only closes the screen.
		if (position == 0 && chatRoomItem != null) {
			ChatMessage message = new ChatMessage();
			message.setRoomId(chatRoomItem.getRoomId());
			message.setRoomName(chatRoomItem.getNickName());
			ChatActivityEnterclose.startChat(getContext(), true, message, true);
		} else if (position == 1) {
			setResult(12);
		}
		finish();
	}

	@Override
	protected void findView() {
		super.findView();
		listView.setScrollable(true);
		listView.setLoadMoreEnabled(true);
		titlebar.setTitle(R.string.room_chat_limited);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		chatRoomItem = (ChatRoomItem) intent.getSerializableExtra("chatRoomItem");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_root_linited_yoyo);
	}

}
