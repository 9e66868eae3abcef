/*
 * Turns the update-check response into the shared state in UpdateManager. On success it caches the
 * ApkInfo, rewrites its package URL through Utils.getBigPicUrl, and compares the client's inner
 * version, read back from the request parameters, with the server's. A newer server version sets
 * state 1, broadcasts "action_new_version", marks the update as forced when the client is below
 * minVersion, and in mode 0 opens the update activity. A null body or no newer version clears the
 * cache and sets state 2, and a failure sets state 3. Every outcome hides the loading hint and
 * calls notifyState.
 */
package net.velrevo.yoyoapp.common.update;

import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.Utils;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DeviceInfoUtils;

class UpdateResponseHandler extends ResponeHandler<ApkInfo> {
    final UpdateManager owner;

    UpdateResponseHandler(UpdateManager manager) {
        owner = manager;
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

    public void handleSuccess(ApkInfo apkInfo, Object requestObject) {
        setCancelToast(true);
        LoadingHint.hideHint();

        if (apkInfo == null) {
            UpdateManager.latestApkInfo = null;
            UpdateManager.updateState = 2;// "没有发现新的更新。";
            owner.notifyState(UpdateManager.updateState);
            return;
        }
        UpdateManager.latestApkInfo = apkInfo;
        UpdateManager.latestApkInfo.packageUrl = Utils.getBigPicUrl(UpdateManager.latestApkInfo.packageUrl);
        Map<?, ?> params = getMapRequstObj(requestObject);
        // The request map holds innerVersion as the string that requestUpdate put there.
        int innerVersion = Integer.valueOf((String) params.get("innerVersion"));
        // 检测到版本更新
        if (DeviceInfoUtils.isGreater(innerVersion, UpdateManager.latestApkInfo.innerVersion)) {
            UpdateManager.updateState = 1;// "检测到有更新";
            BroadcastUtil.sendBroadcast(owner.context, "action_new_version");
            // The test is strictly less than. With minVersion 45, a client at 40 is forced to
            // update, while a client at 45 is not.
            if (innerVersion < apkInfo.minVersion) {
                UpdateManager.latestApkInfo.isMustBeUpdate = true;
            } else {
                UpdateManager.latestApkInfo.isMustBeUpdate = false;
            }
            // In mode 1, the caller learns the result only from the notifyState broadcast below.
            if (owner.mode == 0) {
                UpdateAppDialogActivity.start(owner.context, UpdateManager.latestApkInfo, owner.mode, owner.fromLogin);
            }
        } else {
            // Clearing the cache lets the next checkUpdate send a new request instead of reopening
            // the activity.
            UpdateManager.latestApkInfo = null;
            UpdateManager.updateState = 2;// "没有发现新的更新。";
        }
        // 通知检测结果
        owner.notifyState(UpdateManager.updateState);
    }

    public void handleFailure(ApkInfo apkInfo, Object requestObject) {
        UpdateManager.updateState = 3;// "服务器异常，请稍后再试！";
        LoadingHint.hideHint();
        setCancelToast(true);
        // Only a check that was started with the loading hint calls setCancelToast(false). Every
        // other failure leaves it true.
        if (owner.loading) {
            setCancelToast(false);
        }
        owner.notifyState(UpdateManager.updateState);
    }

    @Override
    public void onFailure(ApkInfo response, Object requestObject) {
        handleFailure((ApkInfo) response, requestObject);
    }

    @Override
    public void onSuccess(ApkInfo response, Object requestObject) {
        handleSuccess((ApkInfo) response, requestObject);
    }
}
