/*
 * Shows the messages of one chat that match a search key, page by page. launch passes the chat as
 * a message extra along with searchKey. bindData sets the title to the room name for a group chat,
 * or to the nickname otherwise, and loads the first page. loadPage sets startIndex and lastTime
 * and starts a SearchChatHistoryTask, which is given this activity and can reach its
 * package-visible fields such as messageList, adapter, keyword and pageSize. Tapping a result
 * opens that chat.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import android.widget.ListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.adapter.ChatItemAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.ui.ReboundListView;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * The messages of one chat that match a search, page by page (pulling up loads the next page);
 * a tap opens the chat.
 */
public class SearchChatHistoryGroupActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Null when the intent has no message extra; then no search ever starts and the title is left
	 * unset.
	 */
	ChatMessage roomInfo;
	String searchKey;
	/**
	 * searchKey with null turned into "", so keyword is never null.
	 */
	String keyword;
	/**
	 * Offset of the first match to fetch. For example, with 40 messages shown, a pull-up sets it
	 * to 40.
	 */
	int startIndex;
	/**
	 * Not read anywhere in this class.
	 */
	int pageSize = 20;
	/**
	 * Reset to 0 on a fresh search; loadPage never sets it otherwise.
	 */
	long lastTime;
	List<ChatMessage> messageList = new ArrayList<ChatMessage>();
	ChatItemAdapter adapter;
	ReboundListView refreshView;
	private Titlebar titlebar;

	public static void launch(Context context, ChatMessage message, String searchKey) {
		Intent intent = new Intent(context, SearchChatHistoryGroupActivity.class);
		// onCreate reads this back with getSerializableExtra and casts it to ChatMessage.
		intent.putExtra("message", message);
		intent.putExtra("searchKey", searchKey);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomInfo = (ChatMessage) getIntent().getSerializableExtra("message");
		searchKey = getIntent().getStringExtra("searchKey");
		keyword = searchKey == null ? "" : searchKey;
		setContentView(R.layout.activity_search_chat_history_group_yoyo);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.search_chat_history_titlebar);
		refreshView = (ReboundListView) findViewById(R.id.search_chat_history_listview);
	}

	@Override
	protected void bindData() {
		if (roomInfo != null)
			titlebar.setTitle(roomInfo.isGroupChat() ? roomInfo.getRoomName() : roomInfo.getNickName());
		// A null roomInfo makes the adapter treat the chat as one-to-one.
		adapter = new ChatItemAdapter(this, roomInfo != null && roomInfo.isGroupChat());
		refreshView.getRefreshableView().setAdapter(adapter);
		loadPage(true);
	}

	@Override
	protected void setListener() {
		refreshView.setOnRefreshListener(this);
		refreshView.getRefreshableView().setOnItemClickListener(this);
	}

	/** Searches from the first match again, or the next page after the ones shown. */
	private void loadPage(boolean first) {
		if (roomInfo == null)
			return;
		// A fresh search starts from offset 0 with no time cursor; a pull-up keeps lastTime and
		// continues after the rows already in messageList.
		if (first) {
			startIndex = 0;
			lastTime = 0L;
		} else {
			startIndex = messageList.size();
		}
		// Every call starts a new task thread, even if an earlier one is still running.
		new SearchChatHistoryTask(this).start();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through parent keeps positions right when the list has header rows, and
		// the instanceof check skips rows that are not messages.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ChatMessage) {
			ChatMessage message = (ChatMessage) item;
			ChatActivityEnterclose.startChat(this, message.isGroupChat(), message);
		}
	}
}
