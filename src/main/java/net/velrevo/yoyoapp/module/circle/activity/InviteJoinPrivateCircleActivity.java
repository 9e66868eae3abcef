/*
 * Lists private circles requested with type 5 and opens a circle's detail screen on tap,
 * remembering which row was tapped. When the screen comes back, the static
 * CircleDetailActivity.lastActivityResult is read for that row: 38 flips its membership and 39
 * removes it. Each code is reset to -1 once it is used. Paging and reload both go through
 * requestCircles, whose reply reaches InviteJoinListHandler.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.InviteJoinPrivateCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModelList;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

public class InviteJoinPrivateCircleActivity extends CircleListViewBaseActivity {

    /**
     * Shared with InviteJoinPrivateCircleAdapter; edits appear after notifyDataSetChanged.
     */
    List<InviteJoinPrivateCircleModel> circles = new ArrayList<InviteJoinPrivateCircleModel>();

    private ResponeHandler<InviteJoinPrivateCircleModelList> listHandler = new InviteJoinListHandler(this);

    /**
     * Always sends the private circleType, while FriendsJoinCirclesActivity2 sends it only for
     * private lists.
     */
    public void requestCircles() {
        prepareRequest();
        getRequestParams().clear();
        getRequestParams().put("circleType", CircleType.PRIVATE.value + "");
        getRequestParams().put("type", "5");
        getRequestParams().put(CircleConstants.getCurrentPageKey(), getCurrentPage() + "");
        getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());

        ApiRequests.getCircleList(getRequestParams(),listHandler);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        requestCircles();
    }

    /**
     * initListView runs before getListView, and the adapter is set before super.bindData and the
     * first request.
     */
    @Override
    protected void bindData() {
        initListView();

        getListView().setHeaderDividersEnabled(false);

        setListAdapter(new InviteJoinPrivateCircleAdapter(getContext(), circles));

        super.bindData();

        setTitle(getString(R.string.invite_join_private_circle));

        requestCircles();

    }

    @Override
    protected void reloadCircles() {
        requestCircles();
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    @Override
    protected void findView() {
        super.findView();
    }

    /**
     * Row whose detail screen was opened last; it stays 0 until an item is tapped.
     */
    private int selectedPosition = 0;

    /**
     * Clears the shared fromSearchResult flag before opening the detail screen; 4 and false are
     * passed as they stand.
     */
    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        selectedPosition = position;
        CircleConstants.fromSearchResult = false;
        InviteJoinPrivateCircleModel itemSelectedData = circles.get(position);
        CircleDetailActivity.startCircleDetailWithName(getContext(), itemSelectedData.id, itemSelectedData.name, 4, false);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Apply the result left by the circle detail screen to the opened item
        if (selectedPosition >= circles.size()) {
            CircleDetailActivity.lastActivityResult = -1;
        } else if (CircleDetailActivity.lastActivityResult == 38) {
            CircleDetailActivity.lastActivityResult = -1;

            InviteJoinPrivateCircleModel privateCircle = circles.get(selectedPosition);
            // Toggles membership: NoMember becomes Member, and any other value becomes NoMember.
            if (privateCircle.memberType == CircleMemberType.NoMember.value) {
                privateCircle.memberType = CircleMemberType.Member.value;
            } else {
                privateCircle.memberType = CircleMemberType.NoMember.value;
            }

            getListAdapter().notifyDataSetChanged();
        } else if (CircleDetailActivity.lastActivityResult == 39) {
            CircleDetailActivity.lastActivityResult = -1;
            // Removes the row, so selectedPosition now points at the next row or past the end.
            circles.remove(selectedPosition);
            getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
