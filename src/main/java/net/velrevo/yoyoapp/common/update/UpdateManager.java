/*
 * Starts update checks and keeps their results in static fields shared by all instances. If an
 * ApkInfo is already cached, checkUpdate reuses it. Otherwise checkUpdate can show a loading hint,
 * finds the province, by a location lookup when none is given, and sends the request.
 * UpdateResponseHandler writes the answer into latestApkInfo and updateState. Mode 0 lets a found
 * update open the activity, while mode 1 only broadcasts the result through notifyState. The
 * arguments of the last check are kept so that onNetworkRestored can repeat it after the network
 * was lost.
 */
package net.velrevo.yoyoapp.common.update;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;

public class UpdateManager {
    // 保存服务端返回的最新版本信息
    public static ApkInfo latestApkInfo;
    // 使用者使用的上下文对象
    Context context;
    // 所在省份
    String province = "";
    // 弹框方式，为0时检测到新版本直接弹出更新对话框，为1时发送广播通知检测结果
    int mode = 0;
    // 静默检测数据标志
    private boolean isSilence = false;
    // 是否允许弹出更新提示
    public static boolean isPromptEnabled = true;
    /**
     * 0 before any answer, 1 when a newer version was found, 2 when none was found, and 3 when the
     * request failed. Only UpdateResponseHandler writes it.
     */
    public static int updateState = 0;
    // set when the settings screen has asked for a check
    public static boolean checkRequested = false;
    // the last check, redone when the network comes back after it was lost without a result
    private int[] lastCheck;
    /**
     * Area from the last checkUpdate call. It can be empty, in which case a repeated check does
     * the location lookup again.
     */
    private String lastArea;
    /**
     * Set by onNetworkLost and cleared at the end of every onNetworkRestored call.
     */
    private boolean networkLost = false;

    /**
     * Passed to the activity as isFromLoginActivity. In that mode, closing the update dialog turns
     * off further prompts.
     */
    boolean fromLogin = false;

    /**
     * 是否显示加载条
     */
    boolean loading = false;

    /**
     * Each manager has its own handler, so a response uses this instance's mode, context and
     * loading flag.
     */
    private ResponeHandler<ApkInfo> responeHandler = new UpdateResponseHandler(this);

    private UpdateManager(Context context) {
        this.context = context;
        // Mode 0 is the default.
        mode = 0;
    }

    private UpdateManager(Context context, int requestId) {
        this(context);
        mode = requestId;
    }

    public UpdateManager(Context context, int requestId, boolean isSilence) {
        this(context, requestId);
        this.isSilence = isSilence;
    }

    public UpdateManager(Context context, int requestId, boolean isSilence, boolean fromLogin) {
        this(context, requestId, isSilence);
        this.fromLogin = fromLogin;
    }

    public void onUpdateStart() {
    };

    /**
     * Only mode 1 broadcasts. The hasNewVersion key holds the updateState value, which is 1, 2 or
     * 3, not a boolean.
     */
    final void notifyState(int state) {
        if (mode == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("hasNewVersion", state);
            BroadcastUtil.sendBroadcast(context, CircleConstants.getNewVersionAction(), bundle);
        }
    }

    /**
     * @param innerVersion
     *            客户端当前内部版本号
     * @param area
     *            地址省份
     * @param type
     *            请求类型，当前未使用
     */
    public void requestUpdate(int innerVersion, String area, int type) {
        // innerVersion is put into the map as a string, which is how UpdateResponseHandler parses
        // it back from the request object. The isSilence flag is passed through to the request
        // helper.
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.clear();
        urlParams.put("innerVersion", innerVersion + "");
        urlParams.put("area", area);
        urlParams.put("type", "1");
        ApiRequests.requestWithOptionalCheck(isSilence, urlParams, responeHandler);
    }

    /**
     * Records the arguments first, so onNetworkRestored can repeat this call. A cached
     * latestApkInfo opens the activity at once in either mode, without a request. Otherwise the
     * loading flag is stored for UpdateResponseHandler, which hides the hint when the answer
     * arrives.
     */
    public void checkUpdate(boolean isLoading, int innerVersion, String area, int type) {
        lastCheck = new int[] { innerVersion, type };
        lastArea = area;
        if (latestApkInfo != null) {
            UpdateAppDialogActivity.start(context, latestApkInfo, mode, fromLogin);
        } else {
            loading = isLoading;
            if (loading) {
                LoadingHint.showHint(context);
            }
            // A null or empty area triggers a location lookup first.
            if (TextUtils.isEmpty(area)) {
                // 未传入省份时先定位
                new LocationHelper(context, new LocationUpdateCallback(this, innerVersion, type));
            } else {
                // The province is set here or by LocationUpdateCallback.
                province = area;
                requestUpdate(innerVersion, area, type);
            }
        }
    }

    public void onNetworkLost() {
        networkLost = true;
    }

    public void onNetworkRestored() {
        // a check that failed (state 3) or never answered while offline is made again, quietly
        if (networkLost && lastCheck != null && latestApkInfo == null && updateState != 2) {
            checkUpdate(false, lastCheck[0], lastArea, lastCheck[1]);
        }
        // Cleared whether or not a check was repeated.
        networkLost = false;
    }

    /**
     * 已检测到新版本时，重新弹出下载对话框
     */
    public void showPendingUpdate() {
        // Opens the activity in redownload mode, which skips the prompt and starts the download at
        // once. It does nothing until a check has found a newer version.
        if (latestApkInfo != null) {
            UpdateAppDialogActivity.startDialog(context, latestApkInfo, mode, fromLogin, true);
        }
    }

}
