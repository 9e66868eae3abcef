/*
 * Lists the user's group chat rooms with paging, local search, and long-press handling for banned
 * rooms. Pages of 20 are requested from offset; pull-down resets offset to 0, pull-up reuses it,
 * and results go to RoomListResponseHandler. Unbanning and unlimiting both report to the shared
 * banHandler. A receiver registered in onCreate listens for room creation, renames, kicks and
 * member changes until onDestroy. While the adapter is in limit mode 2, a back press first resets
 * the mode instead of closing the screen.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.RoomAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.OutChatRoom;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.util.BroadcastActions;

public class ChatRoomListActivity extends TitlebarRefreshListViewBaseActivity implements OnItemLongClickListener {
	RoomAdapter roomAdapter, searchAdapter;
	/**
	 * Paging offset; this class only changes it by resetting it to 0 on pull-down.
	 */
	long offset;
	private static int appointRequestCode = 100;
	static int limitedHintRequestCode = 101;
	ChatRoomItem selectedRoom;
	ActionSheetDialog actionDialog;
	private OutChatRoom outChatRoom;
	private ArrayList<ChatRoomItem> searchResults;

	/**
	 * Examples: the creator of a room with 3 members must first appoint a manager in
	 * AppointChatRoomManagerActivity. A creator alone in the room, or any non-creator, gets the
	 * leave dialog, with onyOwner true only for the lone member. The OutChatRoom helper and its
	 * callback are created once and then reused.
	 */
	void leaveOrManageRoom(ChatRoomItem item) {
		boolean onyOwner = item.getRoomMemberCount() <= 1;// 只有一人
		if (!onyOwner && XmppUtils.getCurrentUserName().equals(item.getCreator())) {
			Intent goToAppointRoomMgr = new Intent(getContext(), AppointChatRoomManagerActivity.class);
			goToAppointRoomMgr.putExtra("isGoToRoomList", true);
			goToAppointRoomMgr.putExtra("roomId", item.getRoomId());
			startActivityForResult(goToAppointRoomMgr, appointRequestCode);
		} else {
			if (outChatRoom == null) {
				outChatRoom = new OutChatRoom(getContext(), true);
				outChatRoom.setOutRoomCallback(new LeaveRoomCallback(this, outChatRoom));
			}
			outChatRoom.showLeftRoomDialog(onyOwner, item.getRoomId(), null, true);
		}
	}

	private BroadcastReceiver receiver = new RoomListReceiver(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private void registerRoomReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.getNotifyAddChatRoomAction());
		filter.addAction(BroadcastActions.modifyRoomNameAction);
		// 被踢出房间
		filter.addAction(BroadcastActions.getKickOutChatRoomAction());
		// 房间成员有变化
		filter.addAction(BroadcastActions.chatRoomMemberChangeAction);
		// 房间名修改
		filter.addAction(BroadcastActions.memberModifyRoomNameAction);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void bindData() {
		super.bindData();
		addSearchBar(1);
		setTitleResId(R.string.group_chat);
		// Mode.BOTH enables both pull-down refresh and pull-up paging.
		refreshListView.setMode(Mode.BOTH);
		searchAdapter = new RoomAdapter();
		searchBar.setAdapter(searchAdapter);
		searchBar.getEditView().setHint("请输入群名称关键字");
		roomAdapter = new RoomListAdapter(this);
		listView.setAdapter(roomAdapter);
		requestRoomList();
	}

	private void showActionDialog() {
		if (actionDialog == null) {
			actionDialog = new ActionSheetDialog(getContext());
			actionDialog.setStringItems(new String[] { "取消屏蔽" });
			actionDialog.setOnItemClickListener(new ActionSheetListener(this));
		}
		actionDialog.show();
	}

	@Override
	public String getEmptyText() {
		return getString(R.string.no_chatroom);
	}

	/**
	 * Reused for each unlimitRoom request and cleared before it is filled.
	 */
	Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Needs selectedRoom from onItemLongClick, and passes false as the ban flag.
	 */
	final void toggleRoomBan() {
		LoadingHint.showHint(getContext());
		ContactActionUtil.banOrCancleRoom(selectedRoom.getRoomId(), false, banHandler);
	}

	/**
	 * Shared by toggleRoomBan and unlimitRoom, so both results are handled the same way.
	 */
	private ResponeHandler<Response> banHandler = new BanResponseHandler(this);

	// 取消将其加入黑名单
	public void unlimitRoom(String roomId) {
		LoadingHint.showHint(getContext());
		requestParams.clear();
		// Sends isLimited as "0" for the given roomId.
		requestParams.put("isLimited", "0");
		requestParams.put("roomId", roomId);
		YoYoClient.startRequestHadId((ApiUrls.getLimitRoomUrl()), requestParams, banHandler);
	}

	ResponeHandler<ChatRoomListResponse> roomListHandler = new RoomListResponseHandler(this);

	/**
	 * Shows the header spinner first, then requests 20 rooms starting at offset.
	 */
	final void requestRoomList() {
		// 显示头部刷新
		refreshListView.setRefreshing();

		ContactActionUtil.requsetChatRoomList(roomListHandler, offset, 20, false);
	}

	protected void searchRooms() {
		// Words are split on single spaces; for example, "a b" searches for a and b.
		String[] words = searchBar.getText().toString().split(" ");
		if (searchResults == null) {
			searchResults = new ArrayList<ChatRoomItem>();
		}
		// The result list is reused and cleared first, so each search shows only its own matches.
		searchResults.clear();
		ChatRoomDbUtils.queryChatRoomsByKey(searchResults, words);
		searchAdapter.setLimit(searchResults.size(), searchResults);
		searchBar.setAdapter(searchAdapter);
	}

	@Override
	public void finish() {
		// In limit mode 2, a back press only resets the mode to 0 and updates the list state; the
		// next back press closes the screen.
		if (roomAdapter.getLimitMode() == 2) {
			roomAdapter.setLimitMode(0);
			roomAdapter.updateLimitState();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The appoint screen returns the id of the room that was left, and that room is removed
		// before the adapter enters limit mode 2. Result 12 from the limit hint screen also enters
		// mode 2.
		if (requestCode == appointRequestCode && data != null) {
			String outRoomJid = data.getStringExtra("roomId");
			roomAdapter.removeRoom(outRoomJid);
			roomAdapter.setLimitMode(2);
		} else if (requestCode == limitedHintRequestCode && resultCode == 12) {
			roomAdapter.setLimitMode(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlebar_refreshlistview_yoyo);
		registerRoomReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatRoomItem roomModel = (ChatRoomItem) parent.getItemAtPosition(position);
		if (roomModel != null) {
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setRoomName(roomModel.getNickName());
			chatMessage.setRoomId(roomModel.getRoomId());
			ChatActivityEnterclose.startChat(getContext(), true, chatMessage);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedRoom is kept even when no menu is shown; toggleRoomBan reads it later.
		selectedRoom = (ChatRoomItem) parent.getItemAtPosition(position);
		// The ban menu only appears for banned rooms; for other rooms, returning false lets the click go on.
		if (selectedRoom.isBan())
			showActionDialog();
		return selectedRoom.isBan();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from the first page.
		offset = 0;
		requestRoomList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestRoomList();
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemLongClickListener(this);
		roomAdapter.setListener(new RoomAdapterCallback(this));
		searchBar.setOnSearchClickListener(new SearchClickListener(this));
		// Search results use the same onItemClick, which reads the item from whichever list was
		// tapped.
		searchBar.setOnItemClickListener(this);
	}
}
