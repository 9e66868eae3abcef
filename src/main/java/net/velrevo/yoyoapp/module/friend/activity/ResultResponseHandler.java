/*
 * Fetches and shows relationship test results in TestConnectionsResultActivity. onDispatchResponse
 * runs first on the raw reply: it reads code, treats code 0 or below as a failure, and otherwise
 * keeps the testResult string, with backslashes removed, in testResultJson. The superclass
 * dispatch then calls onSuccess or onFailure, which forward to handleSuccess and handleFailure.
 * handleSuccess parses testResultJson into result groups with Gson, writes the header, merges the
 * groups into the activity's list by page and sets the visibility of the send controls.
 * handleFailure steps the page back so the next pull asks for it again.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

class ResultResponseHandler extends ResponeHandler<RelationshipTestResultResponse> {
    /**
     * Created on the first successful response and reused afterwards.
     */
    private Gson gson;
    final TestConnectionsResultActivity activity;
    /**
     * Holds the testResult text of the latest reply; it is reset to null at the start of each
     * dispatch so text from an earlier reply is not reused.
     */
    String testResultJson;
    private int highlightColor;

    ResultResponseHandler(TestConnectionsResultActivity activity) {
        this.testResultJson = null;
        // Color used for the result count in the header, passed to ForegroundColorSpan as a packed
        // ARGB int.
        this.highlightColor = -15099837;
        this.activity = activity;
    }

    public void handleSuccess(RelationshipTestResultResponse response, Object userInfo) {
        LoadingHint.hideHint();
        if (response != null) {
            if (this.gson == null) {
                this.gson = new Gson();
            }

            // The TypeToken subclass keeps List<List<RelationshipTestResult>> available at
            // runtime, so Gson builds nested lists of that element type instead of generic maps.
            Type type = (new TestResultTypeToken(this)).getType();
            List results = (List) this.gson.fromJson(this.testResultJson, type);
            if (response != null) {
                response.setTestResult(results);
                String resultMsg = response.getTestResultMsg();
                if (!TextUtils.isEmpty(resultMsg) && response.getResultCount() > 0) {
                    // Highlight the result count inside the message
                    SpannableString spannable = new SpannableString(resultMsg);
                    String count = String.valueOf(response.getResultCount());
                    int start = resultMsg.indexOf(count);
                    // The count is located with indexOf, so only its first occurrence is colored.
                    // With "You matched 12 people" and count 12, start is 12 and end is 14.
                    if (start >= 0) {
                        spannable.setSpan(new ForegroundColorSpan(this.highlightColor), start, start + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    this.activity.headerText.setText(spannable);
                } else {
                    this.activity.headerText.setText(resultMsg);
                }
            }

            // The send bar and the title bar's right button appear only when there is at least one
            // group and the response says the results were not already sent.
            boolean hideSend = true;
            if (this.activity.resultGroups == null) {
                this.activity.resultGroups = new ArrayList();
            } else if (this.activity.currentPage == 1) {
                this.activity.resultGroups.clear();
            }

            this.activity.resultGroups.addAll(results);
            if (this.activity.resultGroups != null && this.activity.resultGroups.size() != 0 && !response.isSend()) {
                hideSend = false;
            }

            this.activity.sendLayout.setVisibility(hideSend ? View.GONE : View.VISIBLE);
            this.activity.titlebar.getRightButton().setVisibility(hideSend ? View.GONE : View.VISIBLE);
            // empty becomes 1 when no groups remain, and refreshView then receives true.
            byte empty = 0;
            if (this.activity.resultGroups == null || this.activity.resultGroups.size() == 0) {
                empty = 1;
            }

            this.activity.refreshView(empty != 0);
            this.activity.resultAdapter.setGroups(this.activity.resultGroups);
        }

    }

    public void handleFailure(RelationshipTestResultResponse response, Object userInfo) {
        LoadingHint.hideHint();
        // Undoes the increment made by a pull-up so the same page is requested again; page 1 is
        // never decremented.
        if (this.activity.currentPage > 1) {
            TestConnectionsResultActivity resultActivity = this.activity;
            resultActivity.currentPage = resultActivity.currentPage - 1;
        }

    }

    @Override
    public void onDispatchResponse(String content, Response response, Object userInfo) {
        try {
            this.testResultJson = null;
            JSONObject root = new JSONObject(content);
            int code = 0;

            try {
                code = Integer.valueOf(root.get("code").toString());
            } catch (Exception e) {
                ;
            }

            JSONObject op = root.getJSONObject("op");
            op.toString();
            // A code of 0 or below is handled as a failure here and skips dispatch. This
            // includes a missing or unparseable code, which stays 0.
            if (code <= 0) {
                handleFailure(null, userInfo);
                this.activity.refreshListView.onRefreshComplete();
                return;
            }

            op = op.getJSONObject("data");
            this.testResultJson = op.getString("testResult");
            // Removing backslashes turns escaped quotes back into plain JSON for the Gson parse;
            // for example, [{\"a\":1}] becomes [{"a":1}].
            this.testResultJson = this.testResultJson.replace("\\", "");
        } catch (Exception e) {
            // Parse errors are only logged; dispatch still continues with testResultJson in
            // whatever state it had reached.
            e.printStackTrace();
        }

        // The refresh spinner is stopped here after dispatch, and in the early-return branch after
        // the failure call.
        super.onDispatchResponse(content, response, userInfo);
        this.activity.refreshListView.onRefreshComplete();
    }

	@Override
	public void onFailure(RelationshipTestResultResponse response, Object object) {
		handleFailure((RelationshipTestResultResponse)response, object);
	}

	@Override
	public void onSuccess(RelationshipTestResultResponse response, Object object) {
		handleSuccess((RelationshipTestResultResponse)response, object);		
	}
}
