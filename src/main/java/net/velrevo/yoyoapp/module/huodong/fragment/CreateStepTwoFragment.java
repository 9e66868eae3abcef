/*
 * Second step of the create or modify flow, writing its inputs into the HuodongDetailBean owned by
 * the host HuodongCreateActivity. In modify mode, bindData fills the fields from the serialized
 * reply in the arguments and keeps the server's sign-up end time. Otherwise, the value passed to
 * setBeforedays is the start time minus the hours of the chosen option. The deadline screen
 * returns a list position that indexes both the option strings and DEADLINE_HOURS. submit() checks
 * the description and hands the bean to the preview, and any preview result other than cancel
 * closes the whole create screen with that result.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.huodong.activity.DeadlineChooseActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateResultActivity;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Second step of creating (or modifying) a huodong: description, how one signs up, the sign-up
 * deadline, the member limit and the fee. "Next" opens the preview, which sends it.
 */
public class CreateStepTwoFragment extends BaseFragment implements View.OnClickListener {

	/** Request code of the deadline choice. */
	static final int REQUEST_DEADLINE = 3;
	/** Hours before the start of each entry of huodong_signup_end_time_array. */
	static final int[] DEADLINE_HOURS = { 0, 3, 6, 24, 72, 168, 336, 720 };

	/**
	 * Set by casting the host activity in findView. The fragment only works inside
	 * HuodongCreateActivity; any other host throws ClassCastException.
	 */
	HuodongCreateActivity dataProvider;
	EditText descriptionEdit;
	TextView wordCountText;
	TextView signupTypeText;
	private TextView deadlineText;
	private EditText memberCountEdit;
	private EditText feeEdit;
	private Button nextBtn;
	ChoiceDialog2 signupTypeDialog;
	private boolean modifyFlag;
	/**
	 * Stays 0 when the arguments do not carry "systime". onClick then sends
	 * XmppUtils.getCurrentTime() instead.
	 */
	private long systemTime;
	/** The chosen deadline entry; the deadline follows the start time when that changes. */
	private int deadlineIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_step_two_yoyo, container, false);
	}

	@Override
	protected void findView(View v) {
		super.findView(v);
		dataProvider = (HuodongCreateActivity) getActivity();
		descriptionEdit = (EditText) v.findViewById(R.id.huodong_description_edit);
		wordCountText = (TextView) v.findViewById(R.id.huodong_word_count);
		signupTypeText = (TextView) v.findViewById(R.id.huodong_signup_type);
		deadlineText = (TextView) v.findViewById(R.id.huodong_deadline);
		memberCountEdit = (EditText) v.findViewById(R.id.huodong_member_count_edit);
		feeEdit = (EditText) v.findViewById(R.id.huodong_fee_edit);
		nextBtn = (Button) v.findViewById(R.id.huodong_create_submit);
	}

	@Override
	protected void bindData() {
		super.bindData();
		Bundle bundle = getArguments();
		// Without arguments, modifyFlag stays false and systemTime stays 0.
		if (bundle != null) {
			modifyFlag = bundle.getBoolean("modifyFlag");
			systemTime = bundle.getLong("systime");
		}
		HuodongDetailBean detail = dataProvider.getDetail();
		// Sign-up type 1 reads as public sign-up; any other value reads as invite-only.
		signupTypeText.setText(detail.getSignuptype() == 1 ? "公开报名" : "仅限邀请");
		if (modifyFlag) {
			// modifyFlag can only become true by being read from the arguments, so bundle is
			// non-null here. In modify mode "currentRSP" must be present, or the calls below throw
			// NullPointerException.
			HuodongByIdRespone response = (HuodongByIdRespone) bundle.getSerializable("currentRSP");
			descriptionEdit.setText(response.getDetail());
			detail.setSignuptype(response.getSignUpType());
			signupTypeText.setText(response.getSignUpType() == 1 ? "公开报名" : "仅限邀请");
			// Zero or negative values leave the field blank, and submit() reads a blank field back
			// as 0.
			if (response.getMemberCount() > 0) {
				memberCountEdit.setText(String.valueOf(response.getMemberCount()));
			}
			if (response.getFee() > 0) {
				feeEdit.setText(String.valueOf(response.getFee()));
			}
			// The server's end time is kept unchanged. Setting deadlineIndex to -1 makes refresh()
			// return early, so a later start-time change does not overwrite it; choosing a
			// deadline again sets a valid index and resumes the derivation.
			detail.setBeforedays(response.getSignUpEndTime());
			deadlineIndex = -1;
		}
		refresh();
	}

	@Override
	protected void setListener() {
		super.setListener();
		descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
		signupTypeText.setOnClickListener(this);
		deadlineText.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	/**
	 * Called when step one changes the start time: the chosen deadline moves with it.
	 */
	public void refresh() {
		// Returns early for calls made before findView has run, and for the modify case with index
		// -1.
		if (deadlineText == null || deadlineIndex < 0) {
			return;
		}
		HuodongDetailBean detail = dataProvider.getDetail();
		String[] options = getResources().getStringArray(R.array.huodong_signup_end_time_array);
		deadlineText.setText(options[deadlineIndex]);
		if (!TextUtils.isEmpty(detail.getStarttime())) {
			// Example: a start of 1000000000000 with index 3 (24 hours) gives 1000000000000 −
			// 86400000 = 999913600000. The start time must parse as a long, and the index must be
			// valid for both arrays; DEADLINE_HOURS has 8 entries.
			detail.setBeforedays(Long.parseLong(detail.getStarttime()) - DEADLINE_HOURS[deadlineIndex] * 3600000L);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.huodong_signup_type) {
			// The choice dialog is built once and reused on later taps.
			if (signupTypeDialog == null) {
				signupTypeDialog = new ChoiceDialog2(getActivity());
				signupTypeDialog.setOnItemClickListener(new SignupTypeItemClickListener(this));
				signupTypeDialog.setItems(new String[] { "公开报名", "仅限邀请" });
			}
			signupTypeDialog.show();
		} else if (id == R.id.huodong_deadline) {
			String startTime = dataProvider.getDetail().getStarttime();
			// The deadline depends on the start time, so it cannot be chosen until step one has
			// set one.
			if (TextUtils.isEmpty(startTime)) {
				ToastUtil.showToast("请先选择活动开始时间");
				return;
			}
			Intent intent = new Intent(getActivity(), DeadlineChooseActivity.class);
			intent.putExtra("startTime", startTime);
			// Prefers the server time from the arguments and falls back to
			// XmppUtils.getCurrentTime() when it is 0.
			intent.putExtra("systime", systemTime != 0 ? systemTime : XmppUtils.getCurrentTime());
			startActivityForResult(intent, REQUEST_DEADLINE);
		} else if (id == R.id.huodong_create_submit) {
			submit();
		}
	}

	private void submit() {
		HuodongDetailBean detail = dataProvider.getDetail();
		String description = descriptionEdit.getText().toString().trim();
		if (TextUtils.isEmpty(description)) {
			ToastUtil.showToast("请填写活动介绍");
			return;
		}
		detail.setDetail(description);
		// Blank or non-numeric input becomes 0, which sets islimitmembercount to 0.
		int memberCount = parseInt(memberCountEdit.getText().toString());
		detail.setIslimitmembercount(memberCount > 0 ? 1 : 0);
		detail.setMembercount(memberCount);
		int fee = parseInt(feeEdit.getText().toString());
		// isfree is 1 when the fee is 0 or less, and 0 otherwise. For example, a fee of 30 gives
		// isfree 0.
		detail.setIsfree(fee > 0 ? 0 : 1);
		detail.setFee(fee);
		Intent intent = new Intent(getActivity(), HuodongCreateResultActivity.class);
		intent.putExtra("detail", detail);
		intent.putExtra("modify_flag", modifyFlag);
		startActivityForResult(intent, HuodongCreateResultActivity.REQUEST_CREATE);
	}

	/**
	 * Returns 0 for any text Integer.parseInt rejects, including empty text and values beyond the
	 * int range.
	 */
	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing "position" extra selects index 0, the first option.
		if (requestCode == REQUEST_DEADLINE && resultCode == Activity.RESULT_OK && data != null) {
			deadlineIndex = data.getIntExtra("position", 0);
			refresh();
		} else if (requestCode == HuodongCreateResultActivity.REQUEST_CREATE && resultCode != Activity.RESULT_CANCELED) {
			// The huodong was sent: the create screen closes with the preview's result.
			getActivity().setResult(resultCode, data);
			// The host activity finishes after taking the preview's result code and data.
			getActivity().finish();
		}
	}
}
