/*
 * A voice-message icon that plays an audio file and animates while it plays. The MediaPlayer is
 * static, so all instances share one player and starting a clip replaces whatever was playing.
 * Success starts the view's animation, while failure or completion resets the view to its static
 * frame and then calls the caller's listener. The static and animated images come from either
 * custom resources or left and right defaults.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;

public class PlayVoiceView extends ImageView {
    private static MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;
    private AnimationDrawable animation;
    private int playingResId;
    private int idleResId;
    private boolean rightAligned = true;

    public PlayVoiceView(Context context) {
        super(context);
        initView(context);
    }

    public PlayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        showStaticFrame();
    }

    public static boolean playVoice(final PlayVoiceView playView, String path, final MediaPlayer.OnCompletionListener completionListener){
        boolean played = false;

        // Any existing player is released and a new one is built on every call. stopPlayback
        // releases the player only while it is playing, so the second check releases one that is
        // paused or finished.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            stopPlayback();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so the whole file is loaded on the calling thread before
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setOnCompletionListener(new PlayVoiceCompletionListener(playView, completionListener));
            played = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure from setting the source through start resets the view and reports
            // completion with the failed player, and the method returns false.
            onPlaybackFinished(playView, completionListener, mediaPlayer);
        }

        return played;
    }

    static void onPlaybackFinished(PlayVoiceView playVoiceView, MediaPlayer.OnCompletionListener completionListener, MediaPlayer mp) {
        if(playVoiceView != null){
            playVoiceView.resetPlayback();
        }
        if(completionListener != null){
            completionListener.onCompletion(mp);
        }
    }

    private boolean playPath(String path){
        return playVoice(this, path, completionListener);
    }

    /**
     * A player that is not playing is left allocated and referenced.
     */
    public static void stopPlayback(){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void showIdleFrame(){
        // 根据指定的icon显示
        if(this.idleResId != 0) {
            setImageResource(this.idleResId);
        } else {
            // 根据左右来切换不同的播放icon
            if(rightAligned){
                setImageResource(R.anim.play_voice_anim_right);
            } else{
                setImageResource(R.anim.play_voice_anim_left);
            }
        }
    }

    public void showStaticFrame(){
        // 根据指定的icon显示
        if(this.playingResId != 0) {
            setImageResource(this.playingResId);
        } else {
            // 根据左右来切换不同的播放icon
           if(rightAligned){
               setImageResource(R.drawable.yuyin_donghua6);
           } else{
               setImageResource(R.drawable.yuyin_donghua3);
           }
        }
    }

    public void setAnimResIds(int idleResId, int playingResId){
        // The first argument becomes the image that showStaticFrame uses, and the second becomes
        // the one that startAnimation shows.
        this.playingResId = idleResId;
        this.idleResId = playingResId;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener){
        this.completionListener = completionListener;
    }

    public void play(String path) {
        // A null or empty path plays nothing, and the animation starts only if playback began.
        if(path != null && path.length() != 0) {
            boolean played = playPath(path);
            if(played){
                startAnimation();
            }
        }
    }

    public void setRightAligned(boolean rightAligned){
        this.rightAligned = rightAligned;
        // 重设iconView
        showStaticFrame();
    }


    public void startAnimation(){
        showIdleFrame();

        Drawable drawable = getDrawable();
        if(drawable == null){
            return;
        }
        // The drawable is kept when it is an AnimationDrawable, and the kept animation is started.
        if(drawable instanceof AnimationDrawable){
            animation = (AnimationDrawable)drawable;
        }
        if(animation != null){
            animation.start();
        }
    }

    public void resetPlayback(){
        // Stops the shared player, whichever view started it, then stops this view's animation and
        // shows the static frame.
        stopPlayback();
        stopAnimation();
        showStaticFrame();
    }

    public void stopAnimation() {
        if(animation != null){
            animation.stop();
        }
    }
}
