/*
 * Passes download broadcasts on to the update activity's progress dialog. A connectivity change
 * hides the dialog when offline and restarts the download when back online. "action_update"
 * broadcasts carry a type. Type 0 updates the bar and the "downloaded/total" MB text. Type 1 marks
 * completion, launches the installer and asks the download service to stop. Type 9 reports an
 * error. An optional update closes the progress dialog on completion or error. A forced update
 * keeps the dialog, and on error it saves the progress so a later redownload can restore it.
 */
package net.velrevo.yoyoapp.common.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.io.File;

import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

class UpdateProgressReceiver extends BroadcastReceiver {
    final UpdateAppDialogActivity activity;

    UpdateProgressReceiver(UpdateAppDialogActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 判断网络状态
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // When offline, the dialog closes only for an optional update, and closing it also
            // finishes the activity.
            if (!NetworkUtil.isConnected()) {
                activity.dismissProgressDialog();
            } else {
                activity.restartDownload();
            }
        } else if ("action_update".equals(action)) {
            int type = intent.getIntExtra("type", -1);
            // The sizes arrive in bytes and default to 0 when missing. For example, 3,145,728
            // bytes formats as "3.00M".
            long downloadedSize = intent.getLongExtra("downloaded_size", 0);
            long allSize = intent.getLongExtra("total_size", 0);
            // 单位：M
            String downloaded = activity.formatMegabytes(downloadedSize);
            String total = activity.formatMegabytes(allSize);
            switch (type) {
            // 进度
            case 0:
                if (DebugLog.debug) {
                    DebugLog.logDebug("UpdateApp2", "" + String.valueOf(activity.progressDialog));
                }
                if (activity.progressDialog != null) {
                    // A progress broadcast brings the dialog back if it is hidden.
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }

                    // Kept on the activity so that an error during a forced update can save it.
                    activity.downloadProgress = intent.getIntExtra("process_progress", 0);

                    activity.progressDialog.updateProgress(activity.downloadProgress, downloaded + "/" + total);

                }

                break;
            // 结束
            case 1:

                if (DebugLog.debug) {
                    DebugLog.logDebug("UpdateApp2", "complete : " + String.valueOf(activity.progressDialog));
                }
                if (activity.progressDialog != null) {
                    // Clears the shared builder, so the text is only this broadcast's
                    // "downloaded/total" string.
                    activity.progressBuilder.delete(0, activity.progressBuilder.length());
                    activity.progressText = activity.progressBuilder.append(downloaded).append("/").append(total)
                            .toString();
                    // The value 100 is used regardless of the reported percentage, which also
                    // switches the dialog title to the finished text.
                    activity.progressDialog.updateProgress(100, activity.progressText);

                    if (activity.apkInfo != null && !activity.apkInfo.isMustBeUpdate) {
                        activity.progressDialog.dismiss();
                        if (activity.globalDialogType == 1) {
                            // For globalDialogType 1, the reference is dropped after dismiss, as
                            // the other dismiss paths do.
                            activity.progressDialog = null;
                        }
                        activity.finish();
                    }

                }
                // The installer is launched for both forced and optional updates. The path matches
                // the one InstallClickListener checks.
                activity.installApk(AppFileUtils.getUpdateDir() + File.separator + activity.apkInfo.getName());

                // Tells the download service to stop once the package is complete.
                BroadcastUtil.sendBroadcast(context, "action_stop_service");
                break;
            // 错误代码
            case 9:
                // The error text is shown as a toast only when it is non-empty.
                String errorInfo = intent.getStringExtra("error_info");
                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showToast(errorInfo);
                }
                // Clearing isDialogShowing in the forced-update case lets a later startDialog open
                // the activity again.
                if (!activity.apkInfo.isMustBeUpdate) {
                    // 非强制更新时关闭进度框
                    activity.progressDialog.dismiss();
                } else {
                    // 强制更新时保存进度，重新下载时恢复
                    UpdateAppDialogActivity.isDialogShowing = false;
                    // savedProgressText takes progressText, which only the completion branch
                    // fills.
                    UpdateAppDialogActivity.savedProgress = activity.downloadProgress;
                    UpdateAppDialogActivity.savedProgressText = activity.progressText;
                }
                break;
            default:
                break;
            }
        }
    }
}
