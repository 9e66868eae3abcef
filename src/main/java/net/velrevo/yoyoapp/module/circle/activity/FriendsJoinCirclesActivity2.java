/*
 * Shows a paged list of circles that friends joined, public or private as the intent says, and
 * keeps each row in step with what the user did on that circle's detail screen. requestCircles
 * builds the page request and JoinedCirclesHandler receives the reply; load more and reload both
 * call requestCircles again. On resume, the static CircleDetailActivity.lastActivityResult is
 * applied to the row the adapter opened last and then reset to -1. A result code 8 through
 * onActivityResult sets that row to not a member with applyRoleType 1.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.JoinCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3List;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

public class FriendsJoinCirclesActivity2 extends CircleListViewBaseActivity {
    /**
     * Shared with JoinCircleAdapter; changes here appear after notifyDataSetChanged.
     */
    List<FriendJoinCircleModel3> circles = new ArrayList<FriendJoinCircleModel3>();
    private String title;
    /**
     * Public by default; getIntentData sets it to the extra, to 1 when the extra is absent, or to
     * -1 when there are no extras at all.
     */
    int circleType = CircleType.PUBLIC.value;

    private ResponeHandler<FriendJoinCircleModel3List> listHandler = new JoinedCirclesHandler(this);

    public static void start(Context context, String title, int circleType) {
        Intent intent = new Intent(context, FriendsJoinCirclesActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY, circleType);
        context.startActivity(intent);
    }

    public void requestCircles() {
        prepareRequest();
        getRequestParams().clear();
        // "type" 3 chooses this list in getCircleList. The value 3 is not explained here.
        getRequestParams().put("type", "3");
        // Only private lists send circleType; public and -1 requests leave it out.
        if (circleType == CircleType.PRIVATE.value) {
            getRequestParams().put("circleType", CircleType.PRIVATE.value + "");
        }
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
     * initListView must run before getListView is used, and the adapter is set before
     * super.bindData and the first request.
     */
    @Override
    protected void bindData() {
        initListView();

        getListView().setHeaderDividersEnabled(false);

        setListAdapter(new JoinCircleAdapter(this, circleType, circles));

        super.bindData();

        setTitle(title);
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
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            title = extras.getString("title");
            // Defaults to 1 when the bundle has no type.
            circleType = extras.getInt(CircleConstants.CIRCLE_TYPE_KEY, 1);
        } else {
            title = getString(R.string.friend_join_in_circle);
            circleType = -1;
        }
    }

    /**
     * Result code 8 resets the row at the returned position; position defaults to 0 when missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == 8) {
            int position = data.getIntExtra("position", 0);

            circles.get(position).memberType = CircleMemberType.NoMember.value;
            circles.get(position).applyRoleType = 1;

            getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Apply the result left by the circle detail screen to the opened item
        int position = ((JoinCircleAdapter) getListAdapter()).getLastPosition();
        // Codes map as follows: 16 sets applyRoleType to 1, 46 sets it to 0, 12 marks the row as a
        // member and 0 marks it as not a member. Any other code is left unchanged. Each handled
        // code is reset to -1 so it is applied once. If the position is past the end, for example
        // 0 on an empty list, the result is discarded.
        if (position >= circles.size()) {
            CircleDetailActivity.lastActivityResult = -1;
        } else if (CircleDetailActivity.lastActivityResult == 16) {
            CircleDetailActivity.lastActivityResult = -1;
            circles.get(position).applyRoleType = 1;
            getListAdapter().notifyDataSetChanged();
        } else if (CircleDetailActivity.lastActivityResult == 46) {
            CircleDetailActivity.lastActivityResult = -1;
            circles.get(position).applyRoleType = 0;
            getListAdapter().notifyDataSetChanged();
        } else if (CircleDetailActivity.lastActivityResult == 12) {
            CircleDetailActivity.lastActivityResult = -1;
            circles.get(position).memberType = CircleMemberType.Member.value;
            getListAdapter().notifyDataSetChanged();
        } else if (CircleDetailActivity.lastActivityResult == 0) {
            CircleDetailActivity.lastActivityResult = -1;
            circles.get(position).memberType = CircleMemberType.NoMember.value;
            getListAdapter().notifyDataSetChanged();
        }
    }

}
