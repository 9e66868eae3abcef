/*
 * Member list variant that pages by page number instead of a cursor: every request carries a page,
 * searches send pageNumber, and a first page is page 1. Non-search loads show the loading view and
 * go to its own friendListHandler, while searches go to the inherited searchHandler without the
 * loading view. splitMembers sorts members by their isFriend flag into the inherited friend and
 * followed lists and rebuilds the expandable groups. The title is set to the circle-member string
 * no matter what memberType is.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.MemberAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;

public class CircleMemberListActivity2 extends CircleMemberListActivity {
    /**
     * memberType is stored under EXTRA_TYPE, which getIntentData reads into circleType.
     */
    public static void start(Context ctx, String circleId, int memberType) {
        Intent intent = new Intent(ctx, CircleMemberListActivity2.class);
        intent.putExtra("id", circleId);
        intent.putExtra(CircleConstants.EXTRA_TYPE, memberType);
        ctx.startActivity(intent);
    }

    ResponeHandler<CircleMemberModelList> friendListHandler = new CircleMemberListResponseHandler(this);

    /**
     * isFriend 1 goes to friendList and any other value to concernList; both lists are appended to
     * and not cleared here. Groups are then rebuilt with the totals, for example concernTotal 5
     * gives 5个关注的人.
     */
    void splitMembers(List<CircleMemberModel> models) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getIsFriend() == 1) {
                if (friendList == null)
                    friendList = new ArrayList<CircleMemberModel>();
                friendList.add(models.get(i));
            } else {
                if (concernList == null)
                    concernList = new ArrayList<CircleMemberModel>();
                concernList.add(models.get(i));
            }
        }

        groupMembers.clear();
        groupTitles.clear();

        if (friendList != null && friendList.size() > 0) {
            groupTitles.add(String.valueOf(friendTotal) + "个好友");
            groupMembers.put(String.valueOf(friendTotal) + "个好友", friendList);
        }

        if (concernList != null && concernList.size() > 0) {
            groupTitles.add(String.valueOf(concernTotal) + "个关注的人");
            groupMembers.put(String.valueOf(concernTotal) + "个关注的人", concernList);
        }

        // groupMembers holds one key per title, so this loop expands every group.
        for (int i = 0; i < groupMembers.size(); i++) {
            expandableListView.expandGroup(i);
        }
        groupAdapter.notifyDataSetChanged();
    }


    @Override
    public void setDefaultMode() {
        ((MemberAdapter) getListAdapter()).setSubType(0);
    }

    @Override
    protected void loadMembers() {
        buildRequestParams();
        if (searchMode) {
            YoYoClient.startRequestHadId(getRequestUrl(), getRequestParams(), searchHandler);
        } else {
            showLoading();
            YoYoClient.startRequestHadId(getRequestUrl(), getRequestParams(), friendListHandler);
        }
    }

    @Override
    public boolean hasNoCursor(HashMap<String, String> tag) {
        return tag.get(CircleConstants.currentPageKey()).equalsIgnoreCase("1");
    }

    @Override
    protected void bindData() {
        super.bindData();
        title = getString(R.string.circle_member2);
        setTitle(title);
    }


    @Override
    public void buildRequestParams() {
        getRequestParams().clear();
        getRequestParams().put("circleId", circleId);
        getRequestParams().put("topicId", circleId);
        getRequestParams().put("postId", circleId);
        getRequestParams().put("searchType", String.valueOf(searchType));
        if (searchType == 3) {
            getRequestParams().put("countType", countType);
        }

        if (searchType == 4) {
            getRequestParams().put("locationX", String.valueOf(longitude));
            getRequestParams().put("locationY", String.valueOf(latitude));
        }
        // The page is sent for every type; in search mode pageNumber replaces it.
        getRequestParams().put(CircleConstants.currentPageKey(), String.valueOf(getCurrentPage()));
        getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
        getRequestParams().put("type", "3");

        if (searchMode) {
            if (!TextUtils.isEmpty(searchKeyword)) getRequestParams().put("nickname", searchKeyword);
            getRequestParams().put(CircleConstants.currentPageKey(), String.valueOf(pageNumber));
        }
    }
}
