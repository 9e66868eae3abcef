/*
 * Runs the splash screen. It decodes a screen-sized background, lays out the avatar area, decodes
 * any Base64 payload from the launch URI and starts a PreloadThread, then registers itself with
 * the application and checks for updates. The package-visible methods carry the later steps:
 * refreshUserView shows the saved user and starts the sweep animation, doLogin logs in online or
 * enters offline, enterMain opens MainActivity with the payload, and goToGuideOrLogin picks the
 * guide or login screen from the stored VERSION_NAME. openTargetPage instead routes the payload to
 * a topic or comment screen.
 */
package net.velrevo.yoyoapp.module;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentActivity;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.LoginHelper;
import net.velrevo.yoyoapp.util.MemberGradeIcons;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class InitActivity extends Activity {
	private PostRoundedImageView avatarView;
	private View avatarBg;
	private TextView nameView;
	private ImageView genderView;
	private ImageView memberView;
	private View pointGradeLayout;
	private TextView pointGradeText;
	private View moveView;

	private View rootView;
	final int delayMillis = 1000;
	private LoginHelper loginRequester;
	private String thirdPartyData;
	private String versionNameKey = "VERSION_NAME";

	private Bitmap backgroundBitmap;

	UserItem user;
	TimedEntry loginManager;

	/**
	 * With no user, only the avatar area is hidden; otherwise it is filled from the user. Either
	 * way the sweep animation starts.
	 */
	final void refreshUserView() {
		if (user == null) {
			avatarBg.setVisibility(View.GONE);
		} else {
			avatarView.setRadiusDimen(R.dimen.init_avatar_radius);
			MultimediaUtil.loadImage(user.getPortraitUrl(), avatarView,
					R.drawable.loadingyuanda);
			avatarView.setOval(true);
			avatarBg.setVisibility(View.VISIBLE);
			nameView.setText(user.getNickname());
			// Gender 0 picks yonghu_nv, and any other value picks yonghu_nan.
			genderView
					.setImageResource(user.getGender() == 0 ? R.drawable.yonghu_nv
							: R.drawable.yonghu_nan);
			YoYoEnum.MemberGrade memberGrade = user.getMemberGrade();
			if (memberGrade == YoYoEnum.MemberGrade.CommonUser) {
				memberView.setVisibility(View.GONE);
			} else {
				memberView.setVisibility(View.VISIBLE);
				memberView.setImageResource(MemberGradeIcons
						.getGradeIcon(memberGrade));
			}
			int pointgrade = user.getPointgrade();
			// Grades of 0 or below hide the badge; e.g. a grade of 7 shows the text "7".
			if (pointgrade > 0) {
				pointGradeLayout.setVisibility(View.VISIBLE);
				pointGradeText.setText("" + pointgrade);
			} else {
				pointGradeLayout.setVisibility(View.GONE);
			}
		}
		moveView.startAnimation(createMoveAnimation());
	}

	final void enterMain(boolean isLogin) {
		if (isLogin) {
			XmppUtils.doAfterHttpLoginSucceed();
			Intent newIntent = new Intent(this, MainActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The decoded launch payload, or null when none was parsed, travels under the key
			// "thrid_data".
			newIntent.putExtra("thrid_data", thirdPartyData);
			startActivity(newIntent);
			finish();
		} else {
			goToGuideOrLogin();
		}
	}

	private void parseThirdPartyData() {
		Uri intentUri = getIntent().getData();
		// Only the first path segment is read; e.g. a first segment holding the Base64 of
		// "topicId=5" yields thirdPartyData "topicId=5".
		if (intentUri != null && !intentUri.getPathSegments().isEmpty()) {
			String data = intentUri.getPathSegments().get(0);
			try {
				byte[] btDataInput = Base64.decode(data, Base64.DEFAULT);
				try {
					thirdPartyData = new String(btDataInput, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (IllegalArgumentException e) {
				// Base64.decode throws IllegalArgumentException on bad input; the payload stays
				// null and a toast is shown.
				e.printStackTrace();
				ToastUtil.showToast("非圈子内二维码");
			}
		}

	}

	private void startPreload() {
		new PreloadThread(InitActivity.this).start();
	}

	/**
	 * Requires loginManager to be set. Online, it builds one LoginRequester on first use, keeps it
	 * in loginRequester, and sends the key, extraInfo, path, label and type of loginManager.
	 * Offline, it restores the user named by getValue and enters main without a server check.
	 */
	final void doLogin() {
		String currentTime = loginManager.getLabel();
		if (NetworkUtil.isConnected()) {
			if (loginRequester == null) {
				loginRequester = new LoginRequester(this, this,
						loginManager.summary);
			}
			String memberId = loginManager.getKey();
			String BaseLoginStr_hashedPwd = loginManager.extraInfo;
			String deviceid = loginManager.getPath();
			loginRequester.loginByUsernameWithCode(memberId, BaseLoginStr_hashedPwd, deviceid,
					currentTime, loginManager.type);
		} else {
			XmppUtils.setCurrentUserName(loginManager.getValue());
			XmppUtils.getCurrentUser();
			enterMain(true);
		}
	}

	final void goToGuideOrLogin() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing VERSION_NAME reads as "0", meaning GuideActivity.recordVersion has never run,
		// so the guide is shown; any stored version goes to login.
		String oldVersion = preferences.getString(versionNameKey, "0");
		if (oldVersion.equals("0")) {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	final void openTargetPage() {
		if (!TextUtils.isEmpty(thirdPartyData)) {
			// Only the first "&" pair is used; e.g. "topicpostId=42&x=1" gives the key part
			// "topicpostId" and the value "42", which opens the comment screen with 12. A pair
			// without "=" just finishes.
			String[] pairs = thirdPartyData.split("&");
			String firstPair = pairs[0];
			String[] keyAndValue = pairs[0].split("=");
			if (keyAndValue.length < 2) {
				InitActivity.this.finish();
				return;
			}

			// contains checks the whole pair, so "topicpostId" does not match "topicId"; anything
			// unmatched falls to the last branch with 32.
			if (firstPair.contains("topicId")) {
				TopicPostActivity.requestAndStart(this, keyAndValue[1], false, true);
			} else if (firstPair.contains("topicpostId")) {
				TopicPostCommentActivity.requestAndLaunch(this, keyAndValue[1],
						keyAndValue[1], 12, 1);
			} else if (firstPair.contains("activitypostId")) {
				TopicPostCommentActivity.requestAndLaunch(this, keyAndValue[1],
						keyAndValue[1], 22, 1);
			} else {
				TopicPostCommentActivity.requestAndLaunch(this, keyAndValue[1],
						keyAndValue[1], 32, 1);
			}
		}
		// Runs on every path, including an empty payload.
		InitActivity.this.finish();

	}

	private Animation createMoveAnimation() {
		// Slides along x from 0 to the short screen side minus 50 dp; e.g. 1080 px with 50 dp =
		// 150 px moves 930 px, every 2 s, forever.
		TranslateAnimation animation = new TranslateAnimation(0, DisplayUtils
				.getScreenShortSide()
				- DisplayUtils.dpToPx(50.0F), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(2000);
		return animation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.init_yoyo, null);
		setContentView(rootView);
		try {
			backgroundBitmap = MultimediaUtil.decodeSampledBitmapFromResource(
					R.drawable.qidongyebg, DisplayUtils.getScreenShortSide(),
					DisplayUtils.getScreenLongSide());
			findViewById(R.id.init_bg).setBackgroundDrawable(
					new BitmapDrawable(getResources(), backgroundBitmap));
		} catch (Throwable e) {
			// Any Throwable from decoding, such as OutOfMemoryError, skips the rest of setup and
			// goes straight to the guide or login.
			goToGuideOrLogin();
			return;
		}

		moveView = findViewById(R.id.init_move_view);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.init_avatar_layout).getLayoutParams();
		// Places the avatar at 0.15625 of the long side, e.g. 300 px on a 1920 px screen.
		layoutParams.topMargin = (int) (0.15625 * DisplayUtils
				.getScreenLongSide());

		avatarBg = findViewById(R.id.init_avatar_bg);
		avatarView = (PostRoundedImageView) findViewById(R.id.init_avatar);
		nameView = (TextView) findViewById(R.id.init_name);
		genderView = (ImageView) findViewById(R.id.init_gender);
		memberView = (ImageView) findViewById(R.id.init_member);
		pointGradeLayout = findViewById(R.id.init_pointgrade_layout);
		pointGradeText = (TextView) findViewById(R.id.init_pointgrade_text);
		avatarView.setOval(false);
		getWindow().setBackgroundDrawable(null);

		parseThirdPartyData();
		avatarView.setOval(true);
		avatarView.setBorderWidth(0.0F);
		startPreload();
		YoYoApplication.setCurrentActivity(this);
		YoYoApplication.getInstance().checkUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the decode failed in onCreate, hence the check.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Same reset as GuideActivity.onPause.
		YoYoApplication.getInstance().onLoginReset();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
