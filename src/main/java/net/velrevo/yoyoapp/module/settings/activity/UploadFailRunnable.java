/*
 * Runnable for a failed image upload: it redraws the thumbnails from applyModel.images, hides the
 * loading hint and toasts the failure.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;

// 上传消息图片失败信息回调
class UploadFailRunnable implements Runnable {


	final RecruitCentralityIndividualInfoActivity activity;

	UploadFailRunnable(RecruitCentralityIndividualInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.applyThumbs(activity.applyModel.images);
		LoadingHint.hideHint();
		ToastUtil.showToast("上传图片失败");
	}
}
