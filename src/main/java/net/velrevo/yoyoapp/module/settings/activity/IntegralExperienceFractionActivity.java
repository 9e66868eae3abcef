/*
 * Pages through experience score records in a CircleListViewBaseActivity list. Each request asks
 * for 10 entries of type "1" at currentPage, and IntegralExperienceResponseHandler handles the
 * reply. Refresh resets the page to 1, and load-more increments it before requesting. fractionList
 * is the list given to the adapter. The right title button opens IntegralCommonHTMLActivity with
 * type 0, which shows the experience score pages.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.settings.entity.IntegralExperienceFractionItem;

public class IntegralExperienceFractionActivity extends
		CircleListViewBaseActivity {
	/**
	 * Page counter that starts at 1 and is shared by the first load, refresh and load-more.
	 */
	int currentPage = 1;
	TextView jingyanText;
	List<IntegralExperienceFractionItem> fractionList = new ArrayList<IntegralExperienceFractionItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		jingyanText = (TextView) findViewById(R.id.jingyan_text);
	}

	@Override
	protected void bindData() {
		// The adapter is given fractionList and is installed before super.bindData runs.
		setListAdapter(new net.velrevo.yoyoapp.module.settings.adapter.IntegralExperienceAdapter(
				this, fractionList));
		super.bindData();
		setTitle(getString(R.string.experience_integral_title));
		setRightImage(R.drawable.integral_btn_selector);
		getListView().setDivider(null);
		getListView().setSelector(R.drawable.nothing);
		// The first page is requested with the loading hint showing.
		LoadingHint.showHint(getContext());
		requestFractions(currentPage);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		currentPage = 1;
		requestFractions(currentPage);
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// Example: after the first load of page 1, two load-mores request pages 2 and 3.
		currentPage++;
		requestFractions(currentPage);
	}

	public void requestFractions(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the page as its decimal string, so page 3 becomes "3".
		params.put("currentPage", new StringBuilder(String.valueOf(page))
				.toString());
		params.put("pageSize", "10");
		params.put("type", "1");
		YoYoClient.startRequestHadId(ApiUrls.integralExperienceFractionUrl(),
				params, fractionHandler);
	}

	private ResponeHandler<IntegralExperienceFractionItem> fractionHandler = new IntegralExperienceResponseHandler(
			this);

	@Override
	protected void handleRightButtonClicked() {
		super.handleRightButtonClicked();
		// Type 0 opens the experience pages, which match this list's title.
		IntegralCommonHTMLActivity.launch(getContext(), 0);

	}
}
