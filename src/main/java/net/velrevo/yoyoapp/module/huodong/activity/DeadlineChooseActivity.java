/*
 * Shows a list of registration-deadline choices for an event, trimmed by how many hours remain
 * before the event starts. The start time and reference clock come from the launching intent, and
 * the full option list comes from a string-array resource. bindData feeds the trimmed prefix of
 * that list into a plain ArrayAdapter. Item taps and the title bar's button go to separate
 * listener objects that are given this activity.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 报名截止时间选择界面
 */
public class DeadlineChooseActivity extends BaseActivity {

	/** 标题栏组件 */
	private Titlebar titlebar;
	/** 时间选择列表 */
	private ListView timeList;
	/** 选项列表 */
	List<String> endTimeOptions;
	/** 当前系统时间 */
	private long systemTime;
	/** 活动开始时间 */
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_time_choose_yoyo);
	}

	/** 根据活动开始时间与系统时间相差的小时数，确定报名截止时间的选项 */
	public List<String> getDeadlineOptions(long startTime, long systime) {
		List<String> tempList = new ArrayList<String>();

		// Whole hours until the start, truncated by integer division. A 10-hour gap is 36,000,000
		// ms / 3,600,000 = 10, which falls in the 8 to 25 band and yields the first three options.
		// A gap of 4 h 59 min gives 4, and a start already in the past gives a negative number;
		// both yield only the first option.
		int duration = (int) ((startTime - systime) / (3600 * 1000));

		// Each band returns a prefix view of endTimeOptions, so the resource array must hold at
		// least seven entries or subList throws. endTimeOptions must already be set, and bindData
		// assigns it before calling this method.
		if (duration < 5) {
			tempList = endTimeOptions.subList(0, 1);
		} else if (5 <= duration && duration < 8) {
			tempList = endTimeOptions.subList(0, 2);
		} else if (8 <= duration && duration < 26) {
			tempList = endTimeOptions.subList(0, 3);
		} else if (26 <= duration && duration < 74) {
			tempList = endTimeOptions.subList(0, 4);
		} else if (74 <= duration && duration < 170) {
			tempList = endTimeOptions.subList(0, 5);
		} else if (170 <= duration && duration < 338) {
			tempList = endTimeOptions.subList(0, 6);
		} else if (338 <= duration && duration < 722) {
			tempList = endTimeOptions.subList(0, 7);
		} else {
			// At 722 hours or more, every configured option is offered.
			tempList = endTimeOptions;
		}

		return tempList;
	}

	@Override
	protected void findView() {
		super.findView();

		titlebar = (Titlebar) findViewById(R.id.titlebar);
		timeList = (ListView) findViewById(R.id.time_list);
	}

	@Override
	protected void getIntentData(Intent intent) {
		// The start time arrives as a numeric string, so a missing or non-numeric extra makes
		// parseLong throw. When no systime extra is present, the current time from XmppUtils is
		// used instead.
		startTime = Long.parseLong(intent.getStringExtra("startTime"));
		systemTime = intent.getLongExtra("systime",
				XmppUtils.getCurrentTime());
	}

	@Override
	protected void bindData() {
		super.bindData();

		endTimeOptions = Arrays.asList(getResources().getStringArray(
				R.array.huodong_signup_end_time_array));
		titlebar.setTitle(getString(R.string.signup_time));
		timeList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_deadline_yoyo, R.id.deadline,
				getDeadlineOptions(startTime, systemTime)));
	}

	@Override
	protected void setListener() {
		super.setListener();

		timeList.setOnItemClickListener(new DeadlineItemClickListener(this));
		titlebar.setOnButtonClickListener(new DeadlineChooseBackListener(this));
	}
}
