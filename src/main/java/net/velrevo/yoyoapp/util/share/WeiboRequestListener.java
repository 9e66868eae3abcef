/*
 * Receives every Weibo SDK reply sent with the manager's shared request listener. For a user-info
 * reply, it fills the manager's userToken and then either uploads the token or broadcasts it. For
 * any other reply, it hides the hint and sorts the body by its leading JSON key. A timeline shows
 * a toast, a created status counts as a successful share, and anything else counts as a failed
 * share. An exception always reports a failed share.
 */
package net.velrevo.yoyoapp.util.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.openapi.models.User;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.DebugLog;

class WeiboRequestListener implements RequestListener {
    final ThirdPartShareManager manager;

    WeiboRequestListener(ThirdPartShareManager thirdPartShareManager) {
        this.manager = thirdPartShareManager;
    }

    @Override
    public void onComplete(String response) {
        // An empty reply is ignored entirely and the loading hint stays visible.
        if (!TextUtils.isEmpty(response)) {
            DebugLog.logDebug(response);
            // The manager sets this flag before a user-info request and clears it before a share,
            // so the same callback can handle both kinds of reply.
            if (this.manager.fetchingWeiboUser) {
                User user = User.parse(response);
                // If the body does not parse as a user, nothing happens and the hint stays
                // visible.
                if (user != null) {
                    this.manager.userToken.setName(user.name);
                    this.manager.userToken.setPhoto(user.profile_image_url);
                    // In the upload branch the hint is not hidden here.
                    if (this.manager.tokenOnly) {
                        this.manager.uploadThirdPartToken(this.manager.userToken);
                    } else {
                        LoadingHint.hideHint();
                        this.manager.broadcastToken(1, this.manager.userToken);
                    }
                }
            } else {
                LoadingHint.hideHint();
                // Replies are told apart by their opening characters. A body starting with
                // statuses is a timeline, and one starting with created_at is a newly posted
                // status.
                if (response.startsWith("{\"statuses\"")) {
                    StatusList statuses = StatusList.parse(response);
                    // The toast appears only when total_number is positive. It shows the size of
                    // the parsed list, which can differ from total_number.
                    if (statuses != null && statuses.total_number > 0) {
                        Toast.makeText(this.manager.context,
                                new StringBuilder(
                                        "获取微博信息流成功, 条数: ").append(
                                        statuses.statusList.size())
                                        .toString(),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (response.startsWith("{\"created_at\"")) {
                    this.manager.notifyShareResult(true);
                } else {
                    this.manager.notifyShareResult(false);
                    DebugLog.logError(response);
                }
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        DebugLog.logDebug(e.getMessage());
        LoadingHint.hideHint();
        // This reports a failed share even when the failing request was a user-info fetch, which
        // sends a "share_success" broadcast with false.
        this.manager.notifyShareResult(false);
    }
}
