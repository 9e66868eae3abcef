/*
 * Sends a composed TopicPost from a compose Activity. Depending on local images, text and
 * isDoInBackgroud, it runs a sensitive-content check, calls the server directly, or hands the post
 * to SendService, then closes the compose Activity and routes the post onward. The constructor
 * registers a broadcast receiver whose actions end in sendType, and handleReceiver relays those
 * results to the OnSend callback. The post field is set by send(TopicPost) and read later by the
 * callbacks, handleReceiver and finishFrontActivity, so send must come first. The context must be
 * an Activity, because finishFrontActivity casts it.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.PostSendTask;
import net.velrevo.yoyoapp.common.send.SendService;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.circle.activity.ShareToCircleActivity;
import net.velrevo.yoyoapp.module.circle.bean.SensitiveModel;
import net.velrevo.yoyoapp.module.friend.activity.FriendCircleActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.share.ShareBean;
import net.velrevo.yoyoapp.util.share.ShareReporter;
import net.velrevo.yoyoapp.util.share.ShareTypeChooseActivity;

public class SendHelper {
	
	/**
	 * Send-type codes, also appended to broadcast action names: type 1 gives
	 * "action_send_success1".
	 */
	public static final int COMMON_SEND_CREATE_TOPIC = 0;
	public static final int COMMON_SEND_SEND_TOPIC_POST = 1;
	public static final int COMMON_SEND_SEND_ACTIVITY_POST = 2;
	public static final int COMMON_SEND_SEND_FRIEND_POST = 3;
	public static final int COMMON_SEND_SEND_PERSONAL_ZONE_POST = 4;
	public static final int COMMON_SEND_UPDATE_TOPIC = 5;
	public static final int COMMON_SEND_UPDATE_TOPIC_POST = 6;
	public static final int COMMON_SEND_SHARE_TO_FRIEND = 7;
	public static final int COMMON_SEND_SHARE_TO_CIRCLE = 8;
	public static final int COMMON_SEND_UPDATE_TOPIC_POST_FROM_COMMENT_ACTIVITY = 9;
	
	public static final int CREATE_CIRCLE = 10;
	public static final int UPDATE_CIRCLE = 11;
	public static final int CREATE_ACTIVITY = 12;
	public static final int UPDATE_ACTIVITY = 13;
	
	
	
	/**
	 * Cast to Activity in finishFrontActivity, and used to register and unregister the receiver.
	 */
	protected Context context;
	/**
	 * When true and the post has local images but no text, send closes the screen at once instead
	 * of uploading with a loading hint.
	 */
	protected boolean isDoInBackgroud = true;
	/**
	 * Key for deleting the saved draft and the parent passed to SendService.
	 */
	protected String parentId;
	/**
	 * Appended verbatim to the SSTM body in sendAPI when it is non-empty.
	 */
	protected String modVote;
	protected int sendType;
	protected TopicPost post;
	protected int circleType;
	/**
	 * Prefix plus code, e.g. getActionCreateTopic() returns "action_send_0".
	 */
	public static final String ACTION_SEND = "action_send_";
	public static String getActionCreateTopic() {
		return ACTION_SEND + COMMON_SEND_CREATE_TOPIC;
	}

	public static String getActionSendTopicPost() {
		return ACTION_SEND + COMMON_SEND_SEND_TOPIC_POST;
	}

	public static String getActionSendActivityPost() {
		return ACTION_SEND + COMMON_SEND_SEND_ACTIVITY_POST;
	}

	public static String getActionSendFriendPost() {
		return ACTION_SEND + COMMON_SEND_SEND_FRIEND_POST;
	}

	public static String getActionSendPersonalZonePost() {
		return ACTION_SEND + COMMON_SEND_SEND_PERSONAL_ZONE_POST;
	}
	

	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleReceiver(context, intent);
		}
	};

	/**
	 * LoadingHint is hidden for every broadcast. "share_success" only reports the share and
	 * returns. The send-success action copies the broadcast post's content into this.post, so send
	 * must have set post beforehand. Every other registered action, upload fail or send fail, goes
	 * to onSendFailure with null arguments.
	 */
	protected void handleReceiver(Context context, Intent intent) {
		LoadingHint.hideHint();
		String action = intent.getAction();
		ShareBean shareBean = (ShareBean) intent
				.getSerializableExtra("shareBean");
		if (action.equals("share_success")) {
			ToastUtil.showToast("分享成功");

			ShareReporter reporter = new ShareReporter();
			reporter.reportShare(shareBean);
			return;
		}
		// The sendType suffix limits success to this helper's type, e.g. only
		// "action_send_success3" for friend posts.
		if (("action_send_success" + sendType).equals(action)) {
			TopicPost topicPost = (TopicPost) intent
					.getSerializableExtra("post");
			post.setContent(topicPost.getContent());
			finishFrontActivity(SendHelper.CODE_FINISH_SEND);
			if (onSend != null) {
				onSend.onSendSucess(null, null);
			}
		} else {
			if (onSend != null) {
				onSend.onSendFailure(null, null);
			}
		}
	}

	public void setDoInBackgroud(boolean isDoInBackgroud) {
		this.isDoInBackgroud = isDoInBackgroud;
	}

	/**
	 * circleType is sent as "type" in the topic sensitive check.
	 */
	public SendHelper(Context context, boolean isDoInBackgroud, int sendType, int circleType){
		this(context, isDoInBackgroud, sendType);
		this.circleType = circleType;
	}
	/**
	 * Registers the receiver immediately, so each instance needs a matching unregisterReciver
	 * call.
	 */
	public SendHelper(Context context, boolean isDoInBackgroud, int sendType) {
		this.context = context;
		this.isDoInBackgroud = isDoInBackgroud;
		this.sendType = sendType;

		registerReceiver();
	}

	/**
	 * Result code 2 skips sharing and the recommend message. With a non-zero shareType, create or
	 * update topic uses topicId as both topic and id; other types take the topic from parentId and
	 * the id from postId. The recommend message is sent whatever the shareType is.
	 */
	final void share(TopicModel topicModel, TopicPost post) {
		if (topicModel == null) {
			return;
		}
		
		if (topicModel.getCode() == 2) {
			return;
		}
		if (post.bean.getShareType() != 0) {
			if (sendType == COMMON_SEND_CREATE_TOPIC || sendType == COMMON_SEND_UPDATE_TOPIC) {
				post.setTopicId(topicModel.topicId);
				post.setId(topicModel.topicId);
			} else {
				post.setTopicId(post.getParentId());
				post.setId(topicModel.postId);
			}
			PostSendTask.share(context, post);
		}

		if (post.recommendInfo != null) {
			ChatUtils.sendMessage(post.recommendInfo, post.members);
		}

	}
	
	/**
	 * Deletes the draft on a new thread without waiting, so send continues at once.
	 */
	private void deleteSavedPost() {
		new Thread() {
			public void run() {
				TopicPostDb.deleteTopicPost(parentId, "parentId");
			}
		}.start();
	}
	
	/**
	 * Android throws IllegalArgumentException if the receiver is not registered, for instance on a
	 * second call.
	 */
	public void unregisterReciver() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * With sendType 1 this listens for share_success, action_upload_fail1, action_send_fail1 and
	 * action_send_success1. share_success has no suffix, so every helper receives it.
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("share_success");
		filter.addAction("action_upload_fail" + sendType);
		filter.addAction("action_send_fail" + sendType);
		filter.addAction("action_send_success" + sendType);
		context.registerReceiver(receiver, filter);
	}

	public boolean isDoInBackgroud() {
		return isDoInBackgroud;
	}

	/**
	 * Values written to the "code_send" extra. Create topic, activity post and comment-edit also
	 * use them as the setResult result code.
	 */
	public static final int CODE_FINISH_SEND = 2000;
	public static final int CODE_START_SEND = 2001;
	public static final int CODE_MODIFY_SEND = 2002;

	/**
	 * Create topic and comment-edit get a bare result Intent. The other types target their list or
	 * detail screen with REORDER_TO_FRONT|SINGLE_TOP, which brings an existing instance forward.
	 * Create topic, activity post and comment-edit return the Intent through setResult; the rest
	 * start it. The compose Activity then finishes in all cases.
	 */
	public void finishFrontActivity(int requestCode) {
		Intent intent = null;
		if (sendType == COMMON_SEND_CREATE_TOPIC
				|| sendType == COMMON_SEND_UPDATE_TOPIC_POST_FROM_COMMENT_ACTIVITY) {
			intent = new Intent();
		} else if (sendType == COMMON_SEND_SEND_TOPIC_POST
				|| sendType == COMMON_SEND_UPDATE_TOPIC_POST
				|| sendType == COMMON_SEND_UPDATE_TOPIC) {
			intent = new Intent(context, TopicPostActivity.class);
		} else if(sendType == COMMON_SEND_SEND_ACTIVITY_POST) {
			intent = new Intent(context, HuodongDetailActivity.class);
		} else if(sendType == COMMON_SEND_SEND_FRIEND_POST) {
			intent = new Intent(context, FriendCircleActivity.class);
		} else if(sendType == COMMON_SEND_SEND_PERSONAL_ZONE_POST) {
			intent = new Intent(context, PersonalZoneActivity.class);
		} else if(sendType == COMMON_SEND_SHARE_TO_CIRCLE){
			intent = new Intent(context, ShareToCircleActivity.class);
		} else if(sendType == COMMON_SEND_SHARE_TO_FRIEND){
			intent = new Intent(context, ShareTypeChooseActivity.class);
		}
		// the plain result intent of create topic / comment edit gets no flags
		if (intent != null
				&& sendType != COMMON_SEND_CREATE_TOPIC
				&& sendType != COMMON_SEND_UPDATE_TOPIC_POST_FROM_COMMENT_ACTIVITY) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		// Update types always send CODE_MODIFY_SEND and mark the post Success. Otherwise 2001
		// marks it Sending and any other code marks it Success.
		if (sendType == COMMON_SEND_UPDATE_TOPIC
				|| sendType == COMMON_SEND_UPDATE_TOPIC_POST
				|| sendType == COMMON_SEND_UPDATE_TOPIC_POST_FROM_COMMENT_ACTIVITY) {
			intent.putExtra("code_send", CODE_MODIFY_SEND);
			post.sendStatus = YoYoEnum.SendStatus.Success.getValue();
		} else {
			intent.putExtra("code_send", requestCode);
			if (requestCode == CODE_START_SEND) {
				post.sendStatus = YoYoEnum.SendStatus.Sending.getValue();
			} else {
				post.sendStatus = YoYoEnum.SendStatus.Success.getValue();
			}
		}
		intent.putExtra("post", post);
		intent.putExtra("sendType",sendType);
		if(sendType == COMMON_SEND_CREATE_TOPIC ||
			sendType == COMMON_SEND_SEND_ACTIVITY_POST ||
			sendType == COMMON_SEND_UPDATE_TOPIC_POST_FROM_COMMENT_ACTIVITY){
			((Activity)context).setResult(requestCode, intent);
		}else{
			
			((Activity) context).startActivity(intent);
		}
		((Activity) context).finish();
	}

	/**
	 * Set only through send(post, onSend); every use checks it for null.
	 */
	OnSend onSend;

	/**
	 * tempId is the post id taken from the request map, or null when the result arrives by
	 * broadcast.
	 */
	public static interface OnSend {
		void onSendSucess(String tempId, TopicModel topicModel);

		void onSendFailure(String tempId, TopicModel topicModel);
	}

	public void send(TopicPost post, OnSend onSend) {
		this.onSend = onSend;
		this.send(post);
	}

	/**
	 * With local images and empty text: background mode deletes the draft and closes with
	 * CODE_START_SEND, while foreground mode shows the hint and calls SendService. Any text goes
	 * through the sensitive check first. No images and empty text call sendAPI directly.
	 */
	public void send(TopicPost post) {
		this.post = post;

		if (post.hasLocalImages()) {
			if (TextUtils.isEmpty(post.getTxt())) {
				if (isDoInBackgroud) {
					deleteSavedPost();
					finishFrontActivity(CODE_START_SEND);
				} else {
					LoadingHint.showHint(context);
					SendService.sendPost(context, sendType, parentId, post);
				}
			} else {
				LoadingHint.showHint(context);
				checkSensitiveContent();
			}
		} else {

			LoadingHint.showHint(context);
			if (TextUtils.isEmpty(post.getTxt())) {
				sendAPI();
			} else {
				checkSensitiveContent();
			}
		}
	}


	/**
	 * isDoInBackgroud travels as a string in the request map, and the callback reads it back from
	 * there, so it uses the value at request time. Create and update topic switch to the topic
	 * check URL and add circleType.
	 */
	public void checkSensitiveContent() {
		Map<String, String> map = new HashMap<String, String>();
		String url;
		map.put("content", post.getTxt());
		map.put("tempId", post.getId());
		map.put("isDoInBackgroud", isDoInBackgroud + "");
		
		url = ApiUrls.getSensitiveCheckUrl();
		if(sendType == COMMON_SEND_CREATE_TOPIC || sendType == COMMON_SEND_UPDATE_TOPIC){
			url = ApiUrls.getTopicSensitiveCheckUrl();
			map.put("type", this.circleType + "");
		}else {
			url = ApiUrls.getSensitiveCheckUrl();
		}
		YoYoClient
				.startRequestHadId(url, map,
						new ResponeHandler<SensitiveModel>() {
							@Override
							public void onSuccess(SensitiveModel model,
									Object requstObj) {
								// A data value of 1 means flagged content; any other value lets
								// the send continue.
								if (model.data != 1) {
									if (post.hasLocalImages()) {
										setCancelToast(true);
										if (Boolean
												.valueOf((String) getMapRequstObj(requstObj)
														.get("isDoInBackgroud"))) {
											// Background mode reports success and closes with
											// CODE_START_SEND, so the post leaves marked Sending.
											if (onSend != null) {
												onSend.onSendSucess(null, null);
											}
											finishFrontActivity(CODE_START_SEND);
										} else {
											SendService.sendPost(context,
													sendType, parentId, post);
										}
									} else {
										sendAPI();
									}
								} else {
									LoadingHint.hideHint();
									ToastUtil.showTopToast("含有敏感内容，请修改后再提交");
									String tempId = (String) getMapRequstObj(
											requstObj).get("tempId");
									if (onSend != null) {
										onSend.onSendFailure(tempId, null);
									}
								}
							}

							@Override
							public void onFailure(SensitiveModel model,
									Object requstObj) {
								LoadingHint.hideHint();
								
								// The server text is shown only when a non-empty message came
								// back.
								if (model != null
										&& !TextUtils.isEmpty(model.getMsg())) {
									String msg = model.getMsg();
									ToastUtil.showTopToast(msg);

								}
								String tempId = (String) getMapRequstObj(
										requstObj).get("tempId");
								if (onSend != null) {
									onSend.onSendFailure(tempId, null);
								}
							}

							@Override
							protected boolean isCancelToast() {
								return true;
							}
						});
	}
	

	

	/**
	 * The vote string is appended after the SSTM body.
	 */
	public void sendAPI() {
		String body = SSTM.getBody(post);
		if (!TextUtils.isEmpty(modVote)) {
			body += modVote;
		}
		send(body, post);
	}


	/**
	 * Create topic and share-to-circle use the create-topic URL with "content". Update topic adds
	 * topicId from parentId. Other types use the send-post URL with "body", and the module picks
	 * topic, activity or, by default, friend request type. tempId and the request-code key both
	 * hold post.getId().
	 */
	public void send(final String body, final TopicPost post) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("circleId", post.getCircleId());
		map.put("tempId", post.getId());
		map.put("parentId", post.getParentId());
		map.put(SSTM.getRequestCodeKey(), post.getId());
		String url;
		if (sendType == COMMON_SEND_CREATE_TOPIC || sendType == SendHelper.COMMON_SEND_SHARE_TO_CIRCLE) {
			url = ApiUrls.getCreateTopicUrl();
			map.put("content", body);
			map.put(SSTM.getRequestTypeKey(),
					SSTM.getCreateTopicType());
		} else if (sendType == COMMON_SEND_UPDATE_TOPIC) {
			url = ApiUrls.getUpdateTopicUrl();
			map.put("content", body);
			map.put("topicId", post.getParentId());
			map.put(SSTM.getRequestTypeKey(),
					SSTM.getCreateTopicType());
		} else {
			url = ApiUrls.getSendPostUrl();
			map.put("body", body);
			int module = post.bean.getModule();
			if (module == SSTM_SaveSetBean.MODULE_TOPIC_PUSH) {
				map.put(SSTM.getRequestTypeKey(),
						SSTM.getSendTopicPostType());
			} else if (module == SSTM_SaveSetBean.MODULE_ACTIVITY_TASK_PUSH) {
				map.put(SSTM.getRequestTypeKey(),
						SSTM.getSendActivityPostType());
			} else {
				map.put(SSTM.getRequestTypeKey(),
						SSTM.getSendFriendPostType());
			}
		}
		YoYoClient.startRequestHadId(url, map,
				new ResponeHandler<TopicModel>() {
					@Override
					protected boolean isCancelToast() {
						return false;
					}

					@Override
					public void onSuccess(TopicModel topicModel,
							Object requstObj) {
						LoadingHint.hideHint();
						
						// The post id is replaced with the server's topic or post id before share
						// runs, so share and the next screen see the real id.
						if (post != null) {
							if(sendType == COMMON_SEND_UPDATE_TOPIC || sendType == COMMON_SEND_CREATE_TOPIC){
								
								post.setId(topicModel.topicId);
							} else{
								post.setId(topicModel.postId);
							}
							share(topicModel, post);
						}
						if (onSend != null) {
							onSend.onSendSucess(null, null);
						}
						// Closes only after the callback has run.
						finishFrontActivity(CODE_FINISH_SEND);
					}

					@Override
					public void onFailure(TopicModel topicModel,
							Object requstObj) {
						LoadingHint.hideHint();
						String tempId = (String) getMapRequstObj(requstObj).get(
								"tempId");
						if (onSend != null) {
							onSend.onSendFailure(tempId, topicModel);
						}
					}
				});
	}
	/**
	 * Affects only sensitive checks made after this call.
	 */
	public void setCircleType(int circleType) {
		this.circleType = circleType;
	}
}
