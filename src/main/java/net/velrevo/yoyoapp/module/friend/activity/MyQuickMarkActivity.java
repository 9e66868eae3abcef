/*
 * Shows a QR card for one user. The user comes from the "userItem" extra or, failing that, the
 * current XMPP user. The card shows the portrait, the nickname and a badge row, then builds a QR
 * code whose content is a scheme URL wrapping a Base64-encoded channel link. userItem is set in
 * getIntentData and read by bindData and onQrLoaded, so getIntentData has to run before either of
 * them. The background style cycles through styleDrawables, and its index is saved to user
 * preferences.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.BadgeItem;
import net.velrevo.yoyoapp.ui.BadgeView;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.MemberGradeIcons;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MyQuickMarkActivity extends BaseQuickMarkerActivity {
	/**
	 * Null until getIntentData runs; after that it holds either the parceled user or the current
	 * user.
	 */
	private UserItem userItem = null;

	private BadgeView badgeView;

	public static void start(Context context ,UserItem userItem){
		Intent intent = new Intent(context, MyQuickMarkActivity.class);
		// The cast requires UserItem to implement Parcelable; if it does not, this line throws
		// ClassCastException.
		intent.putExtra("userItem", (android.os.Parcelable) userItem);
		context.startActivity(intent);
	}
	/**
	 * 显示用户的性别,会员级别,人气&积分等级,达人标志
	 */
	private void buildBadges(UserItem item) {
		// Holds a mix of drawable ids and BadgeItem objects, in display order: gender, member
		// grade, popularity level, talent mark. Only gender 0 picks the first gender icon; every
		// other value gets the second.
		List<Object> tmp = new ArrayList<Object>();
		// 性别
		tmp.add(item.getGender() == 0 ? R.drawable.yonghu_nv : R.drawable.yonghu_nan);
		// 会员级别
		YoYoEnum.MemberGrade grade = item.getMemberGrade();
		if (grade != null)
			tmp.add(MemberGradeIcons.getGradeIcon(grade));
		// 人气等级
		int pieceCount = item.getPointgrade();
		// Only positive levels get a badge; a level of 7 shows the anchor drawable with the text
		// "7".
		if (pieceCount > 0) {
			BadgeItem fanItem = new BadgeItem(badgeView);
			fanItem = new BadgeItem(badgeView);
			fanItem.badgeAnchor = R.drawable.yonghu_dengji;
			fanItem.badgeText = pieceCount + "";
			tmp.add(fanItem);
		}
		// 是否为达人
		if (item.isCircleTalent()) {
			tmp.add(R.drawable.yonghu_daren);
		}
		badgeView.setItems(tmp);
	}

	@Override
	protected void onViewsBound() {
		// Uses the current user's name even when another user is shown; for the user name u1 it
		// yields "qRCode" + "u1" + ".jpg".
		qrContent = "qRCode" + XmppUtils.getCurrentUserName() + ".jpg";
	}

	@Override
	protected void bindData() {
		super.bindData();

		MultimediaUtil.loadImage(userItem.getPortraitUrl(), portraitView, R.drawable.quanziyonghu_xiao);
		nameTextView.setText(userItem.getNickname());
		buildBadges(userItem);

	}

	@Override
	protected void onQrLoaded() {
		// The QR content points at the shown user's channel, the current user's by default.
		String nickName = userItem.getUsername();

		String urlFirst = "ToZoneActivity?username="; // 查看个人频道
		// getBytes uses the platform default charset, and the Base64.DEFAULT output is appended
		// after the scheme prefix unchanged.
		byte[] encodeByteArray = Base64.encode((urlFirst + nickName).getBytes(), Base64.DEFAULT);
		String url="smic://"+new String(encodeByteArray);
		generateQrCode(userItem.getPortraitUrl(), R.drawable.quanziyonghu_xiao9, url);
	}

	@Override
	protected void onStyleChanged() {
		selectedStyle++;
		// Wraps the index around: with three styles it goes 0, 1, 2, then back to 0.
		if (selectedStyle == styleDrawables.length) {
			selectedStyle = 0;
		}

		qrImageView.setBackgroundResource(styleDrawables[selectedStyle]);
		AppPrefs.putUserString("qr_bgNum", selectedStyle + "");
	}

	@Override
	protected void findView() {
		super.findView();
		badgeView=(BadgeView)findViewById(R.id.my_quickmack_badgeView);
	}

	@Override
	protected void getIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extra is read only when present, and the null check below also covers an extra that
		// holds null.
		if (bundle != null && bundle.containsKey("userItem")) // 系统中某个用户的
			userItem = bundle.getParcelable("userItem");
		if (userItem == null) // 当前用户(默认)
			userItem = XmppUtils.getCurrentUser();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quickmack_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

}
