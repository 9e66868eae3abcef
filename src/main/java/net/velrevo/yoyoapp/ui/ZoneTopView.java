/*
 * Header of a user's zone. It inflates zone_top_yoyo and fills in the background image, portrait,
 * nickname, signature, badge row, constellation with age, a visitor row and an action button.
 * bindUser is the entry point: for the current user's own zone it shows the visitor row and hides
 * the action button, and for anyone else it hides the visitor row. It then passes the user to
 * bindUserInfo, which loads images, texts and badges. bindVisitor fills the visitor row, or shows
 * a default icon and text when given null. Clicks on the portrait and on the visitor row go to a
 * ZoneTopClickListener.
 */
package net.velrevo.yoyoapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.PersonalZoneInfo.UserVisitor;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.ConstellationUtil;
import net.velrevo.yoyoapp.util.DateUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MemberGradeIcons;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

/**
 * 用户空间头部背景和基本信息
 * 
 */
public class ZoneTopView extends LinearLayout {
	public ImageView backgroundView;
	/** The same view as backgroundView, under the name some callers use. */
	public ImageView backgroundImage;
	public ImageView portraitView;
	private TextView nameView;
	private BadgeView badgeView;
	private TextView signatureView;
	private TextView constBirthView;
	public View visitorLayout;// 谁来看过我的布局
	public CircleImageView visitorAvatar;
	public TextView visitorHint;
	public TextView actionButton;
	/**
	 * Set by bindUserInfo before parseBirthday reads it.
	 */
	UserItem userItem;
	private String portraitUrl;
	private String zoneBackgroundUrl;
	private ImageLoadingListener imageLoadingListener;
	private Object loadingTag;
	
	
	public ZoneTopView(Context context) {
		super(context);
		init(context);
	}

	public ZoneTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public ZoneTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The inflated layout is added as a single full-width child, so the findViewById calls
		// below search inside it.
		addView(LayoutInflater.from(context).inflate(R.layout.zone_top_yoyo, null) , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		backgroundView = (ImageView) findViewById(R.id.zone_top_bg);
		backgroundImage = backgroundView;
		portraitView = (ImageView) findViewById(R.id.zone_top_portrait);
		nameView = (TextView) findViewById(R.id.zone_top_name);
		badgeView = (BadgeView) findViewById(R.id.zone_top_badgeView);
		signatureView = (TextView) findViewById(R.id.zone_top_signature);
		constBirthView = (TextView) findViewById(R.id.zone_top_const_and_birth_tv);
		visitorLayout = findViewById(R.id.zone_top_who_lookat_me_layout);
		visitorAvatar = (CircleImageView) findViewById(R.id.zone_top_who_lookat_me_avatar);
		visitorAvatar.setCircular(true);
		visitorAvatar.setBorderColor(0);
		visitorAvatar.setBorderWidth(0.0F);
		visitorHint = (TextView) findViewById(R.id.zone_top_who_lookat_me_hint);
		// The size is given in pixels converted from dp, so it scales with density but ignores the
		// user's font-size setting.
		visitorHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(15.0F));
		// Shows the placeholder icon and text until real visitor data arrives; this also turns off
		// the circular crop set just above.
		bindVisitor(null);
	
		actionButton = (TextView) findViewById(R.id.zone_top_action_button);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
		visitorLayout.setOnClickListener(clickListener);
		portraitView.setOnClickListener(clickListener);
	}

	/**
	 * Instance initializers run before the constructor body, so this is already set when init
	 * attaches it to the views.
	 */
	OnClickListener clickListener = new ZoneTopClickListener(this);


	/**
	 * A birthday string that contains '-' but does not start with it, such as 1990-05-01, goes to
	 * DateUtil.parseDate. Any other string is read with Long.valueOf, so a number string passes
	 * through and '-5' gives -5. Null or unparsable text returns -1.
	 */
	private long parseBirthday() {
		String birthday = userItem.getBirthday();
		if (birthday != null && !birthday.startsWith("-") && birthday.contains("-"))
			return DateUtil.parseDate(birthday);
		try {
			return Long.valueOf(birthday);
		} catch (Exception e) {
		}
		return -1;
	}
	
	private void bindUserInfo(UserItem userItem) {
		if (userItem == null)
			return;
		this.userItem = userItem;
		
		loadImages(userItem);
		
		nameView.setText(userItem.getNickname());
		String signature = userItem.getSignature();
		if (TextUtils.isEmpty(signature))
			signatureView.setVisibility(View.GONE);
		else {
			signatureView.setVisibility(View.VISIBLE);
			signatureView.setText(signature);
		}

		bindBadges(userItem);

		long birthTime = parseBirthday();
		// With no usable birthday the row is left as it was, neither hidden nor cleared.
		if (birthTime != -1) {
			constBirthView.setVisibility(VISIBLE);
			int age = userItem.getAge();
			String constellation = userItem.getConstellation();
			// A stored constellation is paired with the stored age; otherwise both are computed
			// from the parsed birthday.
			if (!TextUtils.isEmpty(constellation))
				constBirthView.setText(constellation + " " + age);
			else {
				constBirthView.setText(ConstellationUtil.getConstellation(birthTime) + " " + DateUtil.getAge(birthTime));
			}
		}
	}

	/**
	 * Builds the badges in a fixed order: gender icon, member grade icon, point grade with its
	 * number, then the circle talent icon. Entries are drawable ids or a BadgeItem.
	 */
	private void bindBadges(UserItem userItem) {
		// 设置徽章
		List<Object> badgeObjects = new ArrayList<Object>();
		// Gender 0 picks yonghu_nv and any other value picks yonghu_nan, so this badge is always
		// present and first.
		badgeObjects.add(userItem.getGender() == 0 ? R.drawable.yonghu_nv : R.drawable.yonghu_nan);

		MemberGrade grade = userItem.getMemberGrade();
		if (grade != null) {
			badgeObjects.add(MemberGradeIcons.getGradeIcon(grade));
		}
		int pointgrade = userItem.getPointgrade();
		// Zero or negative grades add no badge; a grade of 7 shows the text 7 over the
		// yonghu_dengji anchor.
		if (pointgrade > 0) {
			BadgeItem item = new BadgeItem(badgeView);
			item.badgeAnchor = R.drawable.yonghu_dengji;
			item.badgeText = pointgrade + "";
			badgeObjects.add(item);
		}
		if (userItem.isCircleTalent()) {
			badgeObjects.add(R.drawable.yonghu_daren);
		}
		badgeView.setItems(badgeObjects);
}
	
	public View getBackgroundView() {
		return backgroundView;
	}

	public void bindVisitor(UserVisitor visitor) {
		if (visitor != null) {
			visitorAvatar.setCircular(true);
			MultimediaUtil.loadImage(visitor.portraitUrl, visitorAvatar,
					R.drawable.loadingyuan);
			// The hint is the count followed by fixed text; a count of 3 gives 3人看过我.
			visitorHint.setText(visitor.count + "人看过我");
		} else {
			visitorAvatar.setCircular(false);
			visitorAvatar.setImageResource(R.drawable.wodekongjian_kanguowo);
			visitorHint.setText(getResources().getString(R.string.whose_visit_me));
		}
	}

	/**
	 * 加载大图和头像
	 * 
	 * @param userItem
	 */
	public void loadImages(UserItem userItem) {
		loadingTag = null;
		portraitUrl = userItem.getPortraitUrl();
		zoneBackgroundUrl = userItem.getZoneBackgroundUrl();
		// A null or empty background URL falls back to room12. The portrait always goes through
		// MultimediaUtil with quanziyonghu_xiao as its placeholder, even when its URL is empty.
		if (TextUtils.isEmpty(zoneBackgroundUrl))
			backgroundView.setImageResource(R.drawable.room12);
		else {
			MultimediaUtil.loadBigImage(zoneBackgroundUrl, backgroundView, 0,
					imageLoadingListener);
		}
		MultimediaUtil.loadImage(portraitUrl, portraitView,
				R.drawable.quanziyonghu_xiao);
	}

	public void bindUser(UserItem user) {
		if (user != null) {
			// In another user's zone the action button's visibility is left unchanged.
			if (XmppUtils.getCurrentUserName().equals(user.getUsername())) {
				visitorLayout.setVisibility(VISIBLE);
				actionButton.setVisibility(GONE);
			} else
				visitorLayout.setVisibility(GONE);
			// A null user changes nothing; otherwise bindUserInfo reloads the images and refills
			// the text.
			portraitUrl = user.getPortraitUrl();
			bindUserInfo(user);
		}
		
	}
}
