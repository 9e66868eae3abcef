/*
 * Lets the user record a short voice slogan and publish it to promote an activity or an existing
 * topic post. bindData fills the screen from one of three sources: a server fetch of the parent
 * post when the entry flag is 1, intent extras when an activity id was passed, or otherwise a
 * serialized post from the intent. Clicks on the voice area play or stop the recording, and the
 * delete icon clears it. The title bar's right text button uploads the voice file through
 * FileUploader. publish sends the promotion request with a request code made in bindData and uses
 * the topic endpoint when a post was passed in.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.PlayVoiceView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.VoiceRecorderView;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 活动推广
 */
public class HuodongExtendActivity extends BaseActivity implements
		OnClickListener {

	/**标题**/
	Titlebar titlebar;
	/**活动名称**/
	private TextView titleText;
	/**活动海报**/
	private ImageView posterImage;
	/**活动开始时间**/
	private TextView timeText;
	/**活动地址**/
	private TextView addressText;
	/**播放音频图标**/
	ImageView voiceIcon;
	/**语音播放控件**/
	PlayVoiceView voicePlayer;
	/** 语音口号 */
	TextView voiceText;
	/**删除语音短片图标**/
	ImageView deleteIcon;
	/** 语音录制*/
	private VoiceRecorderView voiceRecorder;
	/** 语音播放布局*/
	private RelativeLayout voiceLayout;
	/** 活动信息布局*/
	private RelativeLayout contentLayout;
	/**
	 * Set only from the "topic" intent extra; when it is non-null, fillTopic shows it and publish
	 * switches to the topic promotion endpoint.
	 */
	TopicPost topicPost;
	String huodongId;
	private String title,startTime,address,billUrl;
	/**
	 * Zero means there is no usable recording: playback and upload are both refused while it is 0,
	 * and the delete icon sets it back to 0.
	 */
	int voiceDuration;
	String circleId;

	/** 活动推广的帖子的id */
	private String parentId;
	/**录制好的语音文件路径**/
	String voicePath = "";
	 /**停止播放 :0 开始播放:1**/
	int playState = 0;
	/*** 当前Activity入口*/
	private int initType = 0;
	/**这次请求活动推广的唯一标识符**/
	private String requestCode;
	/** 活动推广id回调**/
	private ResponeHandler<TopicPostResponse> topicHandler = new TopicPostHandler(
			this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_extend_yoyo);
	}

	/**
	* 跳转到当前的活动推广界面
	* @param context 上下文对象
	* @param parentId  与语音内容关联的帖子的id
	* @param huodongId  活动id
	* @param init  入口的判断
	*/
    public static void start(Context context,String parentId,String huodongId,int init) {
        // Puts the activity id, the parent post id and the entry flag under the keys that
        // getIntentData reads back.
        Intent i = new Intent(context, HuodongExtendActivity.class);
        i.putExtra("huodongId", huodongId);
        i.putExtra("parent_id", parentId);
        i.putExtra("init", init);
        i.setClass( context , HuodongExtendActivity.class );
        context.startActivity(i);
    }
    
	/**  活动入口*/
	private void showPreview() {
		// Fills the card from the extras read in getIntentData and limits recordings to between 5
		// and 30 seconds.
		titleText.setText("\t\t我们发起了“" + title + "");
		LoadImage.loadImage(billUrl,posterImage,DisplayUtils.dpToPx(118.0F),DisplayUtils.dpToPx(154.0F),R.drawable.quanziyonghu_xiao9);
		timeText.setText(startTime);
		addressText.setText(address);
		voiceRecorder.setRecordLimits(5, 30, "语音时长应在5-30秒之间");
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**上传语音*/
	private void uploadVoice() {
		// The result goes to a VoiceUploadCallback that holds this screen.
		FileUploader.upload(voicePath, new VoiceUploadCallback(this));
	}
	
	public void fillTopic() {
		// Does nothing when no post was passed in, and returns early if the post has no content or
		// no ap block.
		if (topicPost != null) {
			Content content = topicPost.getContent();
			if (content == null || content.ap == null) {
				return;
			}
			titleText.setText(content.getTxt());
			timeText.setText(content.ap.startTime);
			addressText.setText(content.ap.address);
			voiceText.setText("给活动加个口号");
			deleteIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.VISIBLE);
			voicePlayer.setVisibility(View.GONE);
			posterImage.setScaleType(ScaleType.CENTER);
			titlebar.setTitlebarColor(getResources().getColor(R.color.bg_green_normal_yoyo));
			LoadImage.loadImage(content.ap.posterUrl, posterImage,DisplayUtils.dpToPx(118.0F),DisplayUtils.dpToPx(154.0F),R.drawable.quanziyonghu_xiao9);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**活动推广**/
	public void publish(String topid , String voiceId) {
		
		// topid is sent as circleId and voiceId as content, with parentId as topicId. The SSTM
		// request code and create-topic type tag the request, and the activity endpoint is
		// replaced by the topic endpoint when topicPost is set.
		LoadingHint.showHint(getContext());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("circleId", topid);
		map.put("content", voiceId );
		map.put("topicId", parentId );
		String url = ApiUrls.getExtendHuodongUrl();
		if (topicPost != null) {
			url = ApiUrls.getExtendTopicUrl();
		}
		map.put(SSTM.getRequestCodeKey(), requestCode);
		map.put(SSTM.getRequestTypeKey(), SSTM.getCreateTopicType());
		YoYoClient.startRequestHadId(url, map, new PublishCallback(this));
	}
	
	
	/**获取活动推广的信息**/
	public void fetchTopic() {
		// Requests the detail of the parent post; topicHandler receives the response.
		LoadingHint.showHint(getContext());
		Map<String, String> map = new HashMap<String, String>();
		map.put("topicId", parentId);
		map.put("floorIndex", "0");
		map.put("type", "1");
		map.put(CircleConstants.getFlagParamKey(), "1");
		YoYoClient.startRequestHadId(ApiUrls.getTopicDetailUrl(), map, topicHandler);
	}
	
	@Override
	protected void bindData() {
		// A fresh UUID is made before the base bindData, so publishes from this screen share one
		// code until bindData runs again.
		requestCode = UUID.randomUUID().toString();
		super.bindData();
		titlebar.setTitle("");
		titlebar.setRightText("");
		voicePlayer.setImageResource(R.drawable.tuiguang_yuyin3_2x);
		voicePlayer.setAnimResIds(R.drawable.tuiguang_yuyin3_2x, R.anim.play_voice_huodong);
		
		// Entry flag 1 takes priority. Otherwise a non-null activity id selects the preview from
		// extras, and the serialized post is used only when both are absent.
		if (initType == 1) {
			fetchTopic();
		} else if(huodongId != null) {//活动过来的
			showPreview();
		} else {//有帖子过来的
			fillTopic();
		}
	}
	
	
	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.huodong_extend_titlebar);
		titleText = (TextView) findViewById(R.id.huodong_extend_title);
		// Cast to PostRoundedImageView but kept as an ImageView; it shows the centered placeholder
		// until an image loads.
		posterImage = (PostRoundedImageView) findViewById(R.id.huodong_extend_playbill_icon);
		posterImage.setImageResource( R.drawable.quanziyonghu_xiao9 );
		posterImage.setScaleType(ScaleType.CENTER);
		timeText = (TextView) findViewById(R.id.huodong_extend_shijian_text);
		addressText = (TextView) findViewById(R.id.huodong_extend_didian_text);
		voiceIcon = (ImageView) findViewById(R.id.huodong_extend_yuyin_icon);
		voicePlayer = (PlayVoiceView) findViewById(R.id.huodong_extend_yuyin2_icon);
		voiceText = (TextView) findViewById(R.id.huodong_extend_yuyin_text);
		deleteIcon = (ImageView) findViewById(R.id.huodong_extend_del_icon);
		voiceRecorder = (VoiceRecorderView) findViewById(R.id.huodong_extend_voice);
		voiceLayout = (RelativeLayout) findViewById(R.id.huodong_extend_yuyin_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.huodong_extend_relatice_layout);
	}

	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			circleId = bundle.getString("circleId"); 
			title = bundle.getString("title");// 活动名称
			startTime = bundle.getString("startTime");// 活动开始时间
			address = bundle.getString("address");// 活动地址
			billUrl = bundle.getString("billUrl");// 海报的url
			// A value that starts with "-" or has no "-" is parsed as a long and formatted by
			// DateTimeUtils, so "-5" and "12345" both take this path, while a value with a dash
			// inside is kept as it is. Non-numeric text with no dash makes Long.valueOf throw
			// NumberFormatException.
			if(startTime != null){//判断 startTime 的值
				if(startTime.startsWith("-") || !startTime.contains("-") )//当 startTime 的值头一个值- 或者不包含 - 
					startTime = DateTimeUtils.formatDateTime( Long.valueOf(startTime) ); //格式化
			}
			
			huodongId = bundle.getString("huodongId");
			initType = bundle.getInt("init");
			topicPost = (TopicPost) intent.getSerializableExtra("topic");
			parentId = intent.getStringExtra("parent_id");
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);
		titlebar.setRightTextButtonListener(this);
		deleteIcon.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		voicePlayer.setOnClickListener(this);
		voicePlayer.setOnCompletionListener( new VoicePlayListener(this) );//语音播放界面回调监听
		voiceRecorder.setRecordCompleteListener( new VoiceRecordListener(this) );//语音录制界面回调监听
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huodong_extend_yuyin_layout://点击语音录制
			// With a recording and nothing playing, a click starts playback and sets playState to
			// 1. A click while playState is 1 resets the player and sets it back to 0. With no
			// recording and nothing playing, the click does nothing.
			if (voicePath != "" && voiceDuration != 0 && playState == 0) {
				voicePlayer.play(voicePath);
				playState = 1;
			}else{
				if(playState == 1){
					voicePlayer.resetPlayback();
					playState = 0;
				}
			}
			break;
		case R.id.huodong_extend_del_icon://点击删除语音
			// voicePath becomes null and voiceDuration 0, so the play check and the upload check
			// both fail after this.
			voicePath = null;
			voiceDuration = 0;
			deleteIcon.setVisibility(View.GONE);
			voiceText.setText("给活动加个口号");
			deleteIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.VISIBLE);
			voicePlayer.setVisibility(View.GONE);
			break;
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_text_button:
			// Upload needs a recorded voice; the loading hint is shown here, before the upload
			// starts.
			if (voiceDuration != 0 && voicePath != "") {
				LoadingHint.showHint(getContext());
				uploadVoice();
			} else {
				ToastUtil.showToast("推广活动必须要有语音");
			}
			break;
		}
	}

	
	@Override
	protected void onPause() {
		// Stops any voice playback when the screen is paused, through the static PlayVoiceView2
		// call rather than voicePlayer.
		super.onPause();
		PlayVoiceView2.stopAllPlayback();
	}
}
