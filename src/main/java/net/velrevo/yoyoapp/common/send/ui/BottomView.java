/*
 * Builds a bottom panel for the sending screen that holds a face picker and a voice recorder and
 * keeps the latest recording. A finished recording fills voicePath and voiceDuration through
 * BottomViewRecordListener. sendVoice uploads that file, and BottomViewUploadCallback replaces
 * voicePath with the returned URL before firing uploadComplete, so a getVoiceBean call made after
 * the upload carries the URL. Face clicks are passed on to whatever listener
 * setOnFaceItemClickListener installed.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.send.UploadComplete;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.ui.VoiceRecorderView;
import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.FaceView;
import net.velrevo.yoyoapp.ui.faceview.OnFaceItemClickListener;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class BottomView extends RelativeLayout implements OnFaceItemClickListener {

	/**
	 * BottomViewRecordListener calls only the two-argument method, after it has stored the path
	 * and duration.
	 */
	public interface OnRecordComplete {
		void onRecordComplete();
		void onRecordComplete(String path, int duration);
	}

	public interface UpdateVoiceUIInterface {
		public void onUpdateVoiceUI();

	}

	OnRecordComplete onRecordComplete;

	/*
	 * 视图相关
	 */
	private View contentView;
	private Context context;

	private FaceView faceView;
	protected VoiceRecorderView voiceRecorderView;// 声音
	private OnFaceItemClickListener onFaceItemClickListener;
	//声音
	String voicePath;
	private long voiceDuration;
	private Voice cachedVoice;
	UploadComplete uploadComplete;

	/**
	 * Inflates the content view, looks up its children and sets listeners, as the AttributeSet
	 * constructor does.
	 */
	public BottomView(Context context) {
		super(context);
		setContentView(context);
		initView(context);
		setListener();
	}

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Order matters: initView searches the inflated contentView, and setListener needs the
		// recorder and face view that initView found.
		setContentView(context);
		initView(context);
		setListener();
	}

	public View getContentView() {
		return contentView;
	}

	public FaceView getFaceView() {
		return faceView;
	}

	public OnFaceItemClickListener getOnFaceItemClickListener() {
		return onFaceItemClickListener;
	}

	public OnRecordComplete getOnRecordComplete() {
		return onRecordComplete;
	}

	/**
	 * Builds a fresh Voice on each call and keeps it in cachedVoice, while a null or empty path
	 * gives null; a duration of 12 becomes the text 12 in len.
	 */
	public Voice getVoiceBean() {
		if (TextUtils.isEmpty(voicePath)) {
			return null;
		} else {
			cachedVoice = new Voice();
			cachedVoice.len = new StringBuilder(String.valueOf(voiceDuration)).toString();
			cachedVoice.url = voicePath;
			return cachedVoice;
		}
	}

	public long getVoiceDuration() {
		return voiceDuration;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public VoiceRecorderView getVoiceRecorderView() {
		return voiceRecorderView;
	}

	public boolean hasVoice() {
		return !TextUtils.isEmpty(voicePath);
	}

	protected void initView(Context context) {
		voiceRecorderView = (VoiceRecorderView) contentView.findViewById(R.id.press_say);
		faceView = (FaceView) contentView.findViewById(R.id.faceview);
		// The page indicator is hidden.
		faceView.setIndicatorVisibility(View.GONE);
		faceView.setIndicatorMargin(DisplayUtils.dpToPx(5.0F));

	}
	/**
	 * Empties the path instead of nulling it, so hasVoice is false and getVoiceBean returns null
	 * until the next recording.
	 */
	public void initVoice() {
		cachedVoice = null;
		voicePath = "";
		voiceDuration = 0;
	}

	/**
	 * Without an outer listener the click is dropped.
	 */
	@Override
	public void onFaceItemClick(View view, int totalpage, int currpage, int position, Emoji emoji, FaceItem faceItem) {
		if (onFaceItemClickListener != null) {
			onFaceItemClickListener.onFaceItemClick(view, totalpage, currpage, position, emoji, faceItem);
		}
	}

	/**
	 * Call once a recording exists; the result arrives later through the callback, which
	 * overwrites voicePath and notifies uploadComplete if one is set.
	 */
	public void sendVoice() {
		FileUploader.upload(voicePath, new BottomViewUploadCallback(this));
	}

	protected void setContentView(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.item_topicpost_send_bottomview_yoyo, null);
		this.addView(contentView);
	}

	/**
	 * Only swaps the field: the new view is not added to the layout, and the recorder and face
	 * view found earlier stay in use.
	 */
	public void setContentView(View view) {
		contentView = view;
	}

	protected void setListener() {
		voiceRecorderView.setRecordCompleteListener(new BottomViewRecordListener(this));
		faceView.setOnFaceItemClickListener(this);
	}

	public void setOnFaceItemClickListener(OnFaceItemClickListener onFaceItemClickListener) {
		this.onFaceItemClickListener = onFaceItemClickListener;
	}

	public void setOnRecordComplete(OnRecordComplete onRecordComplete) {
		this.onRecordComplete = onRecordComplete;
	}

	public void setUploadComplete(UploadComplete uploadComplete) {
		this.uploadComplete = uploadComplete;
	}

	public void setVoiceDuration(long voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public void showFaceView(int visibility) {
		faceView.setVisibility(visibility);
	}

	public void showVoiceRecorderView(int visibility) {
		voiceRecorderView.setVisibility(visibility);
	}
}
