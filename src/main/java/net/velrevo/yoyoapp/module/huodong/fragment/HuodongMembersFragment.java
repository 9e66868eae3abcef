/*
 * Lists the members of one activity, either for the organizer or for a participant, depending on
 * manageMode, which setArgs or setArgsWithInfo sets before loading. loadMembers requests a page
 * keyed by the bigintTime of the last entry in beans, using the organizer or participant member
 * URL, and the replies go to ViewMembersHandler. beans mixes member entries with splitter entries
 * added by addSpliter and addSpliters. A receiver registered in setListener for three actions is
 * unregistered in onDestroy, and the refresh list can be pulled both ways through
 * MembersRefreshListener.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.huodong.adapter.MemberListAdapter;
import net.velrevo.yoyoapp.module.huodong.adapter.MembersAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.huodong.response.ViewMembersResponse;

public class HuodongMembersFragment extends BaseFragment {
    ListView listView;

    MembersAdapter membersAdapter;

    RefreshListView refreshListView;

    /**
     * Rows for the adapters, members and splitter entries in one list; its last entry supplies the
     * paging cursor.
     */
    List<ViewMembersBean> beans = new ArrayList<ViewMembersBean>();

    private TextView stateText;

    private TextView cancelUserText;
    MemberListAdapter spliterAdapter;

    private HuodongByIdRespone huodongInfo;
    private String lastBigintTime = "";

    /**
     * When true, loadMembers sends its request without showing the loading hint.
     */
    boolean silent = false;

    /**
     * At 1, loadMembers sends an empty cursor; any other value uses the last entry's bigintTime.
     */
    int pageIndex = 1;

    boolean loading = false;

    /**
     * -1 means unset; addSpliters stores a given bound only when it is not -1.
     */
    int memberStart = -1;

    int memberEnd = -1;

    String activityId;

    boolean manageMode;
    int memberType;

    public UpdateReceiver updateReceiver = new MembersUpdateReceiver(this);
    /**
     * 成员列表响应
     */
    private ResponeHandler<ViewMembersResponse> responseHandler = new ViewMembersHandler(this);

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new MembersRefreshListener(this);

    /**
     * Appends an entry of item type 1 carrying the given index after everything already in beans.
     */
    void addSpliter(int spliterIndex) {
        ViewMembersBean vmb = new ViewMembersBean();
        vmb.setItemType(1);
        vmb.setSpliterIndex(spliterIndex);
        beans.add(vmb);
    }

    /**
     * Each bound other than -1 is recorded and appends an entry of item type 0. With both at -1,
     * nothing is added and the stored bounds keep their values.
     */
    final void addSpliters(int memberStart, int memberEnd) {
        ViewMembersBean startSpliter = new ViewMembersBean();
        if (memberStart != -1) {
            this.memberStart = memberStart;
            startSpliter.setItemType(0);
            beans.add(startSpliter);
        }

        if (memberEnd != -1) {
            this.memberEnd = memberEnd;
            ViewMembersBean endSpliter = new ViewMembersBean();
            endSpliter.setItemType(0);
            beans.add(endSpliter);
        }
    }

    public void setArgs(String activityId, boolean manageMode, int memberType) {
        this.activityId = activityId;
        this.manageMode = manageMode;
        this.memberType = memberType;
    }

    public void setArgsWithInfo(String activityId,
            boolean manageMode, HuodongByIdRespone info) {
        this.activityId = activityId;
        this.manageMode = manageMode;
        this.huodongInfo = info;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void loadMembers() {
        // For an organizer viewing a status-5 activity, no request is made: the rows are cleared,
        // pull-to-refresh is stopped and disabled, and the state label and cancelling user's id
        // are shown. In manage mode huodongInfo must already be set, since it is read here.
        if (manageMode && huodongInfo.getStatus() == 5) {
            if (spliterAdapter != null) {
                beans.clear();
                spliterAdapter.notifyDataSetChanged();
            }
            refreshListView.onRefreshComplete();
            refreshListView.setMode(Mode.DISABLED);
            stateText.setVisibility(View.VISIBLE);
            cancelUserText.setText(huodongInfo.getCancelUserId());
            cancelUserText.setVisibility(View.VISIBLE);
        } else {
            if (!silent)
                LoadingHint.showHint(getActivity());

            Map<String, String> params = new HashMap<String, String>();
            params.put("activityId", activityId);
            params.put(CircleConstants.getTypeKey(), "10");
            // Example: on page 2 with a last entry whose bigintTime is 500, the request carries
            // bigintTime 500. With beans empty, the previous cursor is sent again.
            if (pageIndex == 1) {
                lastBigintTime = "";
            } else if (beans != null && beans.size() > 0) {
                lastBigintTime = beans.get(beans.size() - 1).getBigintTime();
            }
            params.put("bigintTime", lastBigintTime);
            if (manageMode)
                YoYoClient.startRequestHadId(ApiUrls.getOrganizerMembersUrl(), params,
                        responseHandler);

            else
                YoYoClient.startRequestHadId(ApiUrls.getJoinerMembersUrl(), params,
                        responseHandler);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        stateText = (TextView) view.findViewById(R.id.huodong_state);
        cancelUserText = (TextView) view.findViewById(R.id.cancle_user);
        refreshListView = (RefreshListView) view.findViewById(R.id.fragment_member_lv);
        // Mode.BOTH lets the list be pulled from the top and from the bottom.
        refreshListView.setMode(Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huodong_members_yoyo, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener; Android throws IllegalArgumentException when
        // unregistering a receiver that was never registered.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The receiver listens for the detail2members, update_people_list and refresh broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("detail2members");
        filter.addAction("update_people_list");
        filter.addAction("refresh");
        getActivity().registerReceiver(updateReceiver, filter);

        refreshListView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(new MembersItemClickListener(this));
    }
}
