/*
 * Shows a chat's images in an expandable list, grouped by date, on a black screen with no search
 * bar. launch passes the images as a parcelable list under "imageInfos", and getIntentData reads
 * that list back. bindData then labels each image with getDateLabel, groups the images into
 * dateKeys and imagesByDate, and hands both to AlbumAdapter. The screen opens and closes with
 * matching bottom slide animations.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.friend.adapter.AlbumAdapter;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.DateTimeUtils;

public class ChatAlbumActivity  extends CircleExpandableListViewBaseActivity implements OnClickListener{
	ArrayList<ImageInfo> imageInfos;
	/**
	 * Start of the current week and month, filled in lazily by getDateLabel. Zero means not yet
	 * computed; once set, they are reused for every later call on this instance.
	 */
	private long thisWeekStart, thisMonthStart;
	/**
	 * Maps a date label to its images in input order. dateKeys holds the same labels in the order
	 * each was first seen, and that is the group order the adapter receives.
	 */
	private HashMap<String, List<ImageInfo>> imagesByDate = new HashMap<String, List<ImageInfo>>();
	private ArrayList<String> dateKeys = new ArrayList<String>();

	/**
	 * The caller gets the result in its own onActivityResult under startForResultCode. The
	 * "imageInfos" key must match the one read in getIntentData.
	 */
	public static void launch(Activity context, int startForResultCode, ArrayList<ImageInfo> imageInfos) {
		Intent intent = new Intent(context, ChatAlbumActivity.class);
		intent.putParcelableArrayListExtra("imageInfos", imageInfos);
		context.startActivityForResult(intent, startForResultCode);
		context.overridePendingTransition(R.anim.bottom_appear, R.anim.activity_no_anim);
	}

	OnClickListener itemClickListener = new AlbumItemClickListener(this);

	/**
	 * The week test runs first, so an image from this week gets the week label even though it is
	 * also in this month. For example, if the week began on the 10th and the month on the 1st, the
	 * 12th gives the week label, the 5th the month label, and anything before the 1st a
	 * formatYearMonth label. Both comparisons are strict, so a time exactly on a boundary counts
	 * as earlier.
	 */
	public String getDateLabel(long time) {
		if (thisWeekStart == 0) {
			thisWeekStart = DateTimeUtils.getWeekStart();
		}
		if (thisMonthStart == 0) {
			thisMonthStart = DateTimeUtils.getMonthStart();
		}
		if (time > thisWeekStart) {
			return "本周";
		}
		if (time > thisMonthStart) {
			return "本月";
		}
		return DateTimeUtils.formatYearMonth(time);
	}

	@Override
	protected void bindData() {
		initTitlebar();
		setTitle("聊天相册");
		AlbumAdapter albumAdapter = new AlbumAdapter(this);
		albumAdapter.setItemClickListener(itemClickListener);
		setExpandableAdapter(albumAdapter);

		if (albumAdapter != null) {
			getExpandableListView().setAdapter(albumAdapter);
		}
		getRefreshableListView().setVerticalScrollBarEnabled(false);
		getPullToRefreshView().setBackgroundResource(R.color.black);
		if (getRefreshableListView() != null)
			getRefreshableListView().setBackgroundResource(R.color.black);
		if (headerView != null)
			headerView.setBackgroundResource(R.color.black);
		getPullToRefreshView().setMode(Mode.BOTH);
		getPullToRefreshView().setHeaderLoadingViewVisible(false);
		getPullToRefreshView().setFooterLoadingViewVisible(false);
		// 按日期分组图片
		for (int i = 0; i < imageInfos.size(); i++) {
			ImageInfo imageInfo = imageInfos.get(i);
			String key = getDateLabel(imageInfo.getTime());
			List<ImageInfo> list = imagesByDate.get(key);
			if (list == null) {
				list = new ArrayList<ImageInfo>();
				imagesByDate.put(key, list);
			}
			if (!dateKeys.contains(key))
				dateKeys.add(key);
			list.add(imageInfo);
		}
		albumAdapter.setGroups(getExpandableListView(), dateKeys, imagesByDate);
	}

	@Override
	protected void findView() {
		super.findView();
		if (searchBar != null) {
			searchBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the bottom_appear transition used by launch.
		overridePendingTransition(R.anim.activity_no_anim, R.anim.bottom_disappear);
	}

	@Override
	protected void getIntentData(Intent intent) {
 		super.getIntentData(intent);
		imageInfos = intent.getParcelableArrayListExtra("imageInfos");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.black);
		setContentView(R.layout.activity_circle_base_search_expandablelistview_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
		getPullToRefreshView().setOnRefreshListener(new AlbumRefreshListener(this));
	}
}
