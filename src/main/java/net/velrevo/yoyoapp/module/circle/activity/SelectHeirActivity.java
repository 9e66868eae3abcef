/*
 * Lets the user pick one circle member to become the new owner and returns that choice to the
 * caller. Members that can become owner are loaded page by page into groupNames and groupedHeirs,
 * which the expandable adapter shows. Search calls the same API with a searchWord and its own page
 * counter, and its results are shown through heirAdapter over heirs in the search view. Item
 * listeners and response handlers are built with this activity and use the scan helpers, which
 * walk the groups in groupNames order and treat selected == 1 as chosen. The complete button
 * returns the heir with result code 100 and finishes.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.SelectHeirAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.SelectHeirExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModelList;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 
 * 在圈子成员中选择一个继承者
 */
public class SelectHeirActivity extends CircleExpandableListViewBaseActivity implements View.OnClickListener {
	
	/**
	 * Null until a selection is made; the complete button and updateRightButton(true) both read
	 * it.
	 */
	SelectHeirModel selectedHeir;
	
	String searchWord;
	
	private String circleId = "";
	
	SelectHeirAdapter heirAdapter;
	
	/**
	 * Its order sets the group order for every scan below; names with a missing or empty list in
	 * groupedHeirs are skipped.
	 */
	List<String> groupNames = new ArrayList<String>();
	
	/**
	 * Shared by reference with the expandable adapter.
	 */
	HashMap<String,List<SelectHeirModel>> groupedHeirs = new HashMap<String, List<SelectHeirModel>>();
	
	/**
	 * Backs the search-result adapter.
	 */
	List<SelectHeirModel> heirs = new ArrayList<SelectHeirModel>();
	
	/**
	 * Paging counter for search only; loadHeirs uses the base class's page.
	 */
	int currentPage = 1;
	
	boolean loading = false;
	
	ResponeHandler<SelectHeirModelList> loadHandler = new SelectHeirMembersHandler(SelectHeirActivity.this);
	
	ResponeHandler<SelectHeirModelList> searchHandler = new SelectHeirSearchHandler(SelectHeirActivity.this);
	
	/**
	 * 
	 *根据用户名找到用户信息
	 */
	SelectHeirModel findByUsername(String username){
		// A null or empty name returns null without scanning; otherwise the first match in group
		// order wins.
		if(!TextUtils.isEmpty(username))
			for (int i = 0,size = groupNames.size(); i < size; i++) {
				List<SelectHeirModel> group = groupedHeirs.get(groupNames.get(i));
				if (group == null || group.size() == 0)
					continue;
				for (int j = 0,size2 = group.size(); j < size2; j++) {
					if (username.equals(group.get(j).getUsername())) 
						return group.get(j);
				}
			}
		return null;
	}
	
	void clearOthers(SelectHeirModel selected) {
		for (int i = 0,size = groupNames.size(); i < size; i++) {
			List<SelectHeirModel> group = groupedHeirs.get(groupNames.get(i));
			if (group == null || group.size() == 0)
				continue;
			for (int j = 0,size2 = group.size(); j < size2; j++) {
				// Every entry whose username differs from the selection's is set to 0, while
				// matches, including the selection itself, keep their flag. A null username on the
				// selection throws NullPointerException.
				if (!selected.getUsername().equals(group.get(j).getUsername()))
					group.get(j).selected = 0;
			}
		}
	}
	
	void updateRightButton(boolean valid) {
		// If valid and selectedHeir.selected is 0 the text is green, if valid and selected
		// otherwise it is cl_ff, and if not valid it is green. selectedHeir must be non-null
		// whenever valid is true.
		if (valid) {
			if (selectedHeir.selected == 0)
				setRightBtnTextColor(getColor(R.color.green));
			else
				setRightBtnTextColor(getColor(R.color.cl_ff));
		}
		else
			setRightBtnTextColor(getColor(R.color.green));
			
	}

	private void loadHeirs() {
		// The list view is re-initialised before every page load.
		initListView();
		getRequestParams().clear();
		getRequestParams().put("circleId", circleId);
		getRequestParams().put(CircleConstants.currentPageKey(), getCurrentPage()+"");
		getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
		ApiRequests.getMemberListWhichCanBeNewHost(getRequestParams(), loadHandler);
	}
	
	final void searchHeirs() {
		getRequestParams().clear();
		getRequestParams().put("circleId", circleId);
		// Uses the search counter, not the base class's page, and the same API as loadHeirs with
		// searchHandler receiving the result.
		getRequestParams().put(CircleConstants.currentPageKey(), currentPage+"");
		getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
		getRequestParams().put("searchWord",searchWord);
		ApiRequests.getMemberListWhichCanBeNewHost(getRequestParams(), searchHandler);
	}
	
	final SelectHeirModel findSelected() {
		for (int i = 0,size = groupNames.size(); i < size; i++) {
			List<SelectHeirModel> group = groupedHeirs.get(groupNames.get(i));
			if (group == null || group.size() == 0)
				continue;
			for (int j = 0,size2 = group.size(); j < size2; j++) {
				// Returns the first entry flagged 1 in group order, or null if none is flagged.
				if (group.get(j).selected == 1) 
					return group.get(j);
			}
		}
		return null;
	}
	

	@Override
	protected void bindData() {
		initHeaderViews();
		setAdapter(new SelectHeirExpandableAdapter(this, groupNames, groupedHeirs));
		// heirs and the two int arguments are passed unchanged.
		heirAdapter = new SelectHeirAdapter(SelectHeirActivity.this, heirs, 1, 0);
		setLayoutMode(1);
		// The search view shows heirAdapter, while the main expandable list uses the grouped
		// adapter set above.
		searchView.setAdapter(heirAdapter);
		searchView.setHint(R.string.please_input_member_keyword);
		super.bindData();
		setTitle(getResources().getString(R.string.choose_new_circle_manager));
		setRightBtnText(getString(R.string.complete));
		// The loading hint is shown before the first page request.
		LoadingHint.showHint(this);
		loadHeirs();
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		if(intent != null){
			circleId = intent.getStringExtra("circleId");
		}
	}

	@Override
	public void onLoadEmpty() {
	}
	
	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();
		if (selectedHeir == null)
			ToastUtil.showToast(getString(R.string.select_new_master));
		else{
			Intent intent = new Intent();
			// The user id goes under the "username" key, which RetirementApplyActivity stores as
			// heirUserId.
			intent.putExtra("username", selectedHeir.userId);
			intent.putExtra("nickname", selectedHeir.nickname);
			intent.putExtra("portrait_url", selectedHeir.portraitUrl);
			// Result code 100 matches the request code the caller uses, although the caller checks
			// only the request code.
			setResult(100, intent);
			finish();
		}
	}
	
	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		loadHeirs();
	}
    @Override
    protected void onPullUpRefresh() {
    	loadHeirs();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_circle_base_search_expandablelistview_yoyo);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	/**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	protected void setListener() {
		super.setListener();
		((SelectHeirExpandableAdapter)getAdapter()).setListener(new SelectHeirItemListener(SelectHeirActivity.this));
		// heirAdapter must already exist, so bindData has to run before this.
		heirAdapter.setListener(new SelectHeirItemSelectListener(SelectHeirActivity.this));
		searchView.setOnSearchClickListener(new SelectHeirSearchClickListener(SelectHeirActivity.this));
		searchView.setOnRefreshListener(new SelectHeirRefreshListener(SelectHeirActivity.this));
	}
}
