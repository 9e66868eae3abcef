/*
 * Shows the user's points summary: a header with avatar, name, labels and a styled total-points
 * line, a list of six per-category point balances, and a button whose visibility follows the
 * circle-talent status. findView assigns the views that setListener and bindData then use, so it
 * has to run before them. bindData shows a loading hint and sends the info request, whose reply
 * goes to integralHandler. bindIntegral turns an IntegralItem into the fields pointGrade, balance,
 * upgradeScore and circleTalentStatus, and the header and list are built from those fields. The
 * apply button sends a second request that replies to applyHandler.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.IntegralItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 优游积分主页
 * 
 */
public class IntegralSeeActivity extends BaseActivity implements View.OnClickListener {

	private Button applyButton;

	private ListViewWithoutScroll integralListView;
	private Titlebar titlebar;
	private UserItemView userInfoView;
	UserItem currentUser;
	/**
	 * Created with the activity and not read anywhere in this class.
	 */
	Bundle extraBundle = new Bundle();
	private int pointGrade;
	/**
	 * Both hold numbers converted to text by bindIntegral; bindBalanceText reads their lengths, so
	 * they must be set before it runs.
	 */
	private String balance , upgradeScore;
	private int circleTalentStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_integral_see_yoyo);
	}

	/**
	 * Both titlebar buttons share this activity as their click listener, so onClick tells them
	 * apart by view id.
	 */
	@Override
	protected void setListener() {
		super.setListener();
		applyButton.setOnClickListener(this);
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);
		applyButton.setOnClickListener(this);
		userInfoView.setOnClickListener(this);
		integralListView.setOnItemClickListener(new IntegralSeeItemClickListener(this));
	}

	@Override
	protected void bindData() {
		super.bindData();
		// The hint is shown before the request starts so it covers the time until the reply
		// arrives.
		LoadingHint.showHint(getContext());
		requestIntegralInfo();
		titlebar.setTitle(getString(R.string.my_integral));
	}

	@Override
	protected void findView() {
		super.findView();
		integralListView = (ListViewWithoutScroll) findViewById(R.id.integral_listview_scroll);
		titlebar = (Titlebar) findViewById(R.id.me_integral_titlebar);
		applyButton = (Button) findViewById(R.id.hipster_apply);
		userInfoView = (UserItemView) findViewById(R.id.user_info_userItemView);
		scrollView = (ScrollView) findViewById(R.id.integral_see_scrollView);
	}

	ScrollView scrollView;

	/**
	 * Maps the circle-talent status to the button: 1 and 0 both hide it, and any other value shows
	 * it. For example, status 2 or -1 makes the button visible.
	 */
	private void updateApplyButton(int status) {
		if (status == 1) {
			applyButton.setVisibility(View.GONE);
		} else if (status == 0) {
			applyButton.setVisibility(View.GONE);
		} else {
			applyButton.setVisibility(View.VISIBLE);
		}
	}

	private void bindListView(List<Map<String, Object>> list) {
		// SimpleAdapter pairs keys and view ids by position, so "img" fills colour_integral,
		// "type" fills integral_type and "value" fills integral_vlaue; the keys must match those
		// put into each map by bindIntegral.
		SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.item_textview_integral_yoyo, new String[] { "img", "type", "value" }, new int[] { R.id.colour_integral, R.id.integral_type, R.id.integral_vlaue });
		integralListView.setShowTopDivider(true);
		integralListView.setShowBottomDivider(true);
		integralListView.setItemHeight(DisplayUtils.dpToPx(35.0f));
		integralListView.setAdapter(adapter);
		// The scroll view is shown only once the list has an adapter.
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the reply into fields before calling bindUserInfo, because setLabels reads pointGrade
	 * and bindBalanceText reads balance and upgradeScore.
	 */
	void bindIntegral(IntegralItem item) {
		pointGrade = item.getPointGrade();
		balance = item.getBalance() + "";
		upgradeScore = item.getUpgradeScore() + "";
		circleTalentStatus = item.getCircleTalentStatus();
		updateApplyButton(circleTalentStatus);
		bindUserInfo();
		// 积分列表
		String[] valuesArray = { item.getBalance_exp() + "", item.getBalance_credit() + "", item.getBalance_manage() + "", item.getBalance_share() + "", item.getBalance_fate() + "", item.getBalance_interest() + "" };
		Integer[] imgId = { R.color.cl_83c97b, R.color.cl_7f5cf1, R.color.cl_f98413, R.color.cl_29b1f1, R.color.cl_f474cb, R.color.cl_ff4f4f };
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The loop length comes from this string array, while valuesArray and imgId hold six
		// entries each, so the array may have at most six labels. Row i pairs label i with value i
		// and colour i: the first row gets the exp balance and the first colour.
		String[] strings = getContext().getResources().getStringArray(R.array.integral_array);
		for (int i = 0; i < strings.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imgId[i]);
			map.put("type", strings[i]);
			map.put("value", valuesArray[i]);
			list.add(map);
		}
		bindListView(list);
	}

	/**
	 * Reads the user from XmppUtils on every call; the point grade passed to setLabels comes from
	 * the server reply, not from the user object.
	 */
	private void bindUserInfo() {
		currentUser = XmppUtils.getCurrentUser();
		userInfoView.loadAvatar(currentUser.getPortraitUrl());
		userInfoView.setName(currentUser.getNickname());
		userInfoView.setLabels(-1, currentUser.isCircleTalent(), currentUser.getMemberGrade(), pointGrade);
		bindBalanceText();
		userInfoView.setRegisterIconVisible(true);
	}

	/**
	 * The offsets count chars in the built string: the prefix "总积分：" is 4 chars, so the balance
	 * spans 4 to balanceLength+4. With balance "120" (balanceLength=3) and upgradeScore "30"
	 * (upgradeScoreLength=2), the total is 4+3+3+2+4
	 * = 16 chars. Colour and bold italic cover [4,7). 14dp covers [0,7), through the balance's
	 * end. 11dp covers [7,16): "（还有" is 3 chars (the 1+2 in the sum) plus upgradeScoreLength plus
	 * "分升级）" at 4 chars.
	 */
	private void bindBalanceText() {
		int balanceLength = balance.length();
		int upgradeScoreLength = upgradeScore.length();
		SpannableString ss = new SpannableString("总积分：" + balance + "（还有" + upgradeScore + "分升级）");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_5384b7)), 4, balanceLength + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 4, balanceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(14, true), 0, balanceLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(11, true), balanceLength + 4, balanceLength + 4 + 1 + 2 + upgradeScoreLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userInfoView.setSubText(ss);
	}

	/**
	 * 获取积分列表
	 */
	public void requestIntegralInfo() {
		// Sends no extra parameters; the reply is handled by integralHandler.
		YoYoClient.startRequestHadId(ApiUrls.getMyIntegralUrl(), null, integralHandler);
	}

	public void requestApply() {
		YoYoClient.startRequestHadId(ApiUrls.getApplyCircleTalentUrl(), null, applyHandler);
	}

	/**
	 * Field initializers run when the activity is constructed, so both handlers exist before
	 * bindData or a click can start a request.
	 */
	private ResponeHandler<IntegralItem> integralHandler = new IntegralSeeResponseHandler(this);

	private ResponeHandler<Response> applyHandler = new IntegralSeeApplyHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left titlebar button closes this screen.
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.hipster_apply:
			LoadingHint.showHint(getContext());
			LoadingHint.showHint(getContext());
			requestApply();
			break;
		case R.id.user_info_userItemView:
			// Tapping the user header opens the HTML page with code 7.
			CommonHTMLActivity.start(getContext(), 7);
			break;
		default:
			break;
		}
	}
}
