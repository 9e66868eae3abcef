/*
 * Builds a sending-screen panel with a toggle that shows or hides a RecommendFriendSeeView and a
 * location label. Tapping the label either asks for the current place or clears one already
 * chosen. The toggle state lives in isChecked, and the chosen place lives in locationInfo together
 * with hasLocation. LocationResultHandler writes into locationInfo and calls initSelectedLocation,
 * while initLocationView undoes both. The owner reads the results through getIsCheck, hasLocation
 * and getLocationBean.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.common.LocationCallBack;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.topic.bean.Location;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.LocationSettingUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class AddSyncAndLocationView extends RelativeLayout implements View.OnClickListener {
	private View locLineView;
	private View syncView;
	private View tempView;
	private TextView locationTextView;
	private ImageView shareCheckImageView;
	private boolean isChecked = false;
	private boolean hasLocation = false;
	private RecommendFriendSeeView recommendFriendSeeView;
	/**
	 * Counts every tap on the location label, including taps that clear a chosen place;
	 * LocationResultHandler shows its failure toast only once this reaches 3.
	 */
	int clickLocationCount = 0;
	private LocationCallBack locationCallBack;
	private Context context;
	public AddSyncAndLocationView(Context context) {
		super(context);
		locationCallBack = new LocationResultHandler(this);
		init(context);
	}

	public AddSyncAndLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		locationCallBack = new LocationResultHandler(this);
		init(context);
	}

	/**
	 * The context must be an Activity for the cast in the lookup branch to succeed. A tap while a
	 * place is shown clears it instead of looking up a new one, and a lookup's result arrives
	 * later through locationCallBack.
	 */
	private void handleLocationTextViewClickListener() {
		if (hasLocation) {
			initLocationView();
		} else {
			LocationSettingUtils.checkLocationSetting((Activity) context);
			new LocationHelper(getContext(), locationCallBack);
		}
		clickLocationCount++;
	}

	/**
	 * Turning the toggle on shows the recommend view and gives the divider a 10dp top margin;
	 * turning it off hides the view and sets the margin to 0.
	 */
	private void handleShareCheck() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locLineView.getLayoutParams();
		if (isChecked) {
			shareCheckImageView.setImageDrawable(getResources().getDrawable(R.drawable.kaiguang_off));
			isChecked = false;
			recommendFriendSeeView.setVisibility(View.GONE);
			params.topMargin = 0;
		} else {
			shareCheckImageView.setImageDrawable(getResources().getDrawable(R.drawable.kaiguang_on));
			isChecked = true;
			recommendFriendSeeView.setVisibility(View.VISIBLE);
			params.topMargin = DisplayUtils.dpToPx(10.0F);
		}
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.item_topicpost_send_syncfriendcircleview_yoyo, null);
		this.addView(view);
		syncView = view.findViewById(R.id.sync_view);
		tempView=view.findViewById(R.id.temp_view);
		// 初始化控件
		shareCheckImageView = (ImageView) view.findViewById(R.id.addshare_check);
		recommendFriendSeeView = (RecommendFriendSeeView) view.findViewById(R.id.recommend_friend_see_view);
		locationTextView = (TextView) view.findViewById(R.id.location_textview);
		locLineView = view.findViewById(R.id.loc_line_view);
		setClickListener();
	}

	/**
	 * Unlike a tap, this sets only the image and the divider margin for the current isChecked and
	 * leaves the recommend view's visibility as it is.
	 */
	private void initShareCheck() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locLineView.getLayoutParams();
		// 更新ui
		if (isChecked) {
			shareCheckImageView.setImageDrawable(getResources().getDrawable(R.drawable.kaiguang_on));
			params.topMargin = DisplayUtils.dpToPx(10.0F);
		} else {
			shareCheckImageView.setImageDrawable(getResources().getDrawable(R.drawable.kaiguang_off));
			params.topMargin = DisplayUtils.dpToPx(0.0F);
		}
	}

	private void setClickListener() {
		shareCheckImageView.setOnClickListener(this);
		locationTextView.setOnClickListener(this);
	}

	public boolean getIsCheck() {
		return isChecked;
	}

	public Location getLocationBean() {
		return locationInfo;
	}

	public RecommendFriendSeeView getRecommendView() {
		return recommendFriendSeeView;
	}

	public boolean hasLocation() {
		return hasLocation;
	}

	/**
	 * Restores the prompt text and icon and forgets the place; the icon is sized by a_30 on both
	 * sides with a third of that as padding, e.g. 90px wide gives 30px.
	 */
	public void initLocationView() {
		int width = (int) getResources().getDimension(R.dimen.a_30);
		int height = (int) getResources().getDimension(R.dimen.a_30);
		locationTextView.setBackgroundResource(R.drawable.bg_e6_allcorner_xml);
		locationTextView.setText(getResources().getString(R.string.show_location));
		ViewUtils.setLeftDrawable(locationTextView, getResources().getDrawable(R.drawable.huodongdidian), width, height,
				width / 3);
		hasLocation = false;
		locationInfo = null;
	}

	/**
	 * Package-private so LocationResultHandler can fill it in place; that handler reuses an
	 * existing object, so a later lookup updates the same instance getLocationBean returned.
	 */
	Location locationInfo;
	/**
	 * Needs a non-null location because its info field becomes the label text; setting hasLocation
	 * makes the next label tap clear the place.
	 */
	public void initSelectedLocation(Location locationInfo) {
		this.locationInfo = locationInfo;
        int width = (int) getResources().getDimension(
                R.dimen.a_30);
        int height = (int) getResources().getDimension(
                R.dimen.a_30);
		locationTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		locationTextView.setText(locationInfo.info);
		ViewUtils.setLeftDrawable(locationTextView, getResources().getDrawable(R.drawable.fayan_didian),
				width, height, width / 3);
		hasLocation = true;
	}

	public boolean isChanged() {
		if (locationInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addshare_check:
			handleShareCheck();
			break;
		case R.id.location_textview:
			handleLocationTextViewClickListener();
			break;
		default:
			break;
		}
	}

	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		initShareCheck();
	}

	public void setSyncViewVisible(int visibility){
		syncView.setVisibility(visibility);
	}
	/**
	 * Type 1 shows the sync row, spacer, recommend view and divider. Type 2 adds 15dp top margins
	 * to the recommend view and label, shows the sync row and recommend view, and hides the spacer
	 * and the divider made visible just above. Any other value keeps the divider's space but hides
	 * it, hides the other three, and sets a 5dp label margin. Margins set by one call remain in
	 * effect for later calls.
	 */
	public void setViewVisible(int syncType) {
		locLineView.setVisibility(View.VISIBLE);
		if (syncType == 1) {
			syncView.setVisibility(View.VISIBLE);
			tempView.setVisibility(View.VISIBLE);
			recommendFriendSeeView.setVisibility(View.VISIBLE);
		} else if (syncType == 2) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recommendFriendSeeView
					.getLayoutParams();
			params.topMargin = DisplayUtils.dpToPx(15.0F);
			RelativeLayout.LayoutParams locLayoutParams = (RelativeLayout.LayoutParams) locationTextView
					.getLayoutParams();
			locLayoutParams.topMargin = DisplayUtils.dpToPx(15.0F);
			syncView.setVisibility(View.VISIBLE);
			tempView.setVisibility(View.GONE);
			recommendFriendSeeView.setVisibility(View.VISIBLE);
			this.locLineView.setVisibility(View.GONE);
		} else {
			locLineView.setVisibility(View.INVISIBLE);
			syncView.setVisibility(View.GONE);
			tempView.setVisibility(View.GONE);
			recommendFriendSeeView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams locLayoutParams = (RelativeLayout.LayoutParams) locationTextView
					.getLayoutParams();
			locLayoutParams.topMargin = DisplayUtils.dpToPx(5.0F);
		}
	}

	public void showSyncView(int visibility){
		syncView.setVisibility(visibility);
	}

	/**
	 * Acts on tempView, the spacer, while showSyncView and setSyncViewVisible both act on
	 * syncView.
	 */
	public void showSyncViwe(int visibility){
		tempView.setVisibility(visibility);
	}
}
