/*
 * Static helpers that build Intents and start activities for the app: plain launches, launches
 * carrying a Bundle or an image list, launches that wait for a result, in-app or external video
 * playback, share-type selection, and returning to MainActivity after leaving a circle. Several
 * helpers cast the Context to Activity when a result is requested or finish is true, so those
 * paths need an Activity context.
 */
package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.video.PlayUrlMakerActivity;
import net.velrevo.yoyoapp.util.share.ShareBean;
import net.velrevo.yoyoapp.util.share.ShareTypeChooseActivity;

/**
 * <p>Title: ActivityLauncher</p>
 *
 * <p>Description: 活动的启动万能类</p>
 *
 */
public class ActivityLauncher {

	/**
	 * Copies the share arguments into a ShareBean, with from becoming the title and commentId the
	 * topic post id, then opens ShareTypeChooseActivity so the user can pick how to share.
	 */
	public static void shareContent(Context context,int action,String from, String circleId, String topicId, String commentId, Content content){
		ShareBean share = new ShareBean();
		share.setTypeCode(action);
		share.setTitle(from);
		share.setCircleId(circleId);
		share.setTopicId(topicId);
		share.setTopicPostId(commentId);
		share.setContent(context, content);
		ShareTypeChooseActivity.launch(context, share);
	}

	public static void openActivity(Context context, Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		context.startActivity(intent);
	}

	public static void startActivityForResultWithImages(Context context, Class<?> activityClass, int requestCode, List<AttachImageItem> imageItems) {
		Intent intent = new Intent(context, activityClass);
		// The raw ArrayList cast requires the caller to pass an ArrayList; any other List
		// implementation throws ClassCastException here.
		intent.putExtra(CircleConstants.getImageListKey(), (ArrayList) imageItems);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void startActivityMaybeFinish(Context context, Class<?> activityClass, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		context.startActivity(intent);
		if (finish) {
			((Activity) context).finish();
		}
	}

	public static void startActivityWithBundle(Context context, Class<?> activityClass, boolean finish, Bundle bundle) {
		// Delegates with requestCode -1, which the callee treats as a plain startActivity with no
		// result expected.
		startActivityWithBundleForResult(context, activityClass, finish, bundle, -1);
	}

	/**
	 *
	 * @param context
	 * @param activityClass
	 * @param finish
	 * @param bundle
	 * @param requestCode -1则不进行 result 跳转
	 */
	public static void startActivityWithBundleForResult(Context context, Class<?> activityClass, boolean finish, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (requestCode == -1) {
			context.startActivity(intent);
		} else {
			((Activity) context).startActivityForResult(intent, requestCode);
		}
		// The current activity is finished only after the new one is launched, so finish=true
		// replaces the screen instead of stacking the new one on top of it.
		if (finish) {
			((Activity) context).finish();
		}
	}

	//用于播放视频
	public static void playVideo(Context context, String url) {
		Intent intent = new Intent(context, PlayUrlMakerActivity.class);
		// NEW_TASK lets this start from a Context that is not an Activity, such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(CircleConstants.getVideoUrlKey(), url);
		context.startActivity(intent);
	}

	/**
	 * 申请和但圈主退圈
	 * 
	 */
	public static void logout(Context context,boolean manager){
		// manager=true broadcasts the quit-circle action; otherwise the resign_manager broadcast
		// is sent. In both cases MainActivity is brought back afterwards.
		if (manager) {
			BroadcastUtil.sendBroadcast(context, CircleConstants.getQuitCircleAction());
		}else {
			//卸任圈主,退出小区,刷新界面
			BroadcastUtil.sendBroadcast(context,"resign_manager");
		}
		Intent intent = new Intent(context, MainActivity.class);
		//FLAG_ACTIVITY_CLEAR_TOP:指明最后一个startActivity那个之前的所有Activity都finish掉
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	/**
	 * 用外部程序播放
	 * @param context
	 * @param url
	 */
	public static void openVideoExternally(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setDataAndType(uri,"video/*");
		context.startActivity(intent);
	}
}
