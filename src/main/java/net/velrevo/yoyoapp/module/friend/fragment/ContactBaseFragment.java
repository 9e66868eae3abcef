/*
 * Shows the user's friends in a pull-to-refresh expandable list with a letter side bar and a
 * search bar header, and opens a chat when a search result is tapped. Friend data is requested
 * through ContactActionUtil with a FriendListHandler, from the local cache or from the friend list
 * request. Searching goes through ContactSearchBarListener: it resets the shared friends list and
 * key, starts a SearchTask unless the bar is in chat mode, and RefreshTask pushes friends into the
 * search adapter and reruns the search. Subclasses can supply an extra header through
 * createHeaderView.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.adapter.ContactListAdapter;
import net.velrevo.yoyoapp.module.friend.adapter.SearchResultAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.UserUtils;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.SideBar;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ContactBaseFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    protected PullToRefreshExpandableListView refreshListView;
    protected PHExpandableListView expandableListView;
    protected ExpandableListView listView;
    protected ContactListAdapter adapter;
    protected SideBar sideBar;
    public Titlebar titleBar;
    SearchResultAdapter searchAdapter;
    SearchBar2 searchBar;
    private ChatMessage chatMessage;
    /**
     * Search result list shared by initSearch, which clears it, and RefreshTask, which hands it to
     * the search adapter.
     */
    protected List<UserItem> friends;
    protected List<UserItem> checkedUsers = new ArrayList<UserItem>();
    /**
     * Starts empty, so loadIfEmpty triggers a load unless something fills it first.
     */
    protected List<UserItem> users = new ArrayList<UserItem>();
    private UserListResponseHandler responseHandler = new FriendListHandler(this);
    private YoYoEnum.ChooseContactType contactType;

    public void refreshList(boolean requestFromServer, boolean useCache) {
        // Shows the refresh indicator before the request so the user sees loading.
        refreshListView.setRefreshing();
        requestFriends(requestFromServer, useCache);
    }

    public void loadIfEmpty() {
        if (users == null || users.size() == 0) {
            refreshList(false, true);
        }
    }

    public void requestFriends(boolean requestFromServer, boolean useCache) {
        try {
            if (useCache) {
                // requestFromServer is only used on the cache path; the other branch always passes
                // false.
                ContactActionUtil.readDbCacheDataAndRequsetFriends(getActivity(), responseHandler, requestFromServer);
            } else {
                ContactActionUtil.requsetFriendList(responseHandler, false);
            }
        } catch (Throwable ex) {
        }
    }

    Runnable refreshTask;

    class RefreshTask implements Runnable {

        @Override
        public void run() {
            // Needs initSearch to have run so searchAdapter and friends exist.
            searchAdapter.setUsers(friends);
            searchAdapter.notifyDataSetChanged();
            // Reruns the search bar's query so it shows the updated results.
            searchBar.doSearchFromOutSide();
        }
    }

    /**
     * 填充搜索框数据
     */
    void requestSearch(final String searchKey) {
        new SearchTask(this, searchKey).start();
    }

    private void initSearch() {
        // The adapter and task are created once; friends is cleared on every call, but the same
        // list instance is kept.
        if (searchAdapter == null) {
            searchAdapter = new SearchResultAdapter(true);
            searchBar.setAdapter(searchAdapter);
        }
        if (friends == null) {
            friends = new ArrayList<UserItem>();
        } else {
            friends.clear();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTask();
        }
    }

    /** Readies a search: the result adapter, the refresh task and an empty result list. */
    void prepareSearch() {
        initSearch();
    }

    protected void reload() {
        // Requests the friend list directly, without the cache.
        refreshList(false, false);
    }

    class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            // Pull down and pull up do the same thing: a direct friend list request without cache,
            // where the true flag is ignored.
            refreshList(true, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            refreshList(true, false);
        }
    }

    public void addSearchBar(int mode) {
        // Uses titleBar and listView, so findView must have run first.
        searchBar = new SearchBar2(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchBar.setLayoutParams(params);
        searchBar.setType(titleBar, mode);
        listView.addHeaderView(searchBar);
    }

    public void openChat(UserItem user) {
        // One ChatMessage is reused, with name fields overwritten on each call.
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }
        chatMessage.setNickName(UserUtils.getName(user));
        chatMessage.setUserName(user.getUsername());
        ChatActivityEnterclose.startChat(getActivity(), false, chatMessage);
    }

    class ContactSearchBarListener implements SearchBar2.SearchClickListener {

        @Override
        public void onBeforeSearch(String content) {
            initSearch();
            searchAdapter.setSearchKey(content);
        }

        @Override
        public void onSearch(String content) {
            // Chat-mode searches do not start a SearchTask here.
            if (searchBar.getSearchType() != SearchBar2.SearchBankEnum.chat) {
                requestSearch(content);
            }
        }

        @Override
        public void onCancel() {
            // A null key resets the search adapter's filter before it redraws.
            searchAdapter.setSearchKey(null);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Registered on the search bar in setListener, so taps on search results open a chat with
        // that user.
        UserItem user = (UserItem) parent.getItemAtPosition(position);
        openChat(user);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchBar != null) {
            // Hides the keyboard so it does not stay open after the fragment leaves the screen.
            searchBar.hideSoftKeyboard();
        }
    }

    @Override
    protected void setListener() {
        // Uses searchBar, which addSearchBar creates in bindData.
        refreshListView.setOnRefreshListener(new PullRefreshListener());
        searchBar.setOnSearchClickListener(new ContactSearchBarListener());
        searchBar.setOnItemClickListener(this);
        // The two true flags pause image loading while scrolling and while flinging.
        refreshListView.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(YoYoApplication.getInstance().imageLoader, true, true));
    }


    protected View createHeaderView() {
        // Returning null means no extra header is added.
        return null;
    }

    @Override
    protected void bindData() {
        // The search bar is added before any other header and before setAdapter, so it stays at
        // the top.
        addSearchBar(1);
        initSearch();
        View headerView = createHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        adapter = new ContactListAdapter(listView, getActivity());
        adapter.onChooseTypeChanged(contactType);
        listView.setAdapter(adapter);
        sideBar.bindExpandableList(listView, adapter);
        searchBar.setHint("请输入好友的关键词");
        loadIfEmpty();
    }

    public void requestPersonalInfo() {
        final UserItem user = XmppUtils.getCurrentUser();
        // Does nothing without a logged-in user or before bindData created the adapter.
        if (user == null || adapter == null) {
            return;
        }
        UserItem yoyoUser = null;
        List<UserItem> users = adapter.getUsers();
        if (users != null) {
            for (UserItem item : users) {
                if (UserItem.isYOYO(item.getUsername())) {
                    yoyoUser = item;
                    // If the list already holds a YOYO account of a different gender from the
                    // current user, no request is made.
                    if (user.getGender() != yoyoUser.getGender()) {
                        return;
                    }
                    break;
                }
            }
        }

        // Both ids are derived from the current user's gender; only the second is requested, and
        // both go to the callback along with yoyoUser, which stays null when no YOYO account is
        // listed.
        final String notLogginUserId = UserItem.getOppositeSexYoYoUserId(user.getGender());
        String loggedInUserId = UserItem.getSaveSexYoYoUserId(user.getGender());
        ContactActionUtil.getPersonalInfo(loggedInUserId,
                new PersonalInfoCallback(this, yoyoUser, notLogginUserId, loggedInUserId));
    }

    @Override
    protected void findView(View rootView) {
        titleBar = (Titlebar) rootView.findViewById(R.id.contact_titlebar);
        titleBar.setTitle(R.string.contact);
        expandableListView = (PHExpandableListView) rootView.findViewById(R.id.contact_expandableListView);
        sideBar = (SideBar) rootView.findViewById(R.id.contact_sideBar);
        // The refreshable ExpandableListView sits two levels inside the layout's
        // PHExpandableListView.
        refreshListView = expandableListView.getPullToRefreshView();
        listView = refreshListView.getRefreshableView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_yoyo, container, false);
    }

    @Override
    public void onClick(View v) {

    }
}
