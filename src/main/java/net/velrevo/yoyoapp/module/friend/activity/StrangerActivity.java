/*
 * Lists temporary chats from strangers and lets the user delete one, blacklist its sender or clear
 * them all. loadStrangers fills the list on LoadStrangerMessagesThread, and a receiver listens for
 * two refresh actions. deleteStranger and showBlacklistDialog both act on the row at
 * selectedPosition. On destroy the current time is saved as the read time for stranger messages,
 * and a refresh broadcast goes out.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.adapter.ChatListAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.AppPrefs;

public class StrangerActivity extends BaseActivity {
	private Titlebar titlebar;// 标题栏
	private ListView listView;// 列表
	ChatListAdapter adapter;
	/**
	 * Shared with the adapter, which bindData builds on this list.
	 */
	ArrayList<ChatMessage> strangerMessages = new ArrayList<ChatMessage>();// 临时存放的集合
	private ActionSheetDialog optionDialog;// 选项弹出框
	private ConfirmDialog hintDialog;
	private ResponeHandler<Response> responseHandler;
	/**
	 * deleteStranger checks this against the adapter's list size, while showBlacklistDialog reads
	 * strangerMessages at it directly.
	 */
	int selectedPosition;// 被点击的消息在列表中的位置
	ConfirmDialog clearDialog;// 清空提示
	private BroadcastReceiver receiver = new StrangerRefreshReceiver(this);
	Handler handler = new StrangerHandler(this);

	/**
	 * 删除聊天用户的临时聊天记录
	 * 
	 * @param isTempChat
	 */
	final void deleteStranger(boolean isTempChat) {
		optionDialog.dismiss();
		List<ChatMessage> messages = adapter.getMessages();
		// A position past the end does nothing; for example, five messages allow positions 0 to 4.
		// The row is removed and the list redrawn at once, and the stored record is deleted
		// afterwards on TempChatDeleteThread.
		if (messages != null && messages.size() - 1 >= selectedPosition) {
			ChatMessage message = messages.get(selectedPosition);
			messages.remove(selectedPosition);
			adapter.notifyDataSetChanged();

			new TempChatDeleteThread(this, message, isTempChat).start();
		}
	}

	/**
	 * 注册刷新广播
	 */
	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		// Either action reaches StrangerRefreshReceiver.
		filter.addAction("Concerned");
		filter.addAction("KEY_ADD_MESSAGE");
		registerReceiver(receiver, filter);
	}

	/**
	 * 展示清空聊天信息对话框
	 */
	final void showClearDialog() {
		// Created on first use and reused on later calls.
		if (clearDialog == null) {
			clearDialog = new ConfirmDialog(getContext());
			clearDialog.setContent("确定要清空陌生人记录？");
			clearDialog.setYesButton(getString(R.string.affirm),
					new ClearStrangerMessagesListener(this));
			clearDialog.setNoButton(getString(R.string.cancel),
					new DismissPopupListener(this));
		}
		clearDialog.show();
	}

	/**
	 * 展示选项框
	 */
	final void showOptionDialog() {
		// Built on first use; its item listener decides what each option does.
		if (optionDialog == null) {
			optionDialog = new ActionSheetDialog(getContext());
			optionDialog.setStringItems(new String[] { "", "" });
			optionDialog.setOnItemClickListener(new StrangerItemClickListener(
					this));
		}
		optionDialog.show();
	}

	/**
	 * 拉黑该用户
	 */
	final void showBlacklistDialog() {
		ChatMessage message = strangerMessages.get(selectedPosition);
		// Created once and reused for every blacklist request.
		if (responseHandler == null) {
			responseHandler = new StrangerResponseHandler(this);
		}
		ContactActionUtil.showBalcklistHintDialog(getContext(), hintDialog,
				responseHandler, message.getUserName());
	}

	/**
	 * 获取临时聊天记录
	 */
	public void loadStrangers() {
		new LoadStrangerMessagesThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stranger_yoyo);
		registerBroadcast();
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.stranger_titlebar);
		listView = (ListView) findViewById(R.id.stranger_listview);
	}

	@Override
	protected void bindData() {
		titlebar.setTitle(getString(R.string.stranger));
		adapter = new ChatListAdapter(strangerMessages, null, true);
		listView.setAdapter(adapter);
		// Loading starts as soon as the adapter is attached, so the list is empty until the thread
		// delivers its results.
		loadStrangers();
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new StrangerCloseClickListener(
				this));
		titlebar.setRightText("", new StrangerReloadClickListener(this));
		listView.setOnItemClickListener(new StrangerMessageClickListener(this));
		listView.setOnItemLongClickListener(new StrangerItemLongClickListener(
				this));
	}

	@Override
	protected void onDestroy() {
		// 把现在的时间设置为阅读时间
		AppPrefs.setReadStrangerTime(XmppUtils.getCurrentTime());

		// 发送刷新聊天界面广播
		ChatActivityEnterclose.sendRefreshTempChatBroadcast();
		// The read time and the broadcast are handled before the parent's teardown and before the
		// receiver is removed.
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
