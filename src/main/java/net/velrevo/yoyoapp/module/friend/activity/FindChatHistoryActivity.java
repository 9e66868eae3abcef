/*
 * Shows and searches the chat history of one room or one user. bindData opens the database, builds
 * the message adapter and loads a page of local messages on a worker thread; once that page is
 * shown, a GetChatHistory loader is created and fetches further history. Search text from the
 * search bar becomes space-split keys that drive database searches on worker threads, and pulling
 * up loads more matches after the last one shown. The messages list and lastMessageTime are shared
 * between these paths, and list and adapter updates are posted to the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatMessageDbColumn;
import net.velrevo.yoyoapp.common.db.SqliteManager;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.friend.adapter.ChatItemAdapter;
import net.velrevo.yoyoapp.module.friend.adapter.FriendChatAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.GetChatBackgroundTask;
import net.velrevo.yoyoapp.module.friend.utils.GetChatHistory;
import net.velrevo.yoyoapp.ui.ReboundListView;
import net.velrevo.yoyoapp.ui.searchbar.CircleSearchBarOnClickListener;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.BroadcastActions;

public class FindChatHistoryActivity extends CircleListViewBaseActivity {
    protected String userName;
    ChatItemAdapter historyAdapter;
    /**
     * Number of messages per local page; also the largest result count for which search scrolls to
     * the end.
     */
    int pageSize = 20;
    /**
     * Null when no search is active; searchHistory and pull-up loading do nothing then.
     */
    String[] filterKeys;
    String chatId;

    /**
     * Room id when one was given, otherwise the user name; used for search and the chat
     * background.
     */
    private String targetId;
    /**
     * Makes the search field open only on the first window focus.
     */
    private boolean hintShown;
    private GetChatHistory historyLoader;
    FriendChatAdapter messageAdapter;

    private SQLiteDatabase database;

    List<ChatMessage> messages;
    /**
     * Time bound handed to the local page queries.
     */
    long lastMessageTime;

    public static void startChatHistory(Context context, String chatId, String userId) {
        Intent intent = new Intent(context, FindChatHistoryActivity.class);
        intent.putExtra(BroadcastActions.roomIdKey, chatId);
        intent.putExtra("userName", userId);
        context.startActivity(intent);
    }

    /**
     * The query runs on a new thread and the list is then handed to the UI thread for display.
     */
    private void loadLocalHistory() {

        new Thread() {

            @Override
            public void run() {
                // A room id selects the room's messages; otherwise the user's messages are read.
                if (!TextUtils.isEmpty(chatId))
                    messages = ChatMessageDbColumn.getLatestMessages(chatId, lastMessageTime, pageSize);
                else
                    messages = ChatMessageDbColumn.getAllMessages(userName, lastMessageTime, pageSize);
                // The page comes newest first; it is shown oldest first, as the loader puts older pages before it.
                if (messages != null)
                    java.util.Collections.reverse(messages);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        messageAdapter.setMessages(messages);

                        if (messages != null && !messages.isEmpty())
                            lastMessageTime = messages.get(0).getTime();

                        messageAdapter.notifyDataSetChanged();
                        // Scrolls to the last row so the newest message is visible.
                        getListView().setSelection(getListView().getCount());
                        // The loader starts from this page: it puts only older messages before it.
                        requestChatHistory();
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The manager is only closed when bindData opened a database.
        if (database != null)
            SqliteManager.getInstance().close();
    }

    private void requestChatHistory() {
        if (historyLoader == null) {
            // Created once; later calls reuse the same loader and only fetch again.
            historyLoader = new GetChatHistory(this, messageAdapter, userName, chatId);
            messageAdapter.setChatHistory(historyLoader);

            historyLoader.setOnResponseListener(new GetChatHistory.OnResponseListener() {

                @Override
                public void onRefreshComplete(List<ChatMessage> messages, boolean isFirstPosition,
                        boolean isBottomPosition, boolean isNeedPosition) {

                }
            });
        }

        historyLoader.getChatMessage();
    }

    public void searchHistory() {
        if (filterKeys != null) {
            new Thread() {

                @Override
                public void run() {
                    final List<ChatMessage> msgs;

                    // A target id (room id or user name) selects one search; the other is used
                    // only when both room id and user name are null.
                    if (targetId != null) {
                        msgs = ChatMessageDbColumn.searchMessages(filterKeys, targetId, targetId);
                    } else
                        msgs = ChatMessageDbColumn.getSearchChatMessagesFromOne(filterKeys, userName);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            messages = msgs;
                            messageAdapter.setMessages(messages);
                            messageAdapter.notifyDataSetChanged();

                            // Scrolls to the last result only when results fit within one page,
                            // e.g. 15 of 20.
                            if (messageAdapter.getCount() > 0 && messageAdapter.getCount() <= pageSize) {
                                getListView().setSelection(messageAdapter.getCount() - 1);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();

        database = SqliteManager.getInstance().getWritableDatabase();
        // The adapter is told whether this is a room chat and gets the current search keys.
        messageAdapter = new FriendChatAdapter(getContext(), getListView(), chatId != null, filterKeys);
        getListView().setAdapter(messageAdapter);

        new ChatTitleLoadThread(this).start();
        loadLocalHistory();
    }

    @Override
    protected void findView() {
        super.findView();
        searchBar = (SearchBar2) findViewById(R.id.searchbar);
        searchBar.setType(titlebar, 1);
        ((ReboundListView) getRefreshListView()).getHintView().setVisibility(View.GONE);
        getListView().setSelector(R.color.transparent);
        getListView().setFadingEdgeLength(0);
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setStackFromBottom(false);
        getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        userName = intent.getStringExtra("userName");
        chatId = intent.getStringExtra(BroadcastActions.roomIdKey);
        // Room id takes priority over user name.
        targetId = chatId != null ? chatId : userName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_history_yoyo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat background is fetched again on each resume.
        new GetChatBackgroundTask(targetId, getWindow()).execute(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hintShown) {
            hintShown = true;
            searchBar.showEditView();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchBar.setHint("请输入消息的关键词");
        searchBar.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        searchBar.setOnSearchClickListener(new CircleSearchBarOnClickListener() {

            @Override
            public void onSearchClickListener(String searchText, boolean isClickEditText) {
                super.onSearchClickListener(searchText, isClickEditText);
                if (!TextUtils.isEmpty(searchText)) {
                    // Search text is split on single spaces, e.g. "hello world" gives two keys.
                    filterKeys = searchText.split(" ");

                    searchBar.showRightButton(true);
                } else {
                    // Empty text from tapping the edit field keeps the current keys; otherwise the
                    // search is cleared.
                    if (!isClickEditText) {
                        searchBar.setText("");
                        searchBar.showRightButton(false);
                        filterKeys = null;
                    }
                }

                // Runs on every search click; with keys cleared to null it does nothing.
                searchHistory();
            }
        });
        searchBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getListView().setSelection(position);
            }
        });

        getRefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        searchBar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more matches needs an active search and at least one shown message.
                if (filterKeys != null && messages != null && !messages.isEmpty()) {
                    new Thread() {

                        @Override
                        public void run() {
                            // Searches from the time of the last shown message onward.
                            final List<ChatMessage> msgs = ChatMessageDbColumn.searchMessages(filterKeys, userName,
                                    messages.get(messages.size() - 1).getTime());

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (msgs != null && !msgs.isEmpty()) {
                                        messages.addAll(msgs);
                                        messageAdapter.setMessages(messages);
                                        messageAdapter.notifyDataSetChanged();
                                        // The bound moves to the newest appended match.
                                        lastMessageTime = messages.get(messages.size() - 1).getTime();
                                    }

                                    // The pull indicator is reset even when no new matches were
                                    // found.
                                    searchBar.refreshListView.onRefreshComplete();
                                }
                            });
                        }
                    }.start();
                }

            }
        });
    }
}
