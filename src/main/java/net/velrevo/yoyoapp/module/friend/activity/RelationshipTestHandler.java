/*
 * Loads relationship-test result pages into SeeConnectionsResultActivity. onDispatchResponse first
 * reads the raw JSON: it stops the refresh and loading hint, then reads code. For a positive code
 * it keeps op.data.testResult in resultJson and calls the base dispatch. handleTestResult then
 * parses resultJson with Gson and either shows a hint or merges the groups into cachedResults for
 * the adapter. A failure, or a code of 0 or below, steps currentPage back so that the page is
 * requested again.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResultResponse;

import org.json.JSONObject;

class RelationshipTestHandler extends ResponeHandler<RelationshipTestResultResponse> {
    final SeeConnectionsResultActivity activity;
    /**
     * Unescaped JSON of the result groups. onDispatchResponse resets it to null on each dispatch
     * and fills it, and handleTestResult reads it.
     */
    String resultJson;
    private Gson gson;

    RelationshipTestHandler(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        resultJson = null;
        activity = seeConnectionsResultActivity;
    }

    public void handleTestResult(RelationshipTestResultResponse resultResponse,
            Object obj) {
        if (resultResponse != null) {
            if (gson == null) {
                gson = new Gson();
            }
            // The token subclass supplies the nested generic list type, which a plain class
            // literal cannot express.
            Type type = (new RelationshipResultTypeToken(this)).getType();
            List list = (List) gson.fromJson(
                    resultJson, type);
            if (resultResponse != null) {
                resultResponse.setTestResult(list);
                int resultCount = resultResponse.getResultCount();
                int shortestRelation = resultResponse.getShortestRelation();
                // When both values are -1, the friend hint is shown in place of a result list.
                if (resultCount == -1 && shortestRelation == -1) {
                    activity.showFriendHint();
                    return;
                }
                // A count of 0 shows the server's message in hintView and leaves cachedResults
                // unchanged.
                if (resultCount == 0) {
                    activity.hintView.setVisibility(View.VISIBLE);
                    String resultMsg = resultResponse.getTestResultMsg();
                    activity.hintView.setText(resultMsg);
                    return;
                }
            }
            // Page 1 replaces the cached groups and later pages append to them. For example, with
            // 20 cached groups page 2 adds its groups after them, while a new page 1 clears the
            // cache first.
            if (activity.cachedResults == null) {
                activity.cachedResults = new ArrayList();
            } else if (activity.currentPage == 1) {
                activity.cachedResults.clear();
            }
            activity.cachedResults.addAll(list);
            activity.hintView.setVisibility(View.GONE);
            activity.adapter.setGroups(activity.cachedResults);
        }
    }

    public void rollbackPage(
            RelationshipTestResultResponse relationshipTestResultResponse,
            Object obj) {
        // Undoes the increment made by the pull-up listener so the failed page is fetched again.
        // Page 1 is never lowered: 3 becomes 2, but 1 stays 1.
        if (activity.currentPage > 1) {
            activity.currentPage = -1 + activity.currentPage;
        }
    }

    @Override
    public void onDispatchResponse(String json, Response response, Object obj) {

        // Both are stopped before parsing, so they are cleared even when the JSON is malformed.
        activity.refreshListView.onRefreshComplete();
        LoadingHint.hideHint();
        try {
            resultJson = null;
            JSONObject jsonObject = new JSONObject(json);
            int code = 0;
            try {
                // A missing or non-numeric code leaves code at 0.
                code = Integer.valueOf(jsonObject.get("code").toString());
            } catch (Exception e) {

            }
            JSONObject jsonObject1 = jsonObject.getJSONObject("op");
            jsonObject1.toString();
            // A code of 0 or below, including the default when code is missing, rolls the page
            // back and returns without calling the base dispatch.
            if (code <= 0) {
                rollbackPage(null, obj);
                return;
            }
            // testResult comes as an escaped JSON string; it is parsed later in handleTestResult
            resultJson = jsonObject1.getJSONObject("data")
                    .getString("testResult").replace("\\", "");

        } catch (Exception e) {
            // Parse errors are only logged; the base dispatch below still runs, with resultJson
            // possibly null.
            e.printStackTrace();
        }

        super.onDispatchResponse(json, response, obj);
    }

    @Override
    public void onFailure(RelationshipTestResultResponse response, Object obj) {
        this.rollbackPage(response, obj);

    }

    @Override
    public void onSuccess(RelationshipTestResultResponse response, Object obj) {
        this.handleTestResult(response, obj);
    }

}
