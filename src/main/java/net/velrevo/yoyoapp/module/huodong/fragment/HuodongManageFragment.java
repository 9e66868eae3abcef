/*
 * Drives the management panel for one activity. init stores the activity, title bar and role data,
 * then calls loadState, which hides the panel and requests the activity's state. applyState writes
 * the formatted creation, signup-deadline, start and end times into the state layout and passes
 * the tips text to messageHandler. updateButtons turns a numeric status into a progress value, the
 * visible controls, the action button's text and stateFlag, then shows the panel again.
 * requestOperation and requestManageInfo send activity-id requests whose replies go to
 * operationHandler, and a successful result from a started screen reloads the state and sends two
 * broadcasts.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.huodong.response.HuodongStateRespone;
import net.velrevo.yoyoapp.ui.AvoidFlashWebView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.HuodongStateLayout;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DateTimeUtils;

public class HuodongManageFragment extends BaseFragment {

	private RelativeLayout managementLayout;
	private Button actionButton;
	HuodongStateLayout stateLayout;
	AvoidFlashWebView noticeWebView;
	private TextView modifyInfoView;
	private TextView modifyPlaceView;
	private LinearLayout listContainer;
	private RelativeLayout cancelLayout;
	private TextView cancelNameText;
	private LinearLayout manageLayout;

	Titlebar titlebar;
	/**
	 * Activity details passed to init; updateButtons reads the cancelling user's id from it for
	 * status 5.
	 */
	HuodongByIdRespone huodongInfo;
	String tips;
	TabPagerView tabPager;
	private String createTime;

	int memberType;
	String activityId;
	int roleType;
	/**
	 * Set by updateButtons: 0 while the button reads "close signup now", 1 while it reads "confirm
	 * the activity takes place as planned". Statuses that show other buttons leave it as it was.
	 */
	int stateFlag;

	/**
	 * Receives the tips text from applyState.
	 */
	private Handler messageHandler = new HtmlLoadHandler(this);

	private ResponeHandler<HuodongStateRespone> stateHandler = new HuodongStateHandler(this);

	/**
	 * Shared by requestManageInfo and requestOperation, so both replies arrive at the same
	 * handler.
	 */
	private ResponeHandler<Response> operationHandler = new HuodongOperationHandler(this);
	ConfirmDialog dialog;

	final void requestManageInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", activityId);
		YoYoClient.startRequestHadId(ApiUrls.getActivityManageUrl(), params, operationHandler);
	}

	/**
	 * Each of the four times goes through the same test and is handed to its own setter on
	 * stateLayout. createTime is kept in a field; the other three are held only in locals.
	 */
	void applyState(HuodongStateRespone stateResponse) {
		createTime = String.valueOf(stateResponse.getCreateTime());
		String signTime = String.valueOf(stateResponse.getLineSignupendtime());
		String starttime = String.valueOf(stateResponse.getLineStarttime());
		String endtime = String.valueOf(stateResponse.getLineEndtime());
		if (createTime != null) {
			// A value that starts with "-" or holds no "-" is read as a number and formatted by
			// DateTimeUtils.formatMonthDayTime, after which every "-" becomes 月 and every space
			// becomes 日, so 03-15 10:00 would read 03月15日10:00. A value with an inner dash is
			// shown as given. A dashless value that is not a number makes Long.valueOf throw
			// NumberFormatException.
			if (createTime.startsWith("-") || !createTime.contains("-")) {
				createTime = DateTimeUtils.formatMonthDayTime(Long.valueOf(createTime)).replaceAll("-",
						"月").replaceAll(" ", "日");
				stateLayout.setCreateTime(createTime);
			} else {
				stateLayout.setCreateTime(createTime);
			}
		}
		if (signTime != null) {
			if (signTime.startsWith("-") || !signTime.contains("-")) {
				String signupendtime = DateTimeUtils.formatMonthDayTime(
						Long.valueOf(signTime)).replaceAll("-", "月").replaceAll(" ", "日");
				stateLayout.setSignupEndTime(signupendtime);
			} else {
				stateLayout.setSignupEndTime(signTime);
			}
		}
		if (starttime != null) {
			if (starttime.startsWith("-") || !starttime.contains("-")) {
				String rstarttime = DateTimeUtils
						.formatMonthDayTime(Long.valueOf(starttime)).replaceAll("-", "月")
						.replaceAll(" ", "日");
				stateLayout.setStartTime(rstarttime);
			} else {
				stateLayout.setStartTime(starttime);
			}
		}
		if (endtime != null) {
			if (endtime.startsWith("-") || !endtime.contains("-")) {
				endtime = DateTimeUtils.formatMonthDayTime(Long.valueOf(endtime))
						.replaceAll("-", "月").replaceAll(" ", "日");
				stateLayout.setEndTime(endtime);
			} else {
				stateLayout.setEndTime(endtime);
			}
		}
		// dispatchMessage calls the handler directly on this thread, so the tips are handled
		// before applyState returns rather than being queued.
		Message msg = Message.obtain();
		msg.obj = stateResponse.getTips();
		messageHandler.dispatchMessage(msg);
	}

	/**
	 * status must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
	 * Progress is 25, 30, 40, 50, 60, 60, 80, 100 and 100 for statuses 10, 11, 20, 21, 22, 23, 3,
	 * 41 and 42. In every listed case, modify-place ends hidden when memberType is 2.
	 */
	final void updateButtons(String status) {
		switch (Integer.parseInt(status)) {
		// Statuses 11 and 10 differ only in progress (30 against 25): the management links stay
		// visible and the button offers to close signup.
		case 11:
			stateLayout.setProgress(30);
			managementLayout.setVisibility(View.VISIBLE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			actionButton.setText("现在截止报名");
			actionButton.setVisibility(View.VISIBLE);
			stateFlag = 0;
			break;
		case 10:
			stateLayout.setProgress(25);
			managementLayout.setVisibility(View.VISIBLE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			actionButton.setText("现在截止报名");
			actionButton.setVisibility(View.VISIBLE);
			stateFlag = 0;
			break;
		// Status 20 hides the modify-place link for every member type and offers to confirm the
		// activity.
		case 20:
			stateLayout.setProgress(40);
			managementLayout.setVisibility(View.VISIBLE);
			modifyPlaceView.setVisibility(View.GONE);
			actionButton.setText("确认活动如期举行");
			actionButton.setVisibility(View.VISIBLE);
			stateFlag = 1;
			break;
		case 21:
			stateLayout.setProgress(50);
			actionButton.setVisibility(View.GONE);
			managementLayout.setVisibility(View.GONE);
			if (memberType == 2)
				modifyPlaceView.setVisibility(View.GONE);
			titlebar.hideRightButton();
			break;
		// Status 22 also offers the confirm action, on a red background, with the edit-info link
		// and the management links hidden.
		case 22:
			stateLayout.setProgress(60);
			actionButton.setBackgroundResource(R.drawable.bg_red_selector_xml);
			modifyInfoView.setVisibility(View.GONE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			managementLayout.setVisibility(View.GONE);
			actionButton.setText("确认活动如期举行");
			actionButton.setVisibility(View.VISIBLE);
			stateFlag = 1;
			break;
		case 23:
			stateLayout.setProgress(60);
			actionButton.setVisibility(View.GONE);
			modifyInfoView.setVisibility(View.GONE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			managementLayout.setVisibility(View.GONE);
			titlebar.hideRightButton();
			break;
		// Status 42 hides the button and status 41 keeps it labelled "rate members"; both fill the
		// progress and remove the title bar's right button.
		case 42:
			stateLayout.setProgress(100);
			actionButton.setVisibility(View.GONE);
			titlebar.hideRightButton();
			managementLayout.setVisibility(View.GONE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			break;
		case 41:
			stateLayout.setProgress(100);
			actionButton.setText("成员评分");
			actionButton.setVisibility(View.VISIBLE);
			titlebar.hideRightButton();
			managementLayout.setVisibility(View.GONE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			break;
		// Status 5 replaces the state view, the management links and the list with the cancel
		// panel, which shows the cancelling user's id from huodongInfo.
		case 5:
			titlebar.hideRightButton();
			actionButton.setVisibility(View.GONE);
			stateLayout.setVisibility(View.GONE);
			managementLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
			cancelNameText.setText(huodongInfo.getCancelUserId());
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			break;
		case 3:
			stateLayout.setProgress(80);
			managementLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			titlebar.hideRightButton();
			managementLayout.setVisibility(View.GONE);
			if (memberType == 2) {
				modifyPlaceView.setVisibility(View.GONE);
			}
			break;
		}
		// Runs for every status, including ones with no case, so once a status arrives the hint
		// shown by init is hidden and the panel is shown again.
		LoadingHint.hideHint();
		manageLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A roleType of 1 asks to confirm the activity goes ahead; any other value asks to close
	 * signup. The yes listener gets the same roleType and activityId.
	 */
	public void showConfirmDialog(int roleType, String activityId) {
		dialog = new ConfirmDialog(getActivity());
		if (roleType == 1) {
			dialog.setContent("是否确认活动如期举行？");
		} else {
			dialog.setContent("是否要截至活动报名？");
		}
		dialog.setYesButton(getString(R.string.affirm), new ConfirmClickListener(this, roleType,
				activityId));
		dialog.setNoButton("取消", new DismissClickListener(this));
		dialog.show();
	}

	/**
	 * manageLayout stays hidden from here until updateButtons shows it.
	 */
	public void loadState(String activityId) {
		manageLayout.setVisibility(View.GONE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", activityId);
		YoYoClient.startRequestHadId(ApiUrls.getActivityStateUrl(), params, stateHandler);
	}

	/**
	 * Needs the views already found, since loadState touches manageLayout. The loading hint shown
	 * here is hidden in updateButtons.
	 */
	public void init(String activityId, Titlebar titlebar, HuodongByIdRespone huodongInfo,
			TabPagerView tabPager, int memberType, int roleType) {
		this.activityId = activityId;
		this.titlebar = titlebar;
		this.huodongInfo = huodongInfo;
		this.tabPager = tabPager;
		this.memberType = memberType;
		this.roleType = roleType;
		LoadingHint.showHint(getActivity());
		loadState(activityId);
	}

	public void requestOperation(String activityId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", activityId);
		YoYoClient.startRequestHadId(ApiUrls.getActivityOperationUrl(), params, operationHandler);
	}

	@Override
	protected void bindData() {
		super.bindData();
	}

	@Override
	protected void findView(View view) {
		// The web view, the action button and the state layout start hidden until a status decides
		// what to show.
		super.findView(view);
		managementLayout = (RelativeLayout) view.findViewById(R.id.huodong_management_layout);
		actionButton = (Button) view.findViewById(R.id.huodong_btn);
		stateLayout = (HuodongStateLayout) view.findViewById(R.id.state_layout);
		noticeWebView = (AvoidFlashWebView) view.findViewById(R.id.huodong_notice_web);
		modifyPlaceView = (TextView) view.findViewById(R.id.modify_place);
		modifyPlaceView = (TextView) view.findViewById(R.id.modify_place);
		modifyInfoView = (TextView) view.findViewById(R.id.modify_info);
		listContainer = (LinearLayout) view.findViewById(R.id.huodong_manager_linear_layout);
		cancelLayout = (RelativeLayout) view.findViewById(R.id.huodong_cancel_relative_layout);
		cancelNameText = (TextView) view.findViewById(R.id.huodong_cancel_name);
		manageLayout = (LinearLayout) view.findViewById(R.id.layout_huodong_manage_layout);
		noticeWebView.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		stateLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result whose data carries success_flag true reloads the state and sends the
		// two broadcasts; data must be non-null on an OK result.
		if (resultCode == Activity.RESULT_OK) {
			if (data.getBooleanExtra("success_flag", false)) {
				loadState(activityId);
				BroadcastUtil.sendBroadcast(getActivity(), "update_mag_flag");
				BroadcastUtil
						.sendBroadcast(getActivity(), "people2detail_and_members");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_huodong_manage_yoyo, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		super.setListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_huodong_state_flag");
		// Each of the three clickable views gets a listener that holds this fragment.
		modifyInfoView.setOnClickListener(new ModifyHuodongClickListener(this));
		modifyPlaceView.setOnClickListener(new MembersClickListener(this));
		actionButton.setOnClickListener(new StatusActionClickListener(this));
	}
}
