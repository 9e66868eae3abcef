/*
 * Handles the confirm button of the update dialog. If a file with the expected name is already in
 * the update dir and its size matches, it launches the installer. Otherwise it closes the update
 * dialog and starts a download through the activity. An unmounted SD card stops it with a toast.
 * With globalDialogType 1, the activity's updateDialog reference is cleared after each dismiss, so
 * the next showing builds a new dialog.
 */
package net.velrevo.yoyoapp.common.update;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

class InstallClickListener implements View.OnClickListener {
    final UpdateAppDialogActivity owner;

    private final ApkInfo apkInfo;

    public InstallClickListener(UpdateAppDialogActivity owner, ApkInfo apkInfo) {
        this.owner = owner;
        this.apkInfo = apkInfo;
    }

    public void onClick(View v) {
        // 判断sd卡是否可用
        if (!AppFileUtils.isExternalStorageMounted()) {
            ToastUtil.showToast("你的SD卡不可用，不可以保存安装包哦");
            return;
        }
        // The completion branch of UpdateProgressReceiver installs from the same directory and
        // file name, so both paths find the same file.
        String installFilePath = AppFileUtils.getUpdateDir() + File.separator + apkInfo.getName();
        File file = new File(installFilePath);
        if (file.exists()) {
            // 文件存在，比较大小判断是否下载完整
            int downloaded = 0;
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    // The size is counted in whole megabytes by integer division, so 12,900,000
                    // bytes gives 12. If opening or reading fails, the value stays 0.
                    downloaded = fis.available() / 1024 / 1024;
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A match with packageSize is taken as a complete download. Any other value, such as a
            // partial file, closes the dialog and downloads again.
            if (downloaded == apkInfo.packageSize) {
                owner.installApk(file.getAbsolutePath());
                // For a forced update, the dialog and the activity stay open after the installer
                // is launched.
                if (!apkInfo.isMustBeUpdate) {
                    owner.updateDialog.dismiss();
                    owner.finish();
                    if (owner.globalDialogType == 1) {
                        owner.updateDialog = null;
                    }
                }
            } else {
                owner.updateDialog.dismiss();
                if (owner.globalDialogType == 1) {
                    owner.updateDialog = null;
                }
                owner.startDownload(apkInfo);
            }
        } else {
            // 文件不存在,去下载该文件.
            owner.updateDialog.dismiss();
            if (owner.globalDialogType == 1) {
                owner.updateDialog = null;
            }
            owner.startDownload(apkInfo);
        }
    }

}
