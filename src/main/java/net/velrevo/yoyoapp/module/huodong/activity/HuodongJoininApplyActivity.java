/*
 * Lists the people who applied to join an activity. getIntentData reads the activity id and
 * requests the list at once, and refresh and loadMore repeat the same request. bindData builds the
 * adapter over the applicants list, and setListener attaches a click listener to that adapter.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.huodong.adapter.JoininApplyAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongJoininApplyBean;

/**
 * 申请加入列表
 */
public class HuodongJoininApplyActivity extends CircleListViewBaseActivity {

	/**
	 * Static, so every instance of this screen shares it; the last getIntentData to run decides
	 * which activity all of them reload.
	 */
	private static String huodongId;
	List<HuodongJoininApplyBean> applicants = new ArrayList<HuodongJoininApplyBean>();
	/**请求申请人列表数据的回调**/
	private ResponeHandler<HuodongJoininApplyBean> applyHandler = new ApplicantsHandler(this);
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// The layout is set before super.onCreate so the views already exist when the base
		// onCreate runs.
		setContentView( R.layout.activity_circle_basecircle_listview_yoyo );
		super.onCreate( savedInstanceState );
	}
	
	/**加载申请人数据**/
	public void loadApplicants( String objectId ) {
		startLoading();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("objectId", objectId);
		
		YoYoClient.startRequestHadId( ApiUrls.getJoininApplyListUrl(), map, applyHandler );
	}
	
	@Override
	protected void refresh() {
		super.refresh();
		loadApplicants( huodongId );
	}
	
	@Override
	protected void loadMore() {
		// Calls super.refresh, not super.loadMore, and sends the same request with only objectId,
		// so loading more fetches the full list again.
		super.refresh();
		loadApplicants( huodongId );
	}
	
	
	@Override
	protected void bindData() {
		hideFooter();// 没有页脚
		getListView().setHeaderDividersEnabled(false);
		
		JoininApplyAdapter adapter = new JoininApplyAdapter( this , applicants );
		setAdapter(adapter);
		
		super.bindData();
		
		setTitle("");
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			huodongId = bundle.getString( "huodongId" );
		}
		
		LoadingHint.showHint(getContext());
		loadApplicants( huodongId );
	}
	
	@Override
	protected void findView() {
		super.findView();
	}
	
	/**
	 * Casts getAdapter to JoininApplyAdapter, which holds only after bindData has called
	 * setAdapter.
	 */
	@Override
	protected void setListener() {
		super.setListener();
		( (JoininApplyAdapter) getAdapter() ).setListener( new ApplicantClickListener(this) );
	}
}
