/*
 * Reports a failed poster upload by hiding the loading hint and then showing a fixed toast
 * message; because it is a Runnable, it can be posted to run later.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;

class UploadPosterFailRunnable implements Runnable {
    final HuodongCreateResultActivity activity;

    UploadPosterFailRunnable(HuodongCreateResultActivity resultActivity) {
        activity = resultActivity;
    }

    public void run() {
        LoadingHint.hideHint();
        ToastUtil.showToast("\u4E0A\u4F20\u6D77\u62A5\u5931\u8D25");
    }
}
