/*
 * Shows the list of credit-point detail records, paged by page number with ten records a page and
 * a fixed type of 2 sent to the detail URL. bindData sets up the adapter over the items list,
 * hides the pull header on the first empty load and requests the current page; pull-down returns
 * to page 1 and pull-up moves to the next page. Replies go to the handler field, which is built
 * with this activity.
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
import net.velrevo.yoyoapp.module.settings.adapter.TrustworthinessAdapter;
import net.velrevo.yoyoapp.module.settings.entity.IntegralTrustworthinessItem;

/**
 * 优游积分-信义分
 *
 */
public class IntegralTrustworthinessActivity extends CircleListViewBaseActivity{

	TextView hintText;
	int currentPage = 1;
	List<IntegralTrustworthinessItem> items = new ArrayList<IntegralTrustworthinessItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	@Override
	protected void findView(){
		super.findView();
		hintText = (TextView)findViewById(R.id.jingyan_text);
	}

	@Override
	protected void bindData() {
		// The adapter is set before super.bindData runs and is given the same items list that this
		// activity keeps.
		setListAdapter(new TrustworthinessAdapter(this, items));
		super.bindData();
		hintText.setText(getString(R.string.not_join_huodong));
		setTitle(getString(R.string.credit_integral_title));
		setRightImage(R.drawable.integral_btn_selector);
		getListView().setDivider(null);
		getListView().setSelector(R.drawable.nothing);
		// On the first load with nothing shown, the pull header's loading view is hidden and the
		// loading hint below is shown instead.
		if(currentPage == 1 && items.size() == 0){
			getRefreshListView().setHeaderLoadingViewVisible(false);
		}
		LoadingHint.showHint(getContext());
		requestPage(currentPage);
	}

	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		currentPage = 1;
		requestPage(currentPage);
	}

	@Override
	protected void onPullUpRefresh() {
		super.onPullUpRefresh();
		currentPage += 1;
		requestPage(currentPage);
	}

	@Override
	protected void handleRightButtonClicked() {
		super.handleRightButtonClicked();
		// The right button opens the points help page with code 1.
		IntegralCommonHTMLActivity.launch(getContext(), 1);
	}

	public void requestPage(int page) {
		// Builds a fresh map on every call, so no values carry over from a previous request.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentPage", page + "");
		params.put("pageSize", "10");
		params.put("type", 2 + "");
		YoYoClient.startRequestHadId(ApiUrls.getIntegralDetailUrl(), params, handler);
	}

	private ResponeHandler<IntegralTrustworthinessItem> handler = new IntegralTrustworthinessHandler(this);
}
