/*
 * Preview screen for a new or edited huodong. getIntentData stores the bean and the mode, findView
 * binds the views, bindData fills them from the bean, and setListener wires the back and submit
 * buttons. submit runs an ActivitySendTask on a new thread, and the task reports back through this
 * activity's OnSend methods.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.ActivitySendTask;
import net.velrevo.yoyoapp.common.send.OnSend;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Preview of a huodong being created or modified; "submit" uploads its poster when it is a local
 * file and sends it. On success the screen closes with the send type as result code and the
 * huodong as the "activity" extra.
 */
public class HuodongCreateResultActivity extends BaseActivity implements OnSend {

	/** Request code the second create step opens this screen with. */
	public static final int REQUEST_CREATE = 12;

	private Titlebar titlebar;
	ImageView posterImage;
	private TextView titleText, timeText, addressText, detailText;
	private Button submitButton;
	/**
	 * Read from the "detail" extra; when it is null, bindData sets only the title bar and leaves
	 * the fields empty.
	 */
	HuodongDetailBean huodongDetail;
	/**
	 * Read from "modify_flag"; it picks the update send type over create, the result code and the
	 * success toast text.
	 */
	private boolean modifyMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_create_result_yoyo);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		huodongDetail = (HuodongDetailBean) intent.getSerializableExtra("detail");
		modifyMode = intent.getBooleanExtra("modify_flag", false);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		posterImage = (ImageView) findViewById(R.id.huodong_result_poster);
		titleText = (TextView) findViewById(R.id.huodong_result_title);
		timeText = (TextView) findViewById(R.id.huodong_result_time);
		addressText = (TextView) findViewById(R.id.huodong_result_address);
		detailText = (TextView) findViewById(R.id.huodong_result_detail);
		submitButton = (Button) findViewById(R.id.huodong_result_submit);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle((CharSequence) "活动预览");
		titlebar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		if (huodongDetail == null) {
			return;
		}
		titleText.setText(huodongDetail.getTitle());
		// The time range is shown only when both ends are present; each is parsed with
		// Long.parseLong, which throws NumberFormatException on a non-numeric string.
		if (!TextUtils.isEmpty(huodongDetail.getStarttime()) && !TextUtils.isEmpty(huodongDetail.getEndtime())) {
			timeText.setText(DateTimeUtils.formatChineseDateTime(Long.parseLong(huodongDetail.getStarttime())) + " - "
					+ DateTimeUtils.formatChineseDateTime(Long.parseLong(huodongDetail.getEndtime())));
		}
		// A null city becomes an empty prefix, so the text does not begin with "null".
		addressText.setText((huodongDetail.getCity() == null ? "" : huodongDetail.getCity()) + huodongDetail.getAddress());
		detailText.setText(huodongDetail.getDetail());
		// The placeholder drawable shows until the poster loads; the listener gets this activity
		// so it can act on the load outcome.
		MultimediaUtil.loadImage(huodongDetail.getPosterurl(), posterImage, R.drawable.quanziyonghu_xiao9,
				new CreateResultImageLoadingListener(this));
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new CreateResultBackClickListener(this));
		submitButton.setOnClickListener(new CreateResultSubmitClickListener(this));
	}

	/**
	 * Sends the huodong on a worker thread; the result comes back through OnSend.
	 */
	final void submit() {
		LoadingHint.showHint(getContext());
		// This is the same choice as the result code in onSendSuccess, so the opener can tell an
		// update from a create by resultCode.
		int sendType = modifyMode ? SendHelper.UPDATE_ACTIVITY : SendHelper.CREATE_ACTIVITY;
		// This activity is both the context and the OnSend receiver; the two dpToPx(60) values
		// give the task a pixel size.
		ActivitySendTask task = new ActivitySendTask(this, sendType, huodongDetail,
				DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F), this);
		// A plain thread with no link to the activity lifecycle; it reaches this screen only
		// through the OnSend callbacks.
		new Thread(task).start();
	}

	@Override
	public void onSendSuccess(Object bean, String message) {
		LoadingHint.hideHint();
		ToastUtil.showToast(modifyMode ? "活动修改成功" : "活动创建成功");
		Intent data = new Intent();
		data.putExtra("activity", (HuodongDetailBean) bean);
		// The result code is the send type, not RESULT_OK, so the opener must compare it with
		// SendHelper's constants.
		setResult(modifyMode ? SendHelper.UPDATE_ACTIVITY : SendHelper.CREATE_ACTIVITY, data);
		finish();
	}

	@Override
	public void onSendFailed(Object bean, String message) {
		LoadingHint.hideHint();
		// A null or empty message hides the hint without a toast; either way the screen stays open
		// for another submit.
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.showToast(message);
		}
	}

	/** Called on the upload thread, so the hint and toast go to the UI thread. */
	@Override
	public void onUploadFailed(Object bean, String message) {
		runOnUiThread(new UploadPosterFailRunnable(this));
	}
}
