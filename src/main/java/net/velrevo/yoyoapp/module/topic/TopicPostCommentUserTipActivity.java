/*
 * Shows one comment's author with its text or voice clip, and lets a manager act on that user from
 * the manage icon. It is started for result 567 and gets the comment through the intent.
 * handleMessage updates the held comment's silenced state or the kick-out flag, or finishes at
 * once with operateType. Back and the title-bar left button both return the comment and the
 * kick-out flag under result 567.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 处理提示
 */
public class TopicPostCommentUserTipActivity extends TitleBarActivity {

    private RoundedImageView headImageView;
    private TextView nameTextView;
    private FaceTextView replyTextView;
    private PlayVoiceView2 voiceView;
    private ImageView manageImageView;

    protected final CommentUserTipHandler handler = new CommentUserTipHandler(
	    this);

    /**
     * Holds the int sent under CircleConstants.KEY_TYPE, which start fills from its type argument.
     */
    int position;
    String circleId;
    TopicComment topicComment;
    String username;
    List<Integer> userIdList;
    private int isKickedOutCircle = 0;

    /**
     * context must be an Activity, since it is cast to start for result with request code 567; the
     * comment travels as a Serializable under "comment".
     */
    public static void start(Context context, int type, String circleId,
	    String username, TopicComment topicComment) {
	Intent intent = new Intent(context,
		TopicPostCommentUserTipActivity.class);
	Bundle bundle = new Bundle();
	bundle.putInt(CircleConstants.KEY_TYPE, type);
	bundle.putString("circleId", circleId);
	bundle.putString("username", username);
	bundle.putSerializable("comment", topicComment);
	intent.putExtras(bundle);
	((Activity) context).startActivityForResult(intent, 567);
    }

    public static void handleMessage(TopicPostCommentUserTipActivity activity,
	    Message msg) {
	// msg.obj must be a Bundle for every message, and its "id" is matched against the comment's
	// username.
	String id = ((Bundle) msg.obj).getString("id");
	switch (msg.what) {
	// Silence changes apply only when id equals this comment's username, so messages for other
	// users leave it alone.
	case 5:
	    // 设置禁言
	    if (activity.topicComment != null
		    && activity.topicComment.getUsername().equals(id)) {
		activity.topicComment.setIsSilenced(1);
	    }
	    break;
	case 4:
	    // 解除禁言
	    if (activity.topicComment != null
		    && activity.topicComment.getUsername().equals(id)) {
		activity.topicComment.setIsSilenced(0);
	    }
	    break;
	// 10 and 11 return operateType with result 567 and close at once, without the comment or
	// kick-out extras.
	case 10:
	case 11:
	    Intent i = new Intent();
	    i.putExtra("operateType", msg.what);
	    activity.setResult(567, i);
	    activity.finish();
	    break;
	// 7 only sets the flag, which handleLeftButtonClicked reports later.
	case 7:
	    activity.isKickedOutCircle = 1;
	    break;
	}
    }

    /**
     * Sizes a voice bubble from its length: 60 gets the a_440 width, and other values add 28 px
     * per full 5 to a_130, so len 12 gives a_130 + 56.
     */
    public void setViewWidth(View view, int len) {
	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
		.getLayoutParams();
	if (len == 60) {
	    lp.width = (int) getResources().getDimension(R.dimen.a_440);
	} else {
	    int inicialWidth = (int) getResources().getDimension(R.dimen.a_130);
	    int temp = len / 5;
	    int textWidth = 28 * temp;
	    lp.width = inicialWidth + textWidth;
	}
    }

    @Override
    protected void bindData() {
	super.bindData();
	setTitle(getString(R.string.handle_tip));
	if (topicComment != null) {
	    MultimediaUtil.loadImage(topicComment.getPortraiturl(),
		    headImageView, R.drawable.quanziyonghu_xiao);
	    nameTextView.setText(topicComment.getNickname());
	    if (!TextUtils.isEmpty(topicComment.getTxt())) {
		ViewUtils.formatReplyText(this, replyTextView, "",
			topicComment.getTxt());
		replyTextView.setVisibility(View.VISIBLE);
	    } else {
		replyTextView.setVisibility(View.GONE);
	    }
	    if (topicComment.getVic() != null) {
		voiceView.setVisibility(View.VISIBLE);
		// len is a string; it must parse as an int or Integer.valueOf throws, and it is also shown
		// with a trailing quote mark.
		String len = topicComment.getVic().len;
		setViewWidth(voiceView, Integer.valueOf(len).intValue());
		voiceView.setLabel(len + "\"");
	    } else {
		voiceView.setVisibility(View.GONE);
	    }
	}
    }

    @Override
    protected void findView() {
	super.findView();
	headImageView = (RoundedImageView) findViewById(R.id.head_imageview);
	nameTextView = (TextView) findViewById(R.id.name_textview);
	replyTextView = (FaceTextView) findViewById(R.id.reply_textview);
	voiceView = (PlayVoiceView2) findViewById(R.id.activity_view);
	manageImageView = (ImageView) findViewById(R.id.manage_imageview);
    }

    @Override
    protected void getIntentData(Intent intent) {
	super.getIntentData(intent);
	Bundle bundle = intent.getExtras();
	if (bundle != null) {
	    // A missing extras bundle leaves every field at its default, and bindData then shows
	    // nothing for the null comment.
	    position = bundle.getInt(CircleConstants.KEY_TYPE);
	    circleId = bundle.getString("circleId");
	    username = bundle.getString("username");
	    topicComment = (TopicComment) bundle.getSerializable("comment");
	}
    }

    @Override
    protected void handleLeftButtonClicked() {
	// Returns the comment, with any silence change from handleMessage, and the kick-out flag
	// before the base handling runs.
	Intent intent = new Intent();
	intent.putExtra("topicComment", topicComment);
	intent.putExtra("isKickedOutCircle", isKickedOutCircle);
	setResult(567, intent);
	super.handleLeftButtonClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.activity_circle_manage_comment_usertip_yoyo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = false;
	// Back goes through handleLeftButtonClicked so the result is set the same way as for the
	// title-bar button.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    handleLeftButtonClicked();
	    result = true;
	} else {
	    result = super.onKeyDown(keyCode, event);
	}

	return result;
    }

    @Override
    protected void setListener() {
	super.setListener();
	manageImageView.setOnClickListener(new CommentUserTipClickListener(this));
    }

}
