/*
 * Transparent host activity for the update flow. It shows the update dialog, runs the download
 * through DownloadingService with a progress dialog fed by UpdateProgressReceiver, and then
 * launches the package installer. The static start methods open it only when no update dialog is
 * flagged as showing and prompts are enabled. They pass the ApkInfo and flags as extras, which
 * getIntentData reads back. bindData and onNewIntent then call showUpdateDialog, which either
 * builds the update dialog or, for a redownload, goes straight to startDownload. Static fields
 * carry the showing flag and the saved progress across instances. Forced updates keep their
 * dialogs on screen and block the back key.
 */
package net.velrevo.yoyoapp.common.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.io.File;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.util.DebugLog;

public class UpdateAppDialogActivity extends BaseActivity {
    // 保存服务端返回的最新版本信息
    public ApkInfo apkInfo;
    private Context context;
    /**
     * Set in startDialog, and cleared by dismissAll, by the later button and by a download error
     * during a forced update. While it is true, startDialog returns without doing anything.
     */
    static boolean isDialogShowing = false;
    // 每次中断下载保存的进度，继续的时候使用
    static int savedProgress = 0;
    // 保存中断下载时的进度文字
    static String savedProgressText;

    /**
     * Registers the progress receiver and creates the progress dialog once, with a dismiss
     * listener that finishes this activity. It then zeroes and shows the dialog and hands the
     * download model to DownloadingService. The model is also created only once per activity, so
     * later calls, such as restartDownload after the network returns, pass the same model again.
     */
    final void startDownload(ApkInfo apkInfo) {
        registerUpdateReceiver();
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(context);
            progressDialog.setOnDismissListener(new FinishOnDismissListener(this));
        }
        progressDialog.resetProgress(apkInfo.getSize());
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (downloadingModel == null) {
            // Uses apkInfo.getName() as the file name, the same name that InstallClickListener and
            // the completion branch look up in the update dir.
            downloadingModel = new DownloadingModel(apkInfo.getName(), apkInfo.packageUrl, 1);
            downloadingModel.type = 0;
        }

        // 如果存在，启动时，复用原先的，而不用销毁原先的再创建
        DownloadingService.start(context, downloadingModel);
    }

    /**
     * Called when connectivity drops. It hides the progress dialog only for an optional update,
     * and that dismissal also finishes the activity through FinishOnDismissListener.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (apkInfo != null && !apkInfo.isMustBeUpdate) {
                progressDialog.dismiss();
            } // else进度框由于强制升级，不消失
        }
    }

    /**
     * Reshows the progress dialog if one exists, and otherwise the update dialog. Because && binds
     * tighter than ||, the test reads (apkInfo != null && forced) || alwaysShow, so an optional
     * update reshows only when alwaysShow is true.
     */
    public void showDialogs(boolean alwaysShow) {
        if (progressDialog != null) {
            if (apkInfo != null && apkInfo.isMustBeUpdate || alwaysShow) {
                progressDialog.show();
            }

        } else if (updateDialog != null) {
            if (apkInfo != null && apkInfo.isMustBeUpdate || alwaysShow) {
                updateDialog.show();
            }

        }
    }

    /**
     * Called when connectivity returns. It restarts only if startDownload has run before, which is
     * the case once progressDialog exists.
     */
    public void restartDownload() {
        if (apkInfo != null && progressDialog != null) {
            startDownload(apkInfo);
        }

    }

    /**
     * Used by the back key and onDestroy. Dismissing the progress dialog also finishes the
     * activity through its listener. Clearing the flag lets a later startDialog open the activity
     * again.
     */
    public void dismissAll() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isDialogShowing = false;
    }

    /**
     * When true, closing the update dialog sets UpdateManager.isPromptEnabled to false, and after
     * that startDialog opens nothing until the flag is set back.
     */
    boolean fromLoginActivity;
    /**
     * When true, showUpdateDialog skips the prompt and starts downloading at once.
     * UpdateManager.showPendingUpdate sets it.
     */
    private boolean isRedownloading;
    private DownloadingModel downloadingModel;

    @Override
    public void showDialogAgain() {
        // Passing false reshows the dialogs only for a forced update.
        showDialogs(false);
    }

    /**
     * @param isGloableDialog
     *            对话框类型
     */
    public static void start(Context context, ApkInfo apkInfo, int isGloableDialog, boolean isFromLoginActivity) {
        // Normal entry point. It is the same as startDialog with the redownload flag false.
        startDialog(context, apkInfo, isGloableDialog, isFromLoginActivity, false);
    }

    /**
     * @param context
     * @param apkInfo
     * @param isGloableDialog
     * @param isFromLoginActivity
     * @param isRedownloading
     */
    public static void startDialog(Context context, ApkInfo apkInfo, int isGloableDialog, boolean isFromLoginActivity,
            boolean isRedownloading) {
        // 防止重复弹出对话框
        if (isDialogShowing) {
            return;
        }
        if (context == null) {
            return;
        }

        // Only an Activity context can start the activity, and only while prompts are enabled.
        // Otherwise the call does nothing and the showing flag stays clear.
        if (context instanceof Activity && UpdateManager.isPromptEnabled) {
            isDialogShowing = true;
            UpdateManager.isPromptEnabled = true;
            Intent intent = new Intent((Activity) context, UpdateAppDialogActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses a running instance, which then receives
            // the new extras through onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("apkInfo", apkInfo);
            intent.putExtra("isGloableDialog", isGloableDialog);
            intent.putExtra("isFromLoginActivity", isFromLoginActivity);
            intent.putExtra("isRedownloading", isRedownloading);
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    // 自定义广播，更新进度条
    protected BroadcastReceiver updateReceiver = new UpdateProgressReceiver(this);

    /**
     * Built once by showUpdateDialog and reused. When globalDialogType is 1, the dismiss paths set
     * it to null, so the next showing builds a fresh dialog.
     */
    UpdateDialog updateDialog;

    DownloadProgressDialog progressDialog;

    public int retryCount = 0;

    /**
     * The mode from UpdateManager, passed in the isGloableDialog extra. A value of 1 makes the
     * dismiss paths clear the dialog references. It is also passed to UpdateDialog.setContent as
     * its progress argument.
     */
    int globalDialogType = 0;

    boolean dismissedByUser = false;
    /**
     * Last percentage from a type 0 broadcast. On a download error during a forced update, it is
     * copied into savedProgress.
     */
    int downloadProgress = 0;// 当前进度
    /**
     * Only the completion branch of UpdateProgressReceiver writes this field, through
     * progressBuilder.
     */
    String progressText;// 当前进度文字

    /**
     * Shared buffer that is cleared before each use, so the text from earlier broadcasts does not
     * pile up.
     */
    StringBuilder progressBuilder = new StringBuilder();

    /**
     * 文件大小格式化为MB，保留两位小数
     * 
     * @param length
     *            文件大小（字节）
     * @return 格式化后的大小（MB）
     */
    String formatMegabytes(double length) {
        // Converts a byte count to megabytes, so 5,242,880 bytes gives "5.00M". String.format uses
        // the default locale, so the decimal separator can differ between devices.
        return String.format("%.2fM", length / 1024 / 1024);
    }

    private void showUpdateDialog(ApkInfo apkInfo) {
        if (isRedownloading) {
            startDownload(apkInfo);
            if (apkInfo.isMustBeUpdate) {
                if (progressDialog != null) {
                    progressDialog.updateProgress(savedProgress, savedProgressText);
                }
            }
        } else {
            // The listeners are attached only when the dialog is first built, so they keep the
            // apkInfo from that time. The text below is refreshed on every call, including calls
            // from onNewIntent.
            if (updateDialog == null) {
                updateDialog = new UpdateDialog(context);
                updateDialog.setOnDismissListener(new UpdateDismissListener(this));
                // A forced update gets no later listener, and setupButtons hides that button.
                if (!apkInfo.isMustBeUpdate) {
                    updateDialog.setLaterButton("稍后升级", new LaterClickListener(this, apkInfo));
                }

                updateDialog.setConfirmListener(new InstallClickListener(this, apkInfo));
            }
            // Builds the text shown in infoView, which lists the version, the size label (such as
            // "12M") and the release time on separate lines.
            String detail = "版本：" + apkInfo.version + "\n大小：" + apkInfo.getSize() + "\n更新时间："
                    + apkInfo.onlineTime;
            updateDialog.setContent(apkInfo.isMustBeUpdate, globalDialogType, detail, apkInfo.description);
            updateDialog.show();
        }

    }

    /**
     * Opens the system package installer on the file through a file URI. NEW_TASK lets the
     * installer start from the stored context.
     */
    public void installApk(String installFilePath) {

        File file = new File(installFilePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        super.findView();
        // The dialogs, the receiver registration and the installer all use this context, so those
        // steps rely on findView having set it.
        context = getContext();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // apkInfo has been read from the intent extras by this point.
        showUpdateDialog(apkInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is ignored for a forced update. For an optional update, it closes both
            // dialogs and finishes the activity.
            if (apkInfo.isMustBeUpdate) {
                return true;
            } else {
                dismissAll();
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册广播
     */
    public void registerUpdateReceiver() {
        // Listens for "action_update", the action whose progress, completion and error types
        // UpdateProgressReceiver parses.
        IntentFilter filter = new IntentFilter("action_update");

        context.registerReceiver(updateReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    public void unregisterUpdateReceiver() {
        // An existing progressDialog is taken as the sign that startDownload ran, because
        // startDownload registers the receiver and creates the dialog together.
        if (updateReceiver != null && progressDialog != null) {
            context.unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // These keys must match the extras that startDialog writes.
        apkInfo = (ApkInfo) intent.getSerializableExtra("apkInfo");
        globalDialogType = intent.getIntExtra("isGloableDialog", 0);
        fromLoginActivity = intent.getBooleanExtra("isFromLoginActivity", false);
        isRedownloading = intent.getBooleanExtra("isRedownloading", false);
        boolean shouldNotUseLast = DebugLog.debug;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rereads the extras that a reused instance receives and refreshes the dialogs with them.
        getIntentData(intent);
        showUpdateDialog(apkInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window has a transparent background and an empty full-size layout, so only the
        // dialogs are visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(relativeLayout);
    }

    @Override
    protected void onDestroy() {

        // Stops progress broadcasts from reaching this activity, then closes both dialogs and
        // clears the showing flag.
        unregisterUpdateReceiver();
        dismissAll();
        super.onDestroy();
    }
}
