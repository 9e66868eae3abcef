/*
 * Chat settings screen for either a one-to-one chat or a group room. The launch extras decide the
 * mode, and the mode picks the list item names, which rows get switches or text, and how each row
 * click is routed. chatId holds the room id for groups and the user name otherwise, and it keys
 * the local settings queries, the history clear and the name and alias requests. Name, alias and
 * notification changes go out through a shared response handler. Edited text comes back through
 * onActivityResult. A broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.OutChatRoom;
import net.velrevo.yoyoapp.module.friend.utils.UpdateUtil;
import net.velrevo.yoyoapp.module.main.been.UpdateInfo;
import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 聊天设置
 *
 */
public class ChatSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener  {

	private Titlebar titlebar;
    private ListViewWithoutScroll listView;
	/**
	 * True only when a roomId extra was supplied; getIntentData sets it, and it chooses group or
	 * private layout and behaviour everywhere below.
	 */
	boolean isGroup;
	private String userName;
	String roomId;
	String chatId;
	String roomName;
    String alias;
    /**
     * Remembers which of the two edits showEditNameDialog opened, so onActivityResult knows
     * whether the returned text is an alias or a room name.
     */
    private boolean editingAlias;
    
	NoFocusCheckBox notifyCheckBox;
	NoFocusCheckBox nickNameCheckBox;
	private Button deleteButton;
    
    private TextView subjectText;
    private TextView aliasText;

    View iconView;
    
    /**
	 * 群聊数据
	 */
	boolean isCreator;
	/**
	 * Members passed by startGroupChat; null for private chats, which isAloneInRoom treats the
	 * same as a single-member room.
	 */
	ArrayList<UserItem> roomMembers;
	public final int startState = 1;
	boolean canModifyName;
	
	public static void startPrivateChat(Context context, String userName) {
		Intent intent = new Intent(context, ChatSettingsActivity.class);
		intent.putExtra("userName", userName);
		context.startActivity(intent);
	}
	
	/**
	 * Supplying roomId is what switches the screen into group mode, since getIntentData derives
	 * isGroup from its presence.
	 */
	public static void startGroupChat(Context context, String roomId, String roomName, boolean isCreator, ArrayList<UserItem> roomMembers) {
		Intent intent = new Intent(context, ChatSettingsActivity.class);
		intent.putExtra("roomId", roomId);
		intent.putExtra(BroadcastActions.getRoomNameKey(), roomName);
		intent.putExtra("isCreator", isCreator);
		intent.putParcelableArrayListExtra("roomMembers", roomMembers);
		context.startActivity(intent);
	}
	
	ConfirmDialog confirmDialog;
	private OutChatRoom outChatRoom;
	/**
	 * 修改昵称
	 */
	private UpdateInfo updateInfo;

	private void updateRoomName() {
		LoadingHint.showHint(ChatSettingsActivity.this);
		// params is shared with updateAlias, so it is cleared first to drop keys left by an
		// earlier request.
		params.clear();
		params.put("roomId", chatId);
		params.put("subject", roomName);
		YoYoClient.startRequestHadId(ApiUrls.getModifyRoomSubjectUrl(), params, responseHandler);
	}
	
	private void showEditNameDialog(boolean isEditAlias) {
        editingAlias = isEditAlias;
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        updateInfo.isWordLength = true;
        // The alias may be empty, with a minimum of 0 and a maximum of 10, while the room name
        // needs at least 1 and allows up to 17; isWordLength is set for both.
        updateInfo.minLength = editingAlias ? 0 : 1;
        updateInfo.maxLength = editingAlias ? 10 : 17;
        // The editor is prefilled with the current value, and onActivityResult skips the request
        // when that same string comes back.
        updateInfo.initData = editingAlias ? alias : roomName;
        updateInfo.label = editingAlias ? "群昵称" : null;
        updateInfo.title = editingAlias ? "我的群昵称" : "修改群聊名称";
        updateInfo.hint = editingAlias ? "请输入0-5个字" :  "请输入1-8个字";
        updateInfo.emptyHint = editingAlias ? "请输入0-5个字" : "请输入1-8个字";
        UpdateUtil.update(getContext(), updateInfo);
	}

	private void showClearDialog() {
		// The dialog is built once and reused on later clear requests.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(getContext());
			confirmDialog.setContent("确定要清空聊天记录？");
			confirmDialog.setYesButton(getString(R.string.affirm), new ClearHistoryConfirmListener(this));
			confirmDialog.setNoButton(getString(R.string.cancel), new ClearHistoryCancelListener(this));
		}
		confirmDialog.show();
	}
	
	final void clearChatHistory() {
			boolean res = false;
			// Group and private histories are cleared by different helpers, both keyed by chatId.
			if (isGroup) {
				res = ChatMessageDbHelper.clearGroupChatHistory(chatId);
			} else {
				res = ChatMessageDbHelper.clearSingleChatHistory(chatId);
			}
			// The clear-history action is broadcast only when the helper reports success, while
			// the toast reports either outcome.
			if (res) {
				sendBroadcast(new Intent(BroadcastActions.getClearMsgHistoryAction()));
			}
			ToastUtil.showToast(res ? "删除成功" : "删除失败");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with request code 170 and non-null data are handled; the "text" extra
		// carries the edited value.
		if (requestCode == 170 && data != null) {
			String result = data.getStringExtra("text");
			if (editingAlias) {
			    // A null result counts as changed even when the current value is also null, so it
			    // still sends an update and shows empty text; an equal string sends nothing.
			    if (result == null || !result.equals(alias)) {
			        // The view and field change before the request is sent, so the new value shows
			        // while the call is in flight.
			        setAliasText(result);
			        alias = result;
			        updateAlias();
			    }
			} else {
			    if (result == null || !result.equals(roomName)) {
	                setSubjectText(result);
	                roomName = result;
	                updateRoomName();
	            }
			}
		}
	}

	final void syncInBackground() {
		SyncRoomInfoThread thread = new SyncRoomInfoThread(ChatSettingsActivity.this);
		thread.start();
	}
	
	private void registerChatReceiver() {
		createReceiver();
		IntentFilter filter = new IntentFilter();
		// Groups listen for kick-out and both room-name actions; private chats listen only for
		// blacklist changes.
		if (isGroup) {
			filter.addAction(BroadcastActions.ACTION_KICK_OUT_CHAT_ROOM);
			filter.addAction(BroadcastActions.getMemberModifyRoomNameAction());
			filter.addAction(BroadcastActions.ACTION_MODIFY_ROOM_NAME);
		} else {
			filter.addAction(BroadcastActions.getBlacklistedChangeAction());
		}
		registerReceiver(receiver, filter);
	}
	
	public void setSubjectText(String text) {
        // subjectText exists only after initItems has run in group mode; before that, or in
        // private chats, the call does nothing.
        if (subjectText != null) {
            subjectText.setText(text == null ? "" : text);
        }
    }
    
    public void setAliasText(String alias) {
        if (aliasText != null) {
            aliasText.setText(alias == null ? "" : alias);
        }
    }
	
    final void showLeaveDialog() {
		if (outChatRoom == null) {
			outChatRoom = new OutChatRoom(getContext());
		}
		// The isAloneInRoom flag and chatId are handed to OutChatRoom, which shows the dialog; the
		// helper is created once and reused.
		outChatRoom.showLeftRoomDialog(isAloneInRoom(), chatId, null, true);
	}
	
	final boolean isAloneInRoom() {
		// Example: a room with 1 member, or with no member list at all, counts as alone; 2 or more
		// does not.
		return roomMembers == null || roomMembers.size() <= 1;
	}
	
	private void loadNotifySetting() {
		int status = ChatSettingsDb.queryUserMessageNotify(chatId);
		// -1 means nothing is stored, which defaults to notifications on; otherwise 1 is on and
		// any other value is off.
		if (status == -1) {
		    notifyCheckBox.setChecked(true);
		} else {
		    notifyCheckBox.setChecked(status == 1);
		}
	}
	
	final void loadGroupSettings() {
		// Both local queries run on the calling thread, and only their results are handed to the
		// background thread.
		if (isGroup) {
			boolean isNoNickName = ChatSettingsDb.queryShowNickName(chatId);
			ChatRoomItem roomItem = ChatRoomDbUtils.queryChatRoom(chatId);
			LoadGroupSettingsThread thread = new LoadGroupSettingsThread(this, isNoNickName, roomItem);
			thread.start();
		}
	}
	
	private void initItems() {
		if (isGroup) {
			// Group rows by position are 0 room name, 1 notify switch, 2 my alias and 3
			// show-nicknames switch; these indexes must match the string array order and the
			// onItemClick switch.
			View aliasItem = listView.getItemView(0);
			subjectText = (TextView)aliasItem.findViewById(R.id.chatsetting_item_text2);
			iconView = aliasItem.findViewById(R.id.chatsetting_item_icon);
			subjectText.setVisibility(View.VISIBLE);
			
			View displayItem = listView.getItemView(3);
			nickNameCheckBox = (NoFocusCheckBox)displayItem.findViewById(R.id.chatsetting_item_checkBox);
			displayItem.findViewById(R.id.chatsetting_item_icon).setVisibility(View.GONE);
			nickNameCheckBox.setVisibility(View.VISIBLE);
			nickNameCheckBox.setCheckedImages(R.drawable.kaiguang_off, R.drawable.kaiguang_on);
			
			setSubjectText(roomName);
			
			View nickNameItem = listView.getItemView(2);
            aliasText = (TextView)nickNameItem.findViewById(R.id.chatsetting_item_text2);
		    setAliasText(alias);
		}
		// The notify row is index 1 in groups and index 0 in private chats, matching onItemClick.
		View notifyItem = isGroup ? listView.getItemView(1) : listView.getItemView(0);
		notifyCheckBox = (NoFocusCheckBox)notifyItem.findViewById(R.id.chatsetting_item_checkBox);
		notifyCheckBox.setCheckedImages(R.drawable.kaiguang_off, R.drawable.kaiguang_on);
		notifyItem.findViewById(R.id.chatsetting_item_icon).setVisibility(View.GONE);
		notifyCheckBox.setVisibility(View.VISIBLE);
	}
	
	private void setupAdapter() {
		// Only the "text1" key is bound, to each row's first text view; the switches and second
		// texts are wired afterwards by initItems from the created item views.
		SimpleAdapter adapter = new SimpleAdapter(getContext(), buildItemList(), 
				R.layout.item_chat_setting_yoyo, 
				new String[] {
					"text1"
				},
				new int[] {
					R.id.chatsetting_item_text1,
				});
		
		listView.setShowDivider(true);
		listView.setScrollable(false);
		listView.setAdapter(adapter);
	}
	
	private List<Map<String, Object>> buildItemList() {
		List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
		String[] itemNames = getItemNames();
		// One map per name keeps list positions aligned with the string array order that
		// onItemClick relies on.
		for (int i = 0; i < itemNames.length; i++) {
			Map<String, Object> field = new HashMap<String, Object>();
			field.put("text1", itemNames[i]);
			datas.add(field);
		}
		return datas;
	}

	private String[] getItemNames() {
		return isGroup ? getStringArray(R.array.chat_setting_item_name_group_array) : getStringArray(R.array.chat_setting_item_name_single_array);
	}
	
	private void updateNotifyStatus() {
		LoadingHint.showHint(getContext());
		// The request asks for the opposite of the switch's current state: a checked switch sends
		// status 0 and an unchecked one sends 1. The switch itself is not changed here.
		int newStatus = notifyCheckBox.isChecked() ? 0 : 1;
		Map<String, String> params = new HashMap<String, String>();
		// type is 2 with the room id as oid for groups, and 1 with the user name as oid otherwise.
		params.put("type", roomId != null ? "2" : "1");
		params.put("status", newStatus == 0 ? "0" : "1");
		params.put("oid", (roomId != null ? roomId : userName));
		YoYoClient.startRequestHadId(ApiUrls.getMessageNotifyUrl(), params, responseHandler);
	}
	
	private void updateAlias() {
		LoadingHint.showHint(ChatSettingsActivity.this);
		// Clears and reuses the shared params like updateRoomName, sending chatId and the new
		// alias, which may be empty or null.
		params.clear();
		params.put("roomId", chatId);
		params.put("alias", alias);
		YoYoClient.startRequestHadId(ApiUrls.getModifyRoomAliasUrl(), params, responseHandler);
	}
	
	@Override
	protected void bindData() {
		// chatId must be set before loadNotifySetting and loadGroupSettings below, which key their
		// queries on it.
		chatId = (roomId == null ? userName : roomId);
		titlebar.setTitle(R.string.chat_setting);
		if (isGroup) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
        deleteButton.setVisibility(isGroup ? View.VISIBLE : View.GONE);
		// Alone in the room shows delete-and-exit; otherwise plain exit.
		deleteButton.setText(isAloneInRoom() ? getString(R.string.delete_and_exit) : getString(R.string.exit_room));
		// Order matters: initItems reads item views the adapter creates, and loadNotifySetting
		// needs the notifyCheckBox that initItems finds.
		setupAdapter();
		initItems();
		loadNotifySetting();
		loadGroupSettings();
	}
	
	@Override
	protected void findView() {
		titlebar = (Titlebar)findViewById(R.id.chatsetings_titlebar);
		listView = (ListViewWithoutScroll)findViewById(R.id.chatsetings_lvws);
		deleteButton = (Button)findViewById(R.id.chatsetings_delete_room_btn);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		userName = intent.getStringExtra("userName");
		roomId = intent.getStringExtra("roomId");
		isCreator = intent.getBooleanExtra("isCreator", false);
		roomMembers = intent.getParcelableArrayListExtra("roomMembers");
		// Group mode depends only on roomId being present; roomMembers stays null when that extra
		// is absent.
		isGroup = roomId != null;
		roomName = intent.getStringExtra(BroadcastActions.getRoomNameKey());
	}
	
	CheckChangeListener checkListener = new ChatSettingsSwitchListener(this);
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (isGroup) {
			switch (position) {
			case 0: // 群聊名称
			    // Renaming proceeds only when canModifyName is true, and the field starts false.
			    if (canModifyName) showEditNameDialog(false);
				break;
            case 1: // 消息通知
                updateNotifyStatus();
                break;
			case 2: // 群昵称
			    showEditNameDialog(true);
			    break;
            case 3: // 显示群成员昵称
			    // Row clicks flip the switch by hand and call the listener directly, so the same
			    // handler runs as for a direct toggle.
			    boolean checked = !nickNameCheckBox.isChecked();
			    nickNameCheckBox.setChecked(checked);
			    checkListener.onCheckChanged(nickNameCheckBox, checked);
			    break;
			case 4:
				openChatHistory();
				break;
			case 5: // 清空聊天记录
				showClearDialog();
				break;
			case 6: // 聊天背景图设置
				openBackgroundSetting();
				break;
			default:
				break;
			}
		} else {
			switch (position) {
			case 0: // 消息通知
				updateNotifyStatus();
				break;
			case 1: 
				openChatHistory();
				break;
			case 2: // 清空聊天记录
				showClearDialog();
				break;
			case 3: // 聊天背景图设置
				openBackgroundSetting();
				break;
			default:
				break;
			}
		}
	}

	private void openChatHistory() {
		// Both ids are passed as they stand; in a private chat roomId is null.
		FindChatHistoryActivity.startChatHistory(getContext(), roomId, userName);
	}
	
	private void openBackgroundSetting() {
		Intent intent = new Intent(getContext(), ChatBackgroundSettingActivity.class);
		// oppJid is the room id for groups and the user name otherwise, the same value as chatId.
		String oppJid = (isGroup ? roomId : userName);
		intent.putExtra(BroadcastActions.getOppJidKey(), oppJid);
		intent.putExtra(BroadcastActions.getIsGroupChatKey(), isGroup);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatsettings_yoyo);
		setSubjectText(roomName);
		// The receiver stays registered until onDestroy unregisters it.
		registerChatReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new TitlebarBackListener(this));
		listView.setOnItemClickListener(this);
		// The notify switch only displays state; taps go through the row click, which sends a
		// server request. This needs initItems to have run so notifyCheckBox exists.
		notifyCheckBox.setClickable(false);
		// nickNameCheckBox is found only in group mode, so private chats skip this listener.
		if (nickNameCheckBox != null) {
			nickNameCheckBox.setOnCheckedChangeListener(checkListener);
		}
		deleteButton.setOnClickListener(new DeleteRoomClickListener(this));
	}
	
	/**
	 * One handler serves the room-name, alias and notification requests.
	 */
	private ResponeHandler<MucMessageProcessResponse> responseHandler = new ChatSettingsResponseHandler(this);
	private Map<String, String> params = new HashMap<String, String>();
	
	//-------------------------broadcast receiver------------------------
	
	private BroadcastReceiver receiver = null;
	private void createReceiver() {
		receiver = new ChatSettingsReceiver(this);
	}

}
