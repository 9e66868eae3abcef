/*
 * Lists a circle's member cards in pages of 20 and supports a search whose results are kept in a
 * separate list with its own adapter. requestCards and searchCards both rebuild the inherited
 * listMap and call the same member-list API, but they use different page counters, keyword keys
 * and handlers. Alias results from another screen update the matching member in both lists and
 * record whether the current user's own alias changed.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseFragment;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModelList;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ApiRequests;

public class CircleCardFragment extends CircleListViewBaseFragment {
    private String circleId;
    private String creatorId;
    /**
     * cards backs the main adapter and searchResults backs searchAdapter; both adapters keep
     * references to these lists, so changes show up after notifyDataSetChanged.
     */
    List<CircleCardModel> cards = new ArrayList<CircleCardModel>();
    List<CircleCardModel> searchResults = new ArrayList<CircleCardModel>();
    /**
     * The search paging counter, separate from the inherited currentPage that the main list uses.
     */
    int searchPage = 1;
    String keyword = "";
    CircleCardAdapter searchAdapter;
    ResponeHandler<CircleCardModelList> loadHandler = new CircleCardListResponseHandler(
            this);
    ResponeHandler<CircleCardModelList> searchHandler = new CircleCardRefreshResponseHandler(
            this);
    private boolean currentUserAliasChanged = false;

    private CircleCardModel findCardByUsername(
            String username, List<CircleCardModel> list) {
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).getUsername().equals(username)){
                    return list.get(i);
                }
            }
        }
        return null;
    }

    private void requestCards() {
        // Nothing is requested until circleId is known. The keyword is sent as "nickname", and the
        // page comes from the inherited currentPage, with a fixed size of 20 and type "3".
        if (!TextUtils.isEmpty(circleId)) {
            setRefreshing();
            listMap.clear();
            listMap.put("circleId", circleId);
            if (!TextUtils.isEmpty(keyword)) {
                listMap.put("nickname", keyword);
            }
            listMap.put(CircleConstants.pageKey(), currentPage + "");
            listMap.put(CircleConstants.pageSizeKey(), "20");
            listMap.put("type", "3");
            ApiRequests.getListCircleMember(listMap, loadHandler);
        }
    }

    final void searchCards() {
        // Mirrors requestCards, but sends the keyword as "searchWord", pages with searchPage and
        // delivers the results to searchHandler.
        if (!TextUtils.isEmpty(circleId)) {
            searchBar.refreshListView.isRefreshing();
            listMap.clear();
            listMap.put("circleId", circleId);
            if (!TextUtils.isEmpty(keyword)) {
                listMap.put("searchWord", keyword);
            }
            listMap.put(CircleConstants.pageKey(), searchPage + "");
            listMap.put(CircleConstants.pageSizeKey(), "20");
            listMap.put("type", "3");
            ApiRequests.getListCircleMember(listMap, searchHandler);
        }
    }

    @Override
    protected void bindData() {
        // Both adapters are built before super.bindData and the first request, over the lists that
        // the handlers fill.
        addEdageView();
        adapter = new CircleCardAdapter(getActivity(),
                cards, circleId, creatorId);
        searchAdapter = new CircleCardAdapter(getActivity(),
                searchResults, circleId, creatorId);
        searchBar.setAdapter(searchAdapter);
        super.bindData();
        requestCards();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        addSearchBarToHeadView(((CircleManageContentActivity) getActivity()).titlebar, 1);
    }

    @Override
    public int size() {
        return cards.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as an alias update for "userId". A match with
        // the logged-in user name is remembered for isCurrentUserAliasChanged.
        if (data != null) {
            String userId = data.getStringExtra("userId");
            String alias = data.getStringExtra("circle_card");
            updateAlias(userId, alias);
            if (XmppUtils.getCurrentUserName().equals(userId)) {
                currentUserAliasChanged = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.circleId = arguments.getString("circleId");
            this.creatorId = arguments.getString("creatorId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refreshlistview, null);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        requestCards();
    }

    @Override
    protected void pullUpToLoadMore() {
        // Load-more sends the same request as refresh; the page value is whatever currentPage
        // holds at that moment.
        requestCards();
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchBar.setOnSearchClickListener(new CircleCardSearchClickListener(this));
        searchBar.setOnRefreshListener(new CircleCardPullToRefreshListener(this));
    }

    public String getFirstCardAlias() {
        // Returns an empty string when no cards have loaded yet.
        return cards.size() > 0 ? cards.get(0).getAlias() : "";
    }

    public void updateAlias(String userId, String alias) {
        // The same member can appear in both the full list and the search results, so both are
        // updated, and each adapter is refreshed only if its list changed.
        CircleCardModel cardModel = findCardByUsername(userId, cards);
        if (cardModel != null) {
            cardModel.setAlias(alias);
            adapter.notifyDataSetChanged();
        }
        cardModel = findCardByUsername(userId, searchResults);
        if (cardModel != null) {
            cardModel.setAlias(alias);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /** The current user's card name in this circle; null when the user's card is not listed. */
    public String getMyCircleCard() {
        CircleCardModel card = findCardByUsername(XmppUtils.getCurrentUserName(), cards);
        return card != null ? card.getAlias() : null;
    }

    public boolean isCurrentUserAliasChanged() {
        return currentUserAliasChanged;
    }
}
