/*
 * Reads the relation-check reply for TestActivity from the raw JSON, since onSuccess is empty. It
 * stores the op object's text, the status code and the optional fate and friend scores on the
 * activity. It then picks the next step by status: a message hint for any status other than 1, a
 * birthday prompt for -802, an interest prompt for -803, and the Cocos test for any other status
 * except -1 and 0.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.DebugLog;

import org.json.JSONObject;

class RelationResponseHandler extends ResponeHandler<Response> {
    final TestActivity activity;

    RelationResponseHandler(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDispatchResponse(String content, Response response, Object userInfo) {
        LoadingHint.hideHint();
        String message = null;
        boolean statusRead = false;

        try {
            JSONObject json = (new JSONObject(content)).getJSONObject("op");
            this.activity.jsonPrefix = json.toString();
            this.activity.relationStatus = json.getInt("code");
            // statusRead records that relationStatus came from this reply. If parsing fails before
            // this line, the method returns without touching the UI. If parsing fails after it,
            // the hint and button are still updated with the parsed status.
            statusRead = true;
            DebugLog.logDebug("devtag", this.activity.relationStatus+"");
            // If msg is missing, message stays null and the hint below gets null text.
            message = json.getString("msg");
            json = json.getJSONObject("data");

            // Scores are optional in the response
            try {
                this.activity.fateScore = json.getInt("fateScore");
            } catch (Exception e) {
                ;
            }

            try {
                this.activity.friendScore = json.getInt("friendScore");
            } catch (Exception e) {
                ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!statusRead) {
                return;
            }
        }

        // Example: status 1 shows no hint and launches the test, -802 shows the hint and a
        // birthday button, and 0 shows only the hint.
        if (this.activity.relationStatus != 1) {
            this.activity.hintText.setText(message);
            this.activity.hintText.setVisibility(View.VISIBLE);
        }

        if (this.activity.relationStatus == -802) {
            this.activity.actionButton.setText("添加生日");
        } else if (this.activity.relationStatus == -803) {
            this.activity.actionButton.setText(this.activity.getString(R.string.add_interest));
        } else if (this.activity.relationStatus != -1 && this.activity.relationStatus != 0) {
            this.activity.launchCocosTest();
        }

    }

    @Override
    public void onFailure(Response response, Object userInfo) {
        LoadingHint.hideHint();
    }

	@Override
	public void onSuccess(Response response, Object userInfo) {
	}
}
