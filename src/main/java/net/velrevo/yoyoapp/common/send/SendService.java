package net.velrevo.yoyoapp.common.send;

import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.YoYoService;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * Background sending of posts with local images. Not a Service of its own: sendPost starts
 * YoYoService with the post, and YoYoService hands its start commands to onStartCommand here,
 * which runs a PostSendTask on a thread of its own.
 */
public class SendService {

	public static final String ACTION_SEND_POST = "net.velrevo.yoyoapp.action.SEND_POST";

	public static void sendPost(Context context, int sendType, String parentId, TopicPost post) {
		Intent intent = new Intent(context, YoYoService.class);
		intent.setAction(ACTION_SEND_POST);
		intent.putExtra("sendType", sendType);
		intent.putExtra("parentId", parentId);
		intent.putExtra("post", post);
		context.startService(intent);
	}

	public void onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || !ACTION_SEND_POST.equals(intent.getAction())) {
			return;
		}
		TopicPost post = (TopicPost) intent.getSerializableExtra("post");
		if (post == null) {
			return;
		}
		PostSendTask task = new PostSendTask(YoYoApplication.getInstance(), intent.getIntExtra("sendType", 0),
				intent.getStringExtra("parentId"), post);
		new Thread(task).start();
	}
}
