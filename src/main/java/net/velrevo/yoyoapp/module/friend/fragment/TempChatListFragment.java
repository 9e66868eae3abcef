package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.adapter.ChatListAdapter;
import net.velrevo.yoyoapp.module.friend.adapter.ChatListListener;
import net.velrevo.yoyoapp.module.friend.adapter.ChatItemAdapter;
import net.velrevo.yoyoapp.module.friend.activity.FriendCircleActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.DoAfterLogin;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.friend.utils.UpdateTempChatListUtil;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.MainTabView;
import net.velrevo.yoyoapp.ui.ReboundListView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 聊天主页面
 */
public class TempChatListFragment extends BaseFragment implements View.OnClickListener, ChatListListener {
	private Titlebar titlebar;// 自定义标题栏
	private View tabLayout;// 标签
	
	private ListView listView;
    ReboundListView refreshListView;
    private View headerView;

	public ChatListAdapter chatAdapter;
    SearchBar2 searchBar;

	private int REQUEST_FRIEND_CIRCLE = 100;// 进入朋友圈
	
	int selectedPosition;//列表点击条目的位置

	boolean hasNewFriendCircleMsg;

	private Animation rotateAnimation;// 预设朋友圈入口旋转动画

	private int scrollDuration = 200;// 滚动持续时间

	ActionSheetDialog optionsMenu;//列表条目的菜单

	private ResponeHandler<Response> deleteHandler;

	/** 滚动标志 */
	int scrollIndex;

	ChatItemAdapter itemAdapter;
	
    boolean isLoadingMore;
    private UpdateTempChatListUtil updateUtil;

    String[] pendingRoomIds;
    
    int unreadCount;
	

	private final int typeTwo = 2;


    ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();

	/**
	 * The room search runs for the id in the intent, and that room's row is taken off the list at
	 * the same time.
	 */
	void handleRoomIntent(Intent intent) {
		String roomId = intent.getStringExtra(BroadcastActions.roomIdKey);
		if (roomId != null) {
			new RoomSearchTask(this, roomId).start();

			removeChatMessage(chatAdapter, roomId);
		}
	}

	/**
	 * Only the first row with a matching room id is removed. When it still had unread messages,
	 * the unread count goes down by one and the tab badge is refreshed.
	 */
	private void removeChatMessage(ChatListAdapter adapter, String roomId) {
		if (adapter != null) {
			List<ChatMessage> list = adapter.getMessages();
			if (list != null) {
				ChatMessage target = null;
				for (ChatMessage item : list) {
					if (roomId.equals(item.getRoomId())) {
						target = item;
						break;
					}
				}
				if (target != null) {
					list.remove(target);
					if (target.isNewMessage()) {
						unreadCount--;
						updateTabBadge();

					}

					adapter.notifyDataSetChanged();
				}

			}
		}
	}

	/**
	 * The in-memory flag, the title bar entry and the saved preference are kept in step, and the
	 * tab badge is worked out again from them.
	 */
	void setFriendCircleDot(boolean isShow) {
		hasNewFriendCircleMsg = isShow;
        showFriendCircleEntry(isShow);
		saveFriendCircleFlag(isShow);

		updateTabBadge();
	}


	/**
	 * The empty text and its icon are only set up the first time, while the text is still empty.
	 * With no rows, the header and the dividers are hidden as well.
	 */
	private void updateEmptyView(int count) {
		if (count == 0) {
			TextView emptyView = searchBar.getEmptyTextView();
			if (TextUtils.isEmpty(emptyView.getText())) {
				searchBar.setEmptyView(getString(R.string.no_message));
				Drawable d = getResources().getDrawable(R.drawable.kongbai1);
				final int width = DisplayUtils.dpToPx(87.5f), height = DisplayUtils.dpToPx(90);
				d.setBounds(0, 0, width, height);
				emptyView.setCompoundDrawables(null, d, null, null);
				emptyView.setCompoundDrawablePadding(DisplayUtils.dpToPx(10));
				emptyView.setGravity(Gravity.CENTER);
			}
			searchBar.setEmptyViewVisible(View.VISIBLE);
			headerView.setVisibility(View.GONE);
			listView.setDividerHeight(0);
		} else {
			headerView.setVisibility(View.VISIBLE);
			searchBar.setEmptyViewVisible(View.GONE);
			listView.setDividerHeight(DeviceUtils.halfPixel);
		}
	}

	
	private void saveFriendCircleFlag(boolean isShow) {
		AppPrefs.getEditor().putBoolean("isFriendCircleHadNewMsg", isShow);
		AppPrefs.getEditor().commit();
    }
	
	/**
	 * When shown, the right button turns into the friend-circle icon and spins through an
	 * animation that takes 10000 ms per cycle. The animation is created once and then reused.
	 */
	final void showFriendCircleEntry(boolean isShow) {
		if (isShow) {
			titlebar.getRightRedPoint().setVisibility(View.VISIBLE);
			titlebar.setRightButtonImage(R.drawable.dongtai);
			
			if (rotateAnimation == null) {
				rotateAnimation = InterestAnimations.createRotateAnimation();
				rotateAnimation.setDuration(10000);
			}
			
			titlebar.getRightButton().startAnimation(rotateAnimation);
		} else{
		    titlebar.getRightRedPoint().setVisibility(View.GONE);
		    if (rotateAnimation != null){
		    	titlebar.getRightButton().clearAnimation();
		    }
		    titlebar.setRightButtonImage(R.drawable.titlebar_friend_circle_selector_xml);
		}
		
	}

	


	private void registerChatReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Concerned");
		intentFilter.addAction("KEY_ADD_MESSAGE");
		intentFilter.addAction("REFRESH_PERSONAL_AVATAR");
		intentFilter.addAction(BroadcastActions.getClearAllMsgHistoryAction());
		intentFilter.addAction(BroadcastActions.getAllMessageMarkToReadAction());
		intentFilter.addAction(BroadcastActions.getKickOutChatRoomAction());
		intentFilter.addAction(BroadcastActions.friendCircleHadNewMsgAction);
		intentFilter.addAction(BroadcastActions.getContactChangeActionOrKey());
		intentFilter.addAction(BroadcastActions.chatRoomMemberChangeAction);

		intentFilter.addAction(BroadcastActions.refreshTempChatByNewMessageAction);
		getActivity().registerReceiver(updateReceiver, intentFilter);
	}
	
	final void setTitleText(boolean isSearching) {
		String text = isSearching ? "聊天 · 搜索" : "聊天";
		titlebar.setTitle(text);
	}
	
	/**
	 * Clears every unread count locally, along with the friend-circle dot, and then ChatReadTask
	 * persists the read state.
	 */
	final void markAllRead() {
		for (ChatMessage item : chatMessages) {
			if (item != null && item.isNewMessage())
				item.setNewMessageCount(0);
		}
		chatAdapter.notifyDataSetChanged();
		
		unreadCount = 0;
		setFriendCircleDot(false);

		new ChatReadTask(this).start();
		
	}

	/**
	 * The dot only appears inside MainActivity, and shows when there are unread chats or new
	 * friend-circle posts.
	 */
	final void updateTabBadge() {
		
		if ((getActivity() != null) && (getActivity() instanceof MainActivity)){
			((MainActivity) getActivity()).showMessageDot((unreadCount > 0) || hasNewFriendCircleMsg);
		}
		
		
	}

	/**
	 * Keeps the count from going below zero when a delete comes after a mark-all-read.
	 */
	final void decreaseUnread() {
		--unreadCount;
		if (unreadCount < 0) {
			unreadCount = 0;
		}
	}
	

	String[] deleteOnlyMenu = new String[] { "删除" };
    String[] deleteBlockMenu = new String[] { "删除", "屏蔽" };
    String[] deleteUnblockMenu = new String[] { "删除", "取消屏蔽" };
	
	
	
	/**
	 * No menu is shown for strangers. The system account only gets a delete option; otherwise the
	 * second option blocks or unblocks depending on the current state.
	 */
	final void showChatItemMenu() {
		ChatMessage chatMessage = (ChatMessage) chatAdapter.getItem(selectedPosition);
		if (chatMessage != null && !chatMessage.isStranger()) {
			if (optionsMenu == null) {
				optionsMenu = new ActionSheetDialog(getActivity());
				optionsMenu.setOnItemClickListener(new ChatMenuListener(this));
			}
			
			if (UserItem.isYOYO(chatMessage.getUserName())) {
				optionsMenu.setStringItems(deleteOnlyMenu);
			} else if (chatMessage.isBan()) {
				optionsMenu.setStringItems(deleteUnblockMenu);
			} else{
				optionsMenu.setStringItems(deleteBlockMenu);
			}

			optionsMenu.show();
		}
	}
	
	final void deleteSelectedChat() {
		optionsMenu.dismiss();
		List<ChatMessage> messages = chatAdapter.getMessages();
		// 索引不要越界
		if (messages == null || messages.size() - 1 < selectedPosition) {
			return;
		}
		// The row is removed from the screen straight away, and ChatDeleteTask then deletes it in
		// the background.
		final ChatMessage target = messages.get(selectedPosition);
		messages.remove(selectedPosition);
		chatAdapter.notifyDataSetChanged();
		new ChatDeleteTask(this, target).start();
		
		if (target.isNewMessage()) {
			decreaseUnread();
			updateTabBadge();
		}
	}
	
	/**
	 * Reads from chatMessages without a bounds check, unlike deleteSelectedChat. Passing !isBan()
	 * switches the ban state of either the room or the user.
	 */
	final void banOrUnbanSelected() {
        ChatMessage chatMessage = chatMessages.get(selectedPosition);
        if (deleteHandler == null) {
        	deleteHandler = new ChatDeleteHandler(this);
        }
        LoadingHint.showHint(getActivity());
        
        if (chatMessage.isGroupChat()) {
            ContactActionUtil.banOrCancleRoom(chatMessage.getRoomId(), !chatMessage.isBan(),  deleteHandler);
        } else{
            ContactActionUtil.banOrCancleUser(chatMessage.getUserName(), !chatMessage.isBan(), deleteHandler);
        }
	}
	
	final void syncPendingRooms() {
        if (pendingRoomIds != null){
        	new PendingSyncTask(this).start();
        }
	}
	
	public void reloadChats() {
		updateChatList(false, null);
	}

	@Override
	public void onCountChanged(int count) {
		 updateEmptyView(count);
	}

	public void searchChats(String query) {
		// 聊天信息搜索
		new ChatSearchTask(this, query).execute(0);
	}
	
	public void setNoNetworkState(boolean isDisplay) {
        
	    if (isDisplay) {
	        listView.setHeaderDividersEnabled(false);
	    } else {
	        listView.setHeaderDividersEnabled(true);
	    }
	    
	    int visible = View.VISIBLE;
	    if (isDisplay) {
	        visible = View.GONE;
	    }
	    searchBar.setNoNetworkViewVisible(visible);
	    if (chatAdapter != null)
	        updateEmptyView(chatAdapter.getCount());
	}
	
	/**
	 * The helper is created on the first call and shares the chatMessages list, so later updates
	 * change the list the adapter shows.
	 */
	public void updateChatList(final boolean shouldClearOld, final HashMap<String, ChatMessage> data) {
	    
    	if (updateUtil == null)
            updateUtil = new UpdateTempChatListUtil(chatMessages, new ChatUpdateListener(this));
        
        updateUtil.updateChatMessageList(shouldClearOld, data);
	}
	
	public void openFriendCircle() {
	    Intent intent = new Intent(getActivity(), FriendCircleActivity.class);
	    startActivityForResult(intent, REQUEST_FRIEND_CIRCLE);
	    getActivity().overridePendingTransition(R.anim.activity_anim_turn_left_1, R.anim.activity_no_anim);
	    setFriendCircleDot(false);
	}
	
	public void setTabVisibility(int visibility) {
	    tabLayout.setVisibility(visibility);
	}



    @Override
    protected void bindData() {
        setTitleText(false);
        titlebar.setLeftButtonImage(R.drawable.titlebar_contact_selector_xml);

        chatAdapter = new ChatListAdapter(chatMessages, ChatUtils.getBanedRoomIds());
        listView.setAdapter(chatAdapter);
        
        reloadChats();
        
        DoAfterLogin.doAfterHttpLogin();
        MessageProcessingCenter.sendBroadcast(BroadcastActions.loginStateAction,
                BroadcastActions.loginStateAction, true);
        
    }



    /**
     * Each call moves to the row two below the next unread item at or after the current index, and
     * wraps to the top when none is left. For example, with unread rows at 0 and 5 and scrollIndex
     * at 0, the first call scrolls to 2 and then sets the index to 3. The next call scrolls to 7
     * and then sets it to 8.
     */
    public void scrollToNextUnread() {
            if (chatMessages == null)
                return;
            
            int pos = chatMessages.size() - 1;
    
            // A list with one row or none, or an index already past the end, starts again from the
            // top.
            if ((chatMessages.size() - 1) > 0 && (scrollIndex <= pos)) {
                for (int i = 0; i < chatMessages.size(); i++) {
                    if ((chatMessages.get(i)).isNewMessage() && (scrollIndex <= i + 2)) {
                        scrollIndex = i + 2;
                        break;
                    } else {
                        if (i == pos) {
                            scrollIndex = 0;
                        }
                    }
                }
            } else {
                scrollIndex = 0;
            }
            listView.smoothScrollToPositionFromTop(scrollIndex, 0, scrollDuration);
            ++scrollIndex;
    }

    public void setupSearchBar() {
        searchBar.setHint("请输入消息的关键词");
        searchBar.setOnSearchClickListener(new SearchClickListener(this));
        searchBar.setOnItemClickListener(new SearchItemClickListener(this));
        searchBar.setOnDismissListener(new SearchDismissListener(this));
        searchBar.setEditTextViewClickListener(new SearchEditClickListener(this));
    }
    
    
    @Override
    protected void findView(final View rootView) {
        titlebar = (Titlebar) rootView.findViewById(R.id.tempchat_titlebar);
        refreshListView = (ReboundListView) rootView.findViewById(R.id.tempchat_listview);
        ViewGroup.LayoutParams layoutParams = refreshListView.getLayoutParams();
        // The list height is the screen height minus 100dp and the status bar.
        layoutParams.height = (DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(100) - DisplayUtils.getStatusBarHeight(getActivity()));
        refreshListView.setLayoutParams(layoutParams);
        headerView = refreshListView.getHeaderView();
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setFadingEdgeLength(0);

        // 底部导航
        tabLayout = rootView.findViewById(R.id.main_tab_layout);

        MainTabView tab1 = (MainTabView) rootView.findViewById(R.id.main_tab01);
        MainTabView tab2 = (MainTabView) rootView.findViewById(R.id.main_tab02);
        MainTabView tab3 = (MainTabView) rootView.findViewById(R.id.main_tab03);
        MainTabView tab4 = (MainTabView) rootView.findViewById(R.id.main_tab04);

        tab1.setIconRes(R.drawable.quanzi, R.drawable.quanzi_hold);
		tab1.setTitleRes(R.string.tap_01);

		tab2.setIconRes(R.drawable.haoyou, R.drawable.haoyou_hold);
		tab2.setTitleRes(R.string.tap_02);

		tab3.setIconRes(R.drawable.faxian, R.drawable.faxian_hold);
		tab3.setTitleRes(R.string.tap_03);

		tab4.setIconRes(R.drawable.wo, R.drawable.wo_hold);
		tab4.setTitleRes(R.string.tap_04);

		setTabVisibility(View.GONE);
        // 聊天主页面 查找条
        searchBar = new SearchBar2(getActivity());
        searchBar.setType(titlebar, 1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        AbsListView.LayoutParams aparams = new AbsListView.LayoutParams(-1, -2);
        searchBar.setLayoutParams(aparams);
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(searchBar);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        
        refreshListView.setHeaderLoadingViewVisible(true);
    }
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FRIEND_CIRCLE) {
			setFriendCircleDot(false);
		}
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        // 左边按钮
        case R.id.titlebar_left_button:
            ((MainActivity) getActivity()).chatFragment.rotate(true, 0, 90);
            ((MainActivity) getActivity()).chatFragment.finishRotate();
            break;
	     // 右边按钮的点击
        case R.id.titlebar_right_button:
            openFriendCircle();
            break;
        }
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts are received while the
	 * view is not created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		registerChatReceivers();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chatmessage_yoyo, container, false);
	}

	/**
	 * The update helper is told the fragment is destroyed before the receiver is removed.
	 */
	@Override
	public void onDestroy() {
		if (updateUtil != null){
			updateUtil.setDestroy(true);
		}

		super.onDestroy();
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    searchBar.hideSoftKeyboard();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}

	}
	public UpdateReceiver updateReceiver = new ChatReceiver(this);
    AdapterView.OnItemClickListener itemClickListener = new ChatItemClickListener(this);

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));

		listView.setOnTouchListener(new ChatTouchListener(this));
		chatAdapter.setCountListener(this);
		
		setupSearchBar();

		refreshListView.setOnRefreshListener(new ChatRefreshListener(this));

	}




}
