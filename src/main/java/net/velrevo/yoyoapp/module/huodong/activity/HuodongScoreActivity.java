/*
 * Lets a user rate a whole activity with stars and an optional comment in a length-limited edit
 * box. The activity id comes from the intent. findView builds the title bar, rating and edit box,
 * and bindData loads the score description array. setListener wires listener objects that each
 * hold this activity. submitScore posts the id, mark and comment to the activity score endpoint
 * and uses a default text when the comment is empty; responseHandler receives the reply.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.ui.StarRating;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ViewUtils;

public class HuodongScoreActivity extends BaseActivity {

	private Titlebar titleBar;
	private LinearLayout submitLayout;
	private StarRating scoreRating;
	/**
	 * Passed to setMaxByteLength on the comment box, compared with 60 on the member score screen.
	 */
	private final int maxLength = 160;
	TextView countText;
	TextView descriptionText;
	MaxByteLengthEditText replyEdit;
	String huodongId;
	int selectedScore = 0; // 评论星级
	String[] scoreDescs;

	/**
	 * Created by the field initializer, so it exists before any submitScore call.
	 */
	private ResponeHandler<Response> responseHandler = new ScoreResponseHandler(this);

	/**
	 * Uses the activityId argument rather than the huodongId field. An empty or null content is
	 * replaced by defaultContent, so the comment sent is never empty.
	 */
	public void submitScore(String activityId, int mark, String defaultContent, String content) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("activityId", activityId);
		// For example, a mark of 4 is sent as "4".
		param.put("score", "" + mark);
		param.put("content", TextUtils.isEmpty(content) ? defaultContent : content);
		YoYoClient.startRequestHadId(ApiUrls.huodongScoreUrl(), param, responseHandler);
	}

	@Override
	protected void bindData() {
		// Only the description array is loaded here; all views come from findView.
		scoreDescs = getResources().getStringArray(R.array.huodong_score_desc);
	}

	@Override
	protected void onDestroy() {
		ViewUtils.showKeyboard(replyEdit);
		super.onDestroy();
	}

	@Override
	protected void findView() {
		titleBar = (Titlebar) findViewById(R.id.title_bar);
		titleBar.setTitle((CharSequence) "活动评分");
		titleBar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		scoreRating = (StarRating) findViewById(R.id.score_rating);
		// Same star images and layout values as the member score screen, starting empty at 0.
		scoreRating.setStarResources(R.drawable.pingfen_big_normal, R.drawable.pingfen_big_good, R.drawable.pingfen_big_bad, -1, -1);
		scoreRating.setStarLayoutParams(64, 61, 15);
		scoreRating.setRating(0.0F);
		descriptionText = (TextView) findViewById(R.id.description_score);
		replyEdit = (MaxByteLengthEditText) findViewById(R.id.huodong_reply);
		replyEdit.setMaxByteLength(maxLength);
		countText = (TextView) findViewById(R.id.count_textview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Null if the extra is absent. submitScore sends its own activityId argument, so the
		// caller chooses whether this field is the value sent.
		huodongId = intent.getStringExtra("huodong_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_score_yoyo);
	}

	@Override
	protected void setListener() {
		// Each listener gets this activity, so it can use fields such as selectedScore, countText
		// and huodongId.
		titleBar.setLeftButtonClickListener(new ScoreBackClickListener(this));
		submitLayout.setOnClickListener(new ScoreSubmitClickListener(this));
		scoreRating.setRatingListener(new ScoreSelectListener(this));
		replyEdit.addTextChangedListener(new ScoreTextWatcher(this));
	}

}
