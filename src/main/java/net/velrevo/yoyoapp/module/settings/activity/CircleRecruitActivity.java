/*
 * Shows one circle host's profile card with a recruit button, for the circle and user passed in by
 * start() as the "circleId" and "userId" extras. getIntentData stores both ids, findView binds the
 * views, and bindData sets the texts and sends the host-info request with
 * CircleRecruitHostInfoHandler. bindData uses the views that findView assigns, so findView has to
 * run first. The recruit button, both dialog buttons and both request replies are handled by
 * separate listener and handler objects built with this activity. fillHostInfo draws the card from
 * hostInfo, and requestRecruitStatus sends the recruit request.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.bean.HostInfoModel;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

public class CircleRecruitActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Both ids come from intent extras and are null when an extra is missing; userId is sent to
	 * the server under the key "buserId".
	 */
	private String circleId;
	private String userId;
	private Titlebar titlebar;
	private UserItemView userItemView;

	private TextView recruitTextView;
	private Button recruitButton;

	/**
	 * Stays null until something assigns it, and while it is null, fillHostInfo draws nothing.
	 */
	HostInfoModel hostInfo;
	/**
	 * Built on the first showRecruitDialog call and reused afterwards, so its content and buttons
	 * are set only once.
	 */
	ConfirmDialog recruitDialog;

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.recruit_circle_manage));
		recruitButton.setText(getString(R.string.to_recruit));
		// This runs before requestHostInfo is sent, so the card is only filled here if hostInfo
		// was already set.
		fillHostInfo();
		// The dimension is taken as raw pixels.
		recruitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.t_30));
		requestHostInfo();
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.recruit_titlebar);
		userItemView = (UserItemView) findViewById(R.id.recruit_userItemView);
		 recruitTextView = (TextView)
		 findViewById(R.id.circle_recuit_text_view);
		recruitButton = (Button) findViewById(R.id.recuit_circle_btn);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		circleId = intent.getStringExtra("circleId");
		userId = intent.getStringExtra("userId");
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);
		// Recruit clicks go to a separate listener object rather than to this class's onClick.
		recruitButton.setOnClickListener(new CircleRecruitBackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the titlebar's left button is handled, and it closes the screen; clicks from any
		// other id fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_recruit);
	}

	/**
	 * Creates the dialog once and wires its yes and no buttons to two listener objects holding
	 * this activity; later calls only show it again.
	 */
	final void showRecruitDialog() {
		if (recruitDialog == null) {
			recruitDialog = new ConfirmDialog(this);
			recruitDialog
					.setContent(getString(R.string.cancel_present_circle_manage_getinto_recruit));
			recruitDialog.setYesButton(getString(R.string.affirm),
					new CircleRecruitDialogDismissListener(this));
			recruitDialog.setNoButton(getString(R.string.cancel),
					new CircleRecruitShareClickListener(this));
		}

		recruitDialog.show();
	}

	/**
	 * The extra keys must match the ones read in getIntentData, or both ids arrive as null.
	 */
	public static void start(Context context, String circleId, String userId) {
		Intent intent = new Intent(context, CircleRecruitActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	private void requestHostInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("buserId", userId);
		YoYoClient.startRequestHadId(ApiUrls.hostInfoUrl(), params,
				new CircleRecruitHostInfoHandler(this));
	}

	final void fillHostInfo() {
		if (hostInfo != null) {
			userItemView.loadAvatar(hostInfo.portraitUrl);
			// Appending "" turns a null nickname into the text "null" instead of passing null to
			// setName.
			userItemView.setName(hostInfo.nickname + "");
			userItemView.setLabels(hostInfo.gender,
					hostInfo.circleTalentStatus == 1 ? true : false,
					MemberGrade.MemberGradeEnum(hostInfo.memberGrade),
					hostInfo.pointGrade);
			// The subtext joins the fans label, a tab, the fan count, four tabs, the ranking label
			// and the rank. With 12 fans and rank 3, that gives "<fans label>\t12\t\t\t\t<ranking
			// label>3".
			userItemView.setSubText((CharSequence) (getString(R.string.fans_number)
					+ "\t" + hostInfo.fansNo+"\t\t\t\t" + getString(R.string.circle_ranking_recruit) + hostInfo.personalRankInCircle));
			// The avatar is 45dp on each side, converted to pixels for the current screen.
			userItemView.setAvatarSize(DisplayUtils.dpToPx(45.0F), DisplayUtils.dpToPx(45.0F));
		}
	}

	/**
	 * Sends only circleId; CircleRecruitFinishHandler handles the reply.
	 */
	final void requestRecruitStatus() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		YoYoClient.startRequestHadId(ApiUrls.recruitUrl(), params,
				new CircleRecruitFinishHandler(this));
	}
	
}
