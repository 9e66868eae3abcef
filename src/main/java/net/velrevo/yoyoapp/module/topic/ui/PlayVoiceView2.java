/*
 * Shows a voice clip as an icon with a label and plays it through one static MediaPlayer that
 * every instance shares. playVoice looks up a saved local path for the clip's url in UserPrefs. If
 * the file exists it plays it; otherwise it starts a background download. Playback toggles: a tap
 * while anything is playing only stops it. The static playingView records which view owns the
 * player, so stopAllPlayback can stop that view's frame animation and restore its icon from
 * anywhere. startAnimation and stopAnimation swap the icon between an animated drawable while
 * playing and a static one otherwise.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.net.MalformedURLException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.HttpConfigurationUtil;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.download.services.DownloadTask;
import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.util.Md5HexUtil;
import net.velrevo.yoyoapp.util.UserPrefs;

public class PlayVoiceView2 extends RelativeLayout {

    private ImageView iconView;
    private TextView textView;
    /**
     * Chooses the left or right variant of the icons in updateIcon, setType and startAnimation.
     */
    private boolean isLeft = true;
    /**
     * updateIcon and setType treat any nonzero value as the voice topic kind, while startAnimation
     * checks for exactly 1.
     */
    private int type = 0;// 0:普通语音，1:语音话题
    /**
     * Shared by all instances and public; it is null until the first playback and again after
     * stopAllPlayback releases it.
     */
    public static MediaPlayer mediaPlayer;
    static MediaPlayer.OnCompletionListener completionListener;
    /** The view whose voice the shared player plays, so whoever stops the player resets its icon. */
    static PlayVoiceView2 playingView;
    /**
     * Holds the last AnimationDrawable that startAnimation found, so stopAnimation can stop it
     * after the icon has changed.
     */
    private AnimationDrawable animation;
    private Context context;
    /**
     * Filled by playVoice from UserPrefs or by setLocalPath; playLocal does nothing while it is
     * null or empty.
     */
    private String localPath;

    public PlayVoiceView2(Context context) {
	super(context);
	initViews(context);
    }

    public PlayVoiceView2(Context context, AttributeSet attriubutes) {
	super(context, attriubutes);
	initViews(context);
    }

    private void initViews(Context context) {
	this.context = context;
	iconView = new ImageView(context);
	// The fixed ids let the label be placed RIGHT_OF the icon further down.
	iconView.setId(51);
	// At this point type is 0 and isLeft is true, so the icon starts as yuyin_donghua3.
	updateIcon();
	textView = new TextView(context);
	textView.setId(52);
	addView(iconView);
	addView(textView);
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		(int) getResources().getDimension(R.dimen.a_34), (int) getResources().getDimension(R.dimen.a_34));
	// -1 is RelativeLayout.TRUE, so this turns the rule on.
	lp.addRule(CENTER_VERTICAL, -1);
	iconView.setLayoutParams(lp);
	lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	lp.leftMargin = (int) getResources().getDimension(R.dimen.a_16);
	lp.addRule(CENTER_VERTICAL, -1);
	lp.addRule(RIGHT_OF, 51);
	textView.setGravity(Gravity.CENTER);
	// getDimensionPixelSize already returns pixels, so the size is given in raw px to avoid
	// scaling it twice.
	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.t_32));
	textView.setTextColor(getResources().getColor(R.color.cl_4a749f));
	textView.setLayoutParams(lp);
    }

    private void downloadVoice(Voice voice) {
	if (voice != null) {
	    // The md5 of the relative url identifies the download, while the full url from
	    // HttpConfigurationUtil is what gets fetched.
	    String md5 = Md5HexUtil.md5Hex(voice.url);
	    String url = HttpConfigurationUtil.getFullUrl(voice.url);
	    try {
		DownloadingModel model = new DownloadingModel(md5, url, 0);
		model.type = 2;
		DownloadTask task = new DownloadTask(YoYoApplication.getInstance(), model, new VoiceDownloadListener(this, voice));
		// The download runs on a new thread and this method returns at once without playing
		// anything.
		new Thread(task).start();
	    } catch (MalformedURLException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * This toggles playback. If any voice is playing, this call only stops it, resets the view
     * that was playing it and returns, even when the tap came from a different view.
     */
    private void startPlayback(String path) {
	if (mediaPlayer == null) {
	    mediaPlayer = new MediaPlayer();
	} else {
	    if (mediaPlayer.isPlaying()) {
		// This may reset a different view than this one, since playingView can belong to another
		// row.
		stopAllPlayback();
		stopAnimation();
		updateIcon();
		return;
	    } else {
		// The old player is released. A new one is built because setDataSource
		// only works on an idle player.
		mediaPlayer.release();
		mediaPlayer = null;
		mediaPlayer = new MediaPlayer();
	    }
	}

	try {
	    mediaPlayer.setDataSource(path);
	    // prepare is synchronous, so the calling thread waits while the file is opened and read.
	    mediaPlayer.prepare();
	    mediaPlayer.start();
	    mediaPlayer.setVolume(1.0f, 1.0f);
	    mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
	    startAnimation();
	    // playingView is set only after start succeeded, so a failed attempt never becomes the
	    // owner.
	    playingView = this;
	} catch (Exception e) {
	    e.printStackTrace();
	    // reset restores this view to its static icon, so a failed start leaves no animation
	    // running.
	    reset();
	}
    }

    /**
     * 播放本地文件
     */
    public void playLocal() {
	if (!TextUtils.isEmpty(localPath)) {
	    startPlayback(localPath);
	}
    }

    /**
     * 停止语音播放
     */
    public static void stopAllPlayback() {
	// Only a playing player is stopped and released here. A finished one stays non-null, and
	// startPlayback releases it before the next clip.
	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	    mediaPlayer.stop();
	    mediaPlayer.release();
	    mediaPlayer = null;
	}
	// The view that was playing stops its animation and gets its icon back, whoever stopped it.
	if (playingView != null) {
	    playingView.stopAnimation();
	    playingView.updateIcon();
	    playingView = null;
	}
    }
    
    public void updateIcon() {
        if (isLeft) {
    	iconView.setImageResource(type == 0 ? R.drawable.yuyin_donghua3 : R.drawable.huati_yuyin);
        } else {
    	iconView.setImageResource(type == 0 ? R.drawable.yuyin_donghua6 : R.drawable.huati_yuyin);
        }
    }

    /**
     * 设置类型，并更新文字样式和图标
     */
    public void setType(int type) {
	this.type = type;
	// Type 0 takes text style a26a. Other types get back the size and color that initViews set.
	if (type == 0) {
	    textView.setTextAppearance(context, R.style.a26a);
	    if (isLeft) {
		iconView.setImageResource(R.drawable.yuyin_donghua3);
	    } else {
		iconView.setImageResource(R.drawable.yuyin_donghua6);
	    }
	} else {
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		    getResources().getDimensionPixelSize(R.dimen.t_32));
	    textView.setTextColor(getResources().getColor(R.color.cl_4a749f));
	    if (isLeft) {
		iconView.setImageResource(R.drawable.huati_yuyin);
	    } else {
		iconView.setImageResource(R.drawable.huati_yuyin);
	    }
	}
    }

    /**
     * 更改播放语音的状态
     */
    public void updateEmptyState(String voiceId) {
	// The same params object is changed in place. A later non-empty id removes
	// CENTER_IN_PARENT again.
	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
	if (TextUtils.isEmpty(voiceId)) {
	    // The one-argument addRule turns the rule on, which centers the icon for the empty state.
	    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	    iconView.setImageResource(R.drawable.huati_yuyin_no);
	} else {
	    // A verb of 0 removes CENTER_IN_PARENT, and vertical centering is put back.
	    lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
	    lp.addRule(CENTER_VERTICAL, -1);
	    updateIcon();
	}
    }

    /**
     * 播放语音
     * 
     * @param voice
     */
    public void playVoice(Voice voice) {
	if (voice != null) {
	    // UserPrefs maps a voice url to the path of its saved file. An empty result means nothing
	    // was saved, so the clip is downloaded.
	    localPath = UserPrefs.getInstance(context).getText(voice.url);
	    if (TextUtils.isEmpty(localPath)) {
		downloadVoice(voice);
	    } else {
		File file = new File(localPath);
		if (file != null && file.exists()) {
		    playLocal();
		} else {
		    // 播放的时候，如果文件不存在，则还是重新下载
		    downloadVoice(voice);
		}
	    }
	}
    }

    /**
     * 设置文字样式
     * 
     * @param style
     */
    public void setTextStyle(int style) {
	textView.setTextAppearance(context, style);
    }

    /**
     * 设置文字内容
     * 
     * @param text
     */
    public void setLabel(String text) {
	textView.setText(text);
    }

    /**
     * 开始播放动画
     */
    public void startAnimation() {
	if (type == 1) {
	    // The resource is an animation-list, so the drawable it sets should be an
	    // AnimationDrawable that can be started below.
	    iconView.setImageResource(R.anim.play_voice_huati);
	} else {
	    if (isLeft) {
		iconView.setImageResource(R.anim.play_voice_anim_left);
	    } else {
		iconView.setImageResource(R.anim.play_voice_anim_right);
	    }
	}
	Drawable drawable = iconView.getDrawable();
	if (drawable != null) {
	    // animation is replaced only when the new drawable is an AnimationDrawable; otherwise the
	    // one from an earlier call is restarted.
	    if (drawable instanceof AnimationDrawable) {
		animation = (AnimationDrawable) drawable;
	    }
	    if (animation != null) {
		animation.start();
	    }
	}
    }

    /**
     * 设置语音的文件路径
     * 
     * @param path
     */
    public void setLocalPath(String path) {
	localPath = path;
    }

    /**
     * This stops the shared player even if another view owns it, then resets this view's own
     * animation and icon.
     */
    public void reset() {
	stopAllPlayback();
	stopAnimation();
	updateIcon();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
	if (animation != null) {
	    // Stopping leaves the current frame showing; the static icon comes back only through
	    // updateIcon.
	    animation.stop();
	}
    }

}
