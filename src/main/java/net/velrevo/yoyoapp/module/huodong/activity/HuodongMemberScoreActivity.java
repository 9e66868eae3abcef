/*
 * Lets a user score one member of an activity using a star rating, a length-limited remark box and
 * a submit area. The activity id, the member's userId and userName come from the intent. findView
 * sets up the views and bindData loads the two description arrays. setListener attaches listener
 * objects that each hold this activity. submitScore posts the activity id, member id, score,
 * detail and reason to the member score endpoint and hands the reply to responseHandler.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class HuodongMemberScoreActivity extends BaseActivity {

	private Titlebar titleBar;
	private LinearLayout submitLayout;
	private StarRating scoreRating;
	/**
	 * Passed to setMaxByteLength on the remark box. It is a smaller limit than the 160 of the
	 * activity score screen.
	 */
	private final int maxLength = 60;
	TextView countText;
	TextView descriptionText;
	MaxByteLengthEditText replyEdit;
	int selectedScore = 0; // 评论星级
	String[] memberDescs;
	private String huodongId, userId;
	String remark;
	String[] scoreDescs;
	String userName;

	/**
	 * The score is sent as its decimal string, so 3 becomes "3". The detail and reason are sent as
	 * given under the keys shown.
	 */
	final void submitScore(int score, String scoreDetail, String alterReason) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", huodongId);
		params.put("userId", userId);
		params.put("score", String.valueOf(score));

		params.put("scoreDetail", scoreDetail);
		params.put("alterteason", alterReason);
		YoYoClient.startRequestHadId(ApiUrls.memberScoreUrl(), params, responseHandler);
	}


	@Override
	protected void bindData() {
		super.bindData();
		// Both arrays are read from resources on each bindData call.
		scoreDescs = getResources().getStringArray(R.array.member_score_desc);
		memberDescs = getResources().getStringArray(R.array.member_desc);
	}

	@Override
	protected void findView() {
		super.findView();
		titleBar = (Titlebar) findViewById(R.id.title_bar);
		titleBar.setTitle((CharSequence) "评分");
		titleBar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		scoreRating = (StarRating) findViewById(R.id.score_rating);
		scoreRating.setStarResources(R.drawable.pingfen_big_normal, R.drawable.pingfen_big_good, R.drawable.pingfen_big_bad, -1, -1);
		scoreRating.setStarLayoutParams(64, 61, 15);
		// The rating starts at 0 before any star is picked.
		scoreRating.setRating(0.0F);
		descriptionText = (TextView) findViewById(R.id.description_score);
		replyEdit = (MaxByteLengthEditText) findViewById(R.id.huodong_reply);
		replyEdit.setMaxByteLength(maxLength);
		countText = (TextView) findViewById(R.id.count_textview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// If an extra is absent, its field stays null and is put into the request map as null.
		huodongId = intent.getStringExtra("huodong_id");
		userId = intent.getStringExtra("userId");
		userName = intent.getStringExtra("userName");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_score_yoyo);
	}

	/**
	 * Created by the field initializer, so it exists before any submitScore call, and it receives
	 * every reply.
	 */
	private ResponeHandler<Response> responseHandler = new MemberScoreResponseHandler(this);

	@Override
	protected void setListener() {
		// Each listener gets this activity, so it can reach the package-private fields such as
		// selectedScore and countText.
		titleBar.setLeftButtonClickListener(new MemberScoreBackClickListener(this));
		scoreRating.setRatingListener(new MemberScoreSelectListener(this));
		submitLayout.setOnClickListener(new MemberSubmitClickListener(this));
		replyEdit.addTextChangedListener(new MemberScoreTextWatcher(this));

	}
}
