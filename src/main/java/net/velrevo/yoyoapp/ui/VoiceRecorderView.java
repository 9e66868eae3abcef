/*
 * Hold-to-talk button that records voice clips. Pressing starts a RecordThread and the timer
 * dialog, sliding up at least cancelDistance switches to cancel mode, and releasing finishes or
 * discards the clip. Shared flags tie these steps together: startRecording sets recording and
 * stopRecording clears it, cancelling follows the finger, and forceStop, raised by
 * checkNoSoundInput when the file stops growing, turns the next touch event into a release. A clip
 * at least minSeconds long with data in it goes to the VoiceRecordListener with its path and whole
 * seconds.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 语音录音工具，用和普通按钮基本相同。
 * <li>通过按下按钮时，开始录音，抬起后，录音结束</li> <li>
 * 录音过程中，可以手指向上滑动取消录音。</li>
 */
@SuppressWarnings("ucd")
public class VoiceRecorderView extends Button {

	// ============================================================================
	// 常量

	/**
	 * 滑动取消录音的距离阈值
	 */
	public static int cancelDistance = DisplayUtils.dpToPx(80.0F);
	// 按钮文字与取消提示的颜色
	public static int cancelTextColor = 0xffe61f1e;
	public static int normalTextColor = 0xff777777;
	public static int whiteTextColor = 0xffffffff;
	/**
	 * 时间间隔，单位：毫秒
	 */
	public static int minRecordIntervalMs = 500;
	// 录音最小，最大时长
	public int minSeconds = 2, maxSeconds = 60;
	/**
	 * 权限许可Dialog
	 */
	ConfirmDialog permissionDialog;
	/**
	 * 录制资源状态，正确启动录音设备后，为recording状态
	 */
	boolean recording;
	/**
	 * 是否处于取消录音状态
	 */
	boolean cancelling;
	/**
	 * 执行录音相关操作的Thread
	 * 
	 */
	private RecordThread timerThread;
	/**
	 * 自定义录音限制提示语
	 */
	private String customHint;
	/**
	 * 用于投递计时任务的Handler
	 */
	Handler timerHandler;
	/** 录音限制提示语格式 */
	private String tooShortFormat = "录音时长请超过%d秒";
	private VoiceRecordListener recordCompleteListener;
	/**
	 * 是否强制结束录音
	 */
	boolean forceStop;

	/**
	 * 录音计时对话框
	 */
	private Dialog recordDialog;

	/**
	 * 录音计时对话框time
	 */
	TextView timeText;

	/**
	 * 录音计时对话框hint
	 */
	TextView hintText;

	/**
	 * 录音计时取消提示
	 */
	private TextView cancelHintText;

	/**
	 * 手指按下的y轴位置
	 */
	private float touchDownY;
	/**
	 * 手指移动到的y轴位置
	 */
	private float touchMoveY;

	private Runnable updateTimeRunnable = new VoiceRecorderTickTask(this);
	/**
	 * Holds the file size seen at the previous checkNoSoundInput call. 0 means no size seen yet,
	 * and startRecording resets it.
	 */
	private int lastFileSize;

	public VoiceRecorderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public VoiceRecorderView(Context context) {
		super(context);
		initViews();

	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();

	}

	// ===============================================================
	// Private
	// ===============================================================

	/** 录音文件 */
	File recordFile;
	/** 录音开始时间 */
	long recordStartTime;
	/** 录音文件路径 */
	String filePath;
	/** 录音资源， */
	MediaRecorder mediaRecorder;

	/**
	 * 显示权限许可警示的Dialog
	 */
	final void showNoMicDialog() {
			if (permissionDialog == null) {
			permissionDialog = new ConfirmDialog(getContext());
			permissionDialog.setContent("麦克风没有声音，请在手机应用授权管理中打开友友的录音权限");
			permissionDialog.setNoButton("确定",
					new DismissRecorderListener(this));
			// The dialog is created once and reused; only the dismiss button stays visible, and it
			// is wired to DismissRecorderListener.
			permissionDialog.getYesButton().setVisibility(View.GONE);
		}
		if (!permissionDialog.isShowing())
			permissionDialog.show();
	}

	/**
	 * 显示录音计时Dialog
	 */
	final void showRecordingDialog() {
		// Removing before posting keeps a single tick callback queued, even if the dialog is shown
		// again.
		timerHandler.removeCallbacks(updateTimeRunnable);
		timerHandler.post(updateTimeRunnable);
		timeText.setText("00:00");
		recordDialog.show();
	}
	/**
	 * 手指松开录音按钮时的操作
	 */
	final void handleRelease() {
		// Restores the normal background on every release, whether or not a recording was running.
		setBackgroundResource(R.drawable.bg_chat_btn_normal);
		if (recording) {
			// forceStop and cancelling both discard the clip, and showUpToCancel then clears
			// cancelling and resets the hint for the next press; only a plain release keeps the
			// clip.
			if (forceStop) {
				cancelRecording();
			} else if (cancelling) {
				cancelRecording();
				showUpToCancel();
			} else {
				finishRecording();
			}
		}
		setText(pressToTalkText);
	}

	/**
	 * 显示"松开取消录音"
	 */
	private void showReleaseToCancel() {
		// The guard makes repeated MOVE events past the threshold update the texts only once each
		// time cancel mode is entered.
		if (!cancelling) {
			cancelling = true;
			String text = getContext().getString(R.string.audio_release_to_cancle);
			setText(text);
			cancelHintText.setText(text);
			cancelHintText.setTextColor(cancelTextColor);
		}
	}

	/**
	 * 显示"上滑取消录音"
	 */
	private void showUpToCancel() {
		if (cancelling) {
			cancelling = false;
			String text = getContext().getString(R.string.audio_up_to_cancle);
			setText(text);
			cancelHintText.setText(text);
			cancelHintText.setTextColor(whiteTextColor);
		}
	}

	/**
	 * 开启录音线程
	 */
	private void startRecording() {
		// No recording starts without mounted external storage and enough free space as reported
		// by DeviceUtils.getAvailableStorage.
		if (!AppFileUtils.isExternalStorageMounted()) {
			ToastUtil.showToast("未检测到SDCard,不可以录音");
			return;
		} else if (DeviceUtils.getAvailableStorage() < 100) {
			ToastUtil.showToast("SDCard内存不足,不可以录音");
			return;
		}
		// 录音中或距上次开始不足500毫秒时不处理
		if (recording || System.currentTimeMillis() - recordStartTime < 500L)
			return;
		// The start time serves both as the debounce stamp checked above and as the base for
		// getRecordSeconds.
		recordStartTime = System.currentTimeMillis();
		lastFileSize = 0;
		String dir = AppFileUtils.getAudioDir();
		recordFile = new File(dir);
		if (!recordFile.exists()) {
			recordFile.mkdirs();
		}

		// 录音文件已存在时不录音
		recordFile = new File(dir, new Date().toString().hashCode() + ".amr");
		// The file name is the hash of Date.toString, which has one-second resolution. A second
		// start within the same second can therefore find the file already present and start
		// nothing.
		if (!recordFile.exists()) {
			// recording is set before the thread starts, so the touch handlers treat the session
			// as live at once; any earlier thread and recorder are stopped first.
			recording = true;
			if (timerThread != null) {
				timerThread.stopRecording();
			}
			if (mediaRecorder != null) {
				try {
					stopRecording();
				} catch (Throwable e) {
					// 忽略
				}
			}
			setText(getContext().getString(R.string.audio_stop_talk));
			timerThread = new RecordThread(this);
			timerThread.start();
		}
	}

	/**
	 * 删除录音文件
	 */
	private void deleteRecordFile() {
		// Deletes the file named by filePath, not recordFile, and only if it is an existing
		// regular file.
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 获取录音时长
	 * 
	 * @return
	 */
	final float getRecordSeconds() {
		// Returns elapsed time in fractional seconds: 2750 ms gives 2.75, which finishRecording
		// truncates to 2.
		return (System.currentTimeMillis() - recordStartTime) * 1f / 1000;
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		hintText.setVisibility(View.GONE);
		// 计时器标题
		timeText.setTextColor(0xffffffff);
		recordDialog.dismiss();
		recording = false;
		// release sits in a finally block, so the recorder is released and nulled even when stop
		// throws, as MediaRecorder.stop does when no valid data was recorded. The outer catch
		// swallows that error.
		try {
			if (mediaRecorder != null) {
				try {
					mediaRecorder.stop();
				} finally {
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (updateTimeRunnable != null) {
			timerHandler.removeCallbacks(updateTimeRunnable);
		}
	}

	/** 按住说话的按钮文字 */
	String pressToTalkText;

	// ===============================================================
	// Methods
	// ===============================================================

	/**
	 * 初始化控件
	 */
	public void initViews() {

		pressToTalkText = getContext().getString(R.string.audio_press_talk);
		setText(pressToTalkText);
		setTextColor(normalTextColor);

		recordDialog = new Dialog(getContext(),
				R.style.like_toast_dialog_style);
		View inflate = LayoutInflater.from(getContext()).inflate(
				R.layout.voice_recorder_dialog_contentview_yoyo, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		recordDialog.setContentView(inflate, layoutParams);

		// Sets the window to 225dp square and centered by editing the window's attribute object.
		WindowManager.LayoutParams attributes = recordDialog.getWindow().getAttributes();
		float w = 225.0F, h = 225.0F;
		attributes.width = DisplayUtils.dpToPx(w);
		attributes.height = DisplayUtils.dpToPx(h);
		attributes.gravity = Gravity.CENTER;

		timeText = (TextView) inflate.findViewById(R.id.voice_recorder_window_time);
		hintText = (TextView) inflate.findViewById(R.id.voice_recorder_window_hint);
		cancelHintText = (TextView) inflate
				.findViewById(R.id.voice_recorder_window_cancle_hint);
		timerHandler = new RecordTimerHandler(this);
	}

	/**
	 * 自定义录制时间限制以及提示语内容
	 * 
	 * @param minSeconds
	 *            最小录音时间
	 * @param maxSeconds
	 *            最大录音时间
	 * @param hintStr
	 *            限制时间提示内容
	 */
	public void setRecordLimits(int minSeconds, int maxSeconds, String hintStr) {
		// Values are stored as given, with no range check; a non-null hint replaces the formatted
		// too-short message.
		this.minSeconds = minSeconds;
		this.maxSeconds = maxSeconds;
		this.customHint = hintStr;
	}

	Runnable delayedRunnable = new VoiceRecorderUpdateTask(this);

	// ===============================================================
	// Accessors/Mutators
	// ===============================================================

	/**
	 * 设置录制完成的监听回调
	 * 
	 * @param listener
	 */
	public void setRecordCompleteListener(VoiceRecordListener listener) {
		recordCompleteListener = listener;
	}

	/**
	 * 检查无声音输入
	 */
	public void checkNoSoundInput() {
		// Raises forceStop when the first check finds an empty file, or when a later check finds
		// the same non-zero size as last time. For example, 0 then 0 stops, 0 then 640 continues,
		// and 640 then 640 stops.
		if (recordFile != null && recordFile.exists() && recordFile.isFile()) {
			try {
				final int size = getFileSize(recordFile);
				// 如果上一次文件大小与此时一样，或者文件大小为0
				if ((lastFileSize != 0 && size == lastFileSize)
						|| (lastFileSize == 0 && size == 0)) {
					forceStop = true;
				}
				lastFileSize = size;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 获取文件大小
	@SuppressWarnings("resource")
	private int getFileSize(File file) {
		FileInputStream fis = null;
		try {
			if (file != null && file.exists() && file.isFile()) {
				fis = new FileInputStream(file);
				// available on a freshly opened file stream serves as the file length; a missing
				// file or any failure yields 0.
				return fis.available();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * 完成录制
	 */
	public void finishRecording() {
		stopRecording();
		// Truncation means 1.9 seconds counts as 1 and is rejected when minSeconds is 2; the
		// default message is then formatted with 2, giving 录音时长请超过2秒.
		int recordSeconds = (int) getRecordSeconds();
		if (recordSeconds < minSeconds) {
			String toast = customHint == null ? String.format(tooShortFormat, minSeconds) : customHint;
			ToastUtil.showToast(toast);
			deleteRecordFile();
			return;
		}
		// 录音文件有内容时回调
		if (recordCompleteListener != null) {
			// The listener is called only when the file has data; for an empty file nothing is
			// reported and the file is kept.
			if (getFileSize(recordFile) > 0) {
				recordCompleteListener.onRecordComplete(filePath,
						recordSeconds);
			}
		}
	}

	/**
	 * 退出录制
	 */
	public void cancelRecording() {
		stopRecording();
		deleteRecordFile();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 检测到无声音输入时强制结束
		if (forceStop) {
			// forceStop is cleared before the event is rewritten to ACTION_UP. handleRelease
			// therefore sees it as false and finishes the clip unless cancel mode is on.
			forceStop = false;
			// 强制结束
			event.setAction(MotionEvent.ACTION_UP);
		}
		// Recreates the audio directory on every touch event if it has gone missing.
		File dir = new File(AppFileUtils.getAudioDir());
		if (!dir.exists())
			dir.mkdirs();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchUp = false;
			setBackgroundResource(R.drawable.bg_chat_btn_press);
			touchDownY = event.getY();
			// 立即开始录音
			if (!recording) {
				startRecording();
			}
			break;
		// There is no break here: after cancelling is set, control falls through into the
		// ACTION_UP branch.
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends the recording as a release in cancel mode does, sending nothing.
			cancelling = recording;
		case MotionEvent.ACTION_UP:
			touchUp = true;
			handleRelease();
			break;

		case MotionEvent.ACTION_MOVE:
			touchMoveY = event.getY();
			// Cancel mode needs an upward slide. With cancelDistance at 240 px, a press at y 500
			// that moves to y 250 gives 250 and enters cancel mode; moving back to y 300 gives 200
			// and leaves it.
			if (recording && touchDownY - touchMoveY >= cancelDistance) {
				// 确认取消
				showReleaseToCancel();
			} else if (recording) {
				// 撤销取消
				showUpToCancel();
			}
			break;

		default:
			break;
		}
		// Every event is consumed, so the button keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Cleared on ACTION_DOWN and set on release or cancel.
	 */
	boolean touchUp;

}
