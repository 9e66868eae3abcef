/*
 * Lists my chat rooms in a pull-to-refresh list to choose from. findView takes the inner ListView
 * out of the rebound view. bindData builds the RoomAdapter with the choose type, the selected ids
 * and the selection listener, makes it the page's listener and asks for the first page.
 * setListener wires pull-to-refresh and the chooser's item clicks. Replies arrive through
 * chatRoomHandler, and getUsers reads the rooms back from the adapter.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.List;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.adapter.RoomAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.ui.ReboundListView;

/**
 * The rooms page of the contact chooser: my chat rooms, pulled from muc-getMucRooms, to pick
 * from.
 */
public class ChatRoomFragment extends ChooseBaseFragment<ChatRoomItem> {

	/**
	 * The size of each request; requestChatRooms asks for the first page of this many rooms.
	 */
	private static final int PAGE_SIZE = 20;

	ReboundListView pullRefreshView;
	private ListView listView;
	RoomAdapter chatRoomAdapter;
	/**
	 * Built with this fragment, so replies reach this page.
	 */
	ResponeHandler<ChatRoomListResponse> chatRoomHandler = new ChatRoomResponseHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_room_yoyo, container, false);
	}

	@Override
	protected void findView(View rootView) {
		pullRefreshView = (ReboundListView) rootView.findViewById(R.id.chat_room_listview);
		// The adapter and the click listener go on this inner ListView, not on the rebound
		// wrapper.
		listView = pullRefreshView.getRefreshableView();
	}

	@Override
	protected void bindData() {
		chatRoomAdapter = new RoomAdapter(chooseType);
		// The adapter gets the page's selected ids and the selection listener, so each pick passes
		// through the item callbacks to the chooser.
		chatRoomAdapter.setSelectedKeys(selectedUsernames);
		chatRoomAdapter.onFilterSet(selectionListener);
		// The adapter is also the page's FriendListListener, so setChooseType reaches it.
		listener = chatRoomAdapter;
		listView.setAdapter(chatRoomAdapter);
		requestChatRooms();
	}

	@Override
	protected void setListener() {
		pullRefreshView.setOnRefreshListener(new RoomRefreshListener(this));
		// The field is read at this moment, so a listener set after this call does not reach the
		// list.
		listView.setOnItemClickListener(extraItemClickListener);
	}

	/** Asks for the first page of my rooms. */
	void requestChatRooms() {
		ContactActionUtil.requsetChatRoomList(chatRoomHandler, 0, PAGE_SIZE, false);
	}

	@Override
	protected List<ChatRoomItem> getUsers() {
		// Null until bindData has built the adapter.
		return chatRoomAdapter == null ? null : chatRoomAdapter.getRooms();
	}
}
