/*
 * Lets the user view, remove and submit up to two impression tags for a friend, alongside the
 * friend's avatar, name and a paged grid of available tags. The friend comes from the intent
 * either as a serialized item or as a user name; with only a name, onCreate shows a loading hint
 * and asks ContactActionUtil for personal info through a callback. The chosen tags live in
 * selectedImpressions, which the two header slots and every page adapter share, so
 * updateImpressionViews refreshes all pages after each change. When the friend's valid-date count
 * is above zero, the screen is locked: the picker, delete icons and submit button are hidden and a
 * remaining-days message is shown. A removal sets modified, and finish then asks for confirmation
 * before closing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.ImpressionGridAdapter;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItemListResponse;
import net.velrevo.yoyoapp.module.friend.been.MeToFriendImpressionResponse;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.PointSelectedView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.ViewPagerFixed;
import net.velrevo.yoyoapp.ui.faceview.FacePagerAdapter;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 自定义对好友的印象
 *
 */
@SuppressLint("DefaultLocale")
public class AddImpressionActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Key under which startWithUserName stores the name; getIntentData reads it back with the same
	 * key.
	 */
	private static final String EXTRA_USER_NAME="userName";

	/**
	 * A null name starts nothing. Otherwise the activity receives only the name and must load the
	 * friend's details itself in onCreate.
	 */
	public static void startWithUserName(Context context,String userName){
		if(userName==null){
			return;
		}
		Intent intent=new Intent(context,AddImpressionActivity.class);
		intent.putExtra(EXTRA_USER_NAME, userName);
		context.startActivity(intent);
	}
	
	/**
	 * A null item starts nothing. The item travels as a Serializable extra under "friendItem", the
	 * key getIntentData checks for.
	 */
	public static void startWithFriendItem(Context context,ImpressionFriendItem item){
		if(item==null){
			return;
		}
		Intent intent=new Intent(context,AddImpressionActivity.class);
		intent.putExtra("friendItem", item);
		context.startActivity(intent);
	}
	
	private Titlebar titlebar;
	private ConfirmDialog confirmDialog;
	private RoundedImageView avatarView;
	private TextView nameTextView;
	private TextView impression1NameView;
	private TextView impression2NameView;
	private TextView titleTextView;
	private View nothingLayout;
	private View addedLayout;
	private View impressionLayout;
	private View impression1Layout;
	private View impression1DeleteView;
	private View impression2Layout;
	private View impression2DeleteView;
	private View surplusHintView;
	private View lockIconView;
	private View surplusTimeLayout;
	private View howOftenLayout;
	private TextView surplusTimeTextView;
	private TextView addHintTextView;
	/**
	 * One list shared by the header slots and every ImpressionGridAdapter built in buildPages, so
	 * removing an entry here changes what all of them show on the next refresh.
	 */
	private List<ImpressionItem> selectedImpressions = new ArrayList<ImpressionItem>();// 选中的好友印象
	/**
	 * Reused by every request method; each one clears it first, so a request carries only its own
	 * keys.
	 */
	private Map<String,String> requestParams=new HashMap<String,String>();
	List<View> pageViews=new ArrayList<View>();
	ImpressionFriendItem friendItem;
	private String userName;
	List<ImpressionItem> impressionItems;
	/**
	 * Set by removeImpression and cleared on submit or on confirmed exit; finish reads it to
	 * decide whether to show the confirm dialog.
	 */
	boolean modified;
	
	int gridPaddingTop;
	int pageWidth;
	int pageHeight;
	/**
	 * Multiplied by the four lines per page in buildPages to give the number of tags per page.
	 */
	int rowCount;
	
	//写滑动的Layout
	ViewPager viewPager;
	PointSelectedView pointSelectedView;
	
	private ResponeHandler<Response> saveHandler=new ImpressionRequestHandler(this);
	
	private ResponeHandler<MeToFriendImpressionResponse> friendImpressionHandler=new FriendImpressionHandler(this);

	ResponeHandler<ImpressionItemListResponse> impressionListHandler=new ImpressionItemListHandler(this);

	
	/**
	 * Notifies every page adapter, then rebuilds the header from the list. With tags, slot one
	 * always shows, slot two only when there are two, and the remaining-slot hint only when
	 * unlocked with fewer than two. A null or empty list shows the empty layout and hides the
	 * submit button and how-often layout.
	 */
	void updateImpressionViews(List<ImpressionItem> selectList){
		//刷新一下gridviews
		if(pageViews!=null&&pageViews.size()!=0){
			for(View view:pageViews){
				// The cast holds because buildPages only adds GridViews whose adapter is an
				// ImpressionGridAdapter.
				BaseAdapter adapter=(BaseAdapter) ((GridView)view).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
		if (selectList != null && selectList.size() != 0) {
			howOftenLayout.setVisibility(View.VISIBLE);
			if (!isFriendLocked()) {// 加在右上角
				titlebar.getRightTextButton().setVisibility(View.VISIBLE);
			} else {
				titlebar.getRightTextButton().setVisibility(View.GONE);
			}
			int selectedLength = selectList.size();
			nothingLayout.setVisibility(View.GONE);
			impressionLayout.setVisibility(View.VISIBLE);
			titleTextView.setText(String.format(
					"", selectedLength));
			// Index 0 exists because this branch requires a non-empty list.
			impression1NameView.setText(selectList.get(0).getName());
			if (selectedLength == 1) {// 只有一个标签
				impression2Layout.setVisibility(View.GONE);
			} else {// 有两个标签
				impression2Layout.setVisibility(View.VISIBLE);
				impression2NameView.setText(selectList.get(1).getName());
			}
			if(isFriendLocked()||selectedLength==2){
				surplusHintView.setVisibility(View.GONE);
			}else{
				surplusHintView.setVisibility(View.VISIBLE);
			}
		} else {// 啥都没有
			titleTextView.setText(""
			);
			nothingLayout.setVisibility(View.VISIBLE);
			impressionLayout.setVisibility(View.GONE);
			titlebar.getRightTextButton().setVisibility(View.GONE);
			howOftenLayout.setVisibility(View.GONE);
		}
	}

	/** 绑定好友基本信息 */
	final void bindFriendInfo() {
		if(friendItem!=null){
			MultimediaUtil.loadImage(friendItem.getPortraitUrl(),
					avatarView, R.drawable.quanziyonghu_xiao);
			nameTextView.setText(friendItem.getNickname());
		}
	}
	
	/**
	 * Cuts the items into pages of rowCount*4 tags, each a four-column GridView whose adapter
	 * shares selectedImpressions and reports deletions to this activity. It then hands the pages
	 * to the ViewPager and sets the indicator's page count. A null or empty list returns early and
	 * keeps any existing pages.
	 */
	void buildPages(List<ImpressionItem> items){
		if(items==null||items.size()==0){
			return;
		}
		pageViews.clear();
		//切分数据
		Integer linePerPage=4;
		int itemNum=rowCount*linePerPage;
		// With rowCount 2, itemNum is 8; 19 items give ceil(19/8.0) = 3 pages covering 0-8, 8-16
		// and 16-19.
		int pageNum= (int) Math.ceil(items.size()*1.0f/itemNum);
		int start=0;
		int end=0;
		for(int i=0;i<pageNum;i++){
			List<ImpressionItem> pageItems=null;
			// Every page but the last holds exactly itemNum items; the last takes whatever remains
			// up to items.size(), so it may be shorter.
			if(i!=pageNum-1){
				end=start+itemNum;
				pageItems=items.subList(start, end);
			}else{
				pageItems=items.subList(start, items.size());
			}
			
			GridView gridView=new GridView(getContext());
			gridView.setPadding(DisplayUtils.dpToPx(10.0F),gridPaddingTop,DisplayUtils.dpToPx(10.0F),0);
			ImpressionGridAdapter adapter=new ImpressionGridAdapter(selectedImpressions);
			adapter.setListener(new ImpressionDeleteListener(this));

			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(DisplayUtils.dpToPx(15.0F));
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			pageViews.add(gridView);
			adapter.setImpressions(pageItems);
			// On the last page end is not advanced, but the loop stops there, so the stale start
			// is never used.
			start=end;
		}
		
		pointSelectedView.setPageCount(pageViews.size());
		viewPager.setAdapter(new FacePagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Leap if divisible by 4 and not by 100, or divisible by 400; a year divisible by 100 but not
	 * by 400 is not leap.
	 */
	public static boolean isLeapYear(int year){
		return (year%4 == 0 && year%100 != 0 ) || (year%400 == 0) ;
	}

	@SuppressLint("DefaultLocale")
	final void refreshView() {
		int validDay = 0;
		bindFriendInfo();
		List<ImpressionItem> selectList = null;
		if (friendItem != null) {
			selectList = friendItem.getImpressions();
			validDay = friendItem.getValidDate();
			addedLayout.setVisibility(View.VISIBLE);
		}
		if (selectList != null) {
			// The shared list is replaced only when the friend supplies a list; otherwise the
			// current selection is kept.
			selectedImpressions.clear();
			selectedImpressions.addAll(selectList);
		}
		updateImpressionViews(selectList);
	
		if (isFriendLocked()) {
			LoadingHint.hideHint();
			// 锁定状态
			lockIconView.setVisibility(View.VISIBLE);
			addHintTextView.setVisibility(View.GONE);
			impression1DeleteView.setVisibility(View.GONE);
			impression2DeleteView.setVisibility(View.GONE);
			
			// Hiding the pager here also skips posting ViewPagerPostRunnable at the end of this
			// method.
			viewPager.setVisibility(View.GONE);
			pointSelectedView.setVisibility(View.GONE);
			
			howOftenLayout.setVisibility(View.GONE);
			surplusTimeLayout.setVisibility(View.VISIBLE);
			String gender = "";
			if (friendItem != null) {
				gender =friendItem.getGender() == 0 ? "" : "" ;
			}
			String text=String.format("还有%d天才能修改对%s的印象", validDay,gender);
			surplusTimeTextView.setText(text);
		} else {
			addHintTextView.setVisibility(View.VISIBLE);
			surplusTimeLayout.setVisibility(View.GONE);
			lockIconView.setVisibility(View.GONE);
		}
		// The runnable goes onto the pager's message queue instead of running inline, and only
		// while the pager is shown.
		if(viewPager.getVisibility()!=View.GONE){
			viewPager.post(new ViewPagerPostRunnable(this));
		}
	}

	/**
	 * Locked means a friend item exists and its valid-date count is positive; with no friend item
	 * the screen counts as unlocked.
	 */
	private boolean isFriendLocked() {
		return friendItem != null && friendItem.getValidDate() > 0;
	}

	/**
	 * Sends the friend's username and the chosen tag ids joined by commas to the save URL. Nothing
	 * is sent without a friend or with no tags selected.
	 */
	private void submitImpressions() {
		if(friendItem==null||selectedImpressions.size()==0){
			return;
		}
		LoadingHint.showHint(getContext());
		requestParams.clear();
		requestParams.put("friendUserId", friendItem.getUsername());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < selectedImpressions.size(); i++) {
			String id=selectedImpressions.get(i).getId();
			// A null id is skipped, but the comma depends only on position, so ids a, b, null
			// produce "a,b,".
			if(id!=null){
				sb.append(id);
				if(i!=selectedImpressions.size()-1){
					sb.append(",");
				}
			}
		}
		requestParams.put("impressionId", sb.toString());
		YoYoClient.startRequestHadId(ApiUrls.getSaveImpressionUrl(), requestParams , saveHandler);
	}

	/**
	 * Uses the default Calendar's actual maximum for the current month, for example 29 for
	 * February in a leap year.
	 */
	final int getMaxDayOfMonth(){
		Calendar _calendar = Calendar.getInstance();  
        return _calendar.getActualMaximum(Calendar.DAY_OF_MONTH); 
	}
	
	/**
	 * Only runs when a user name came in the intent; the reply goes to friendImpressionHandler.
	 */
	final void requestUserImpressions(){
		if(userName!=null){
			requestParams.clear();
			requestParams.put("userId", userName);
			YoYoClient.startRequestHadId(ApiUrls.getFriendImpressionUrl(), requestParams, friendImpressionHandler);
		}
	}

	final void requestImpressionList(){
		LoadingHint.showHint(getContext());
		requestParams.clear();
		// Gender falls back to "0" when no friend item is loaded.
		requestParams.put("gender", friendItem==null?"0":friendItem.getGender()+"");
		requestParams.put("[isNeedCache]", "1");
		YoYoClient.startRequestHadId(ApiUrls.getImpressionListUrl(), requestParams, impressionListHandler);
	}

	
	//从这个月的今天到明年的今天，还有多少天
	public int getDaysUntilNextYear(){
        // Starts at 364 and switches to 365 only when the year is moved forward and either year is
        // leap. The year moves forward when the month is January or February, or when the current
        // year is not leap. The clock comes from XmppUtils.getCurrentTime, not the device.
        // Example: March in a leap year keeps 364; January in a non-leap year followed by a leap
        // year gives 365.
        int result = 364;
        Calendar cal = Calendar.getInstance(); //获得一个日期
        Date currentDate=new Date(XmppUtils.getCurrentTime());
        cal.setTime(currentDate);
        int year= cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        boolean currentLeap=isLeapYear(year);
        if(month<=2||!currentLeap){
        	year++;
        	cal.set(Calendar.YEAR, year);//当前时间年份+1
	        year=cal.get(Calendar.YEAR);
	        boolean nextLeap=isLeapYear(year);
	        if(currentLeap||nextLeap){
	        	result=365;
	        }
        }
		return  result;
    }
	/**
	 * An out-of-range index removes nothing, but modified is still set and the views are still
	 * refreshed.
	 */
	public void removeImpression(int index) {
		if(selectedImpressions.size()>index){
			selectedImpressions.remove(index);
		}
		modified = true;
		updateImpressionViews(selectedImpressions);
	}
	
	@Override
	protected void bindData() {
		titlebar.setTitle((CharSequence)"");
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.add_impression_titlebar);
		avatarView = (RoundedImageView) findViewById(R.id.add_impression_avatar_iv);
		nameTextView = (TextView) findViewById(R.id.add_impression_name_tv);
		titleTextView = (TextView) findViewById(R.id.add_impression_title_tv);
		nothingLayout = findViewById(R.id.add_impression_nothing_layout);
		addedLayout = findViewById(R.id.add_impression_added_layout);
		impressionLayout = findViewById(R.id.add_impression_impression_layout);
		impression1Layout = findViewById(R.id.add_impression_1_layout);
		impression1NameView = (TextView) findViewById(R.id.add_impression_1_name_tv);
		impression1DeleteView = findViewById(R.id.add_impression_1_delete_iv);
		impression2Layout = findViewById(R.id.add_impression_2_layout);
		impression2NameView = (TextView) findViewById(R.id.add_impression_2_name_tv);
		impression2DeleteView = findViewById(R.id.add_impression_2_delete_iv);
		surplusHintView=findViewById(R.id.add_impression_surplus_hint);
		lockIconView = findViewById(R.id.add_impression_lock_icon);
		surplusTimeLayout = findViewById(R.id.add_impression_surplus_time_layout);
		surplusTimeTextView = (TextView) findViewById(R.id.add_impression_surplus_time_tv);
		
		howOftenLayout = findViewById(R.id.add_impression_how_often_layout);
		addHintTextView=(TextView) findViewById(R.id.add_impression_add_hint_tv);
		// Looked up as ViewPagerFixed and stored in a ViewPager field, so only ViewPager methods
		// are used on it afterwards.
		viewPager=(ViewPagerFixed) findViewById(R.id.add_impression_add_viewPager);
		pointSelectedView=(PointSelectedView) findViewById(R.id.add_impression_pointviews);
	}
	
	@Override
	public void finish() {
		// Confirms only when a tag was removed and some tags remain. The dialog is built once and
		// reused, and both of its buttons route back to onClick through this activity.
		if(modified&&selectedImpressions.size()!=0){
			if(confirmDialog==null){
				confirmDialog = new ConfirmDialog(this);
				confirmDialog.setContent("你还没有完成好友印象选择，是否退出？");
				confirmDialog.setYesButton(getString(R.string.affirm),this);
				confirmDialog.setNoButton(getString(R.string.cancel), this);
			}
			confirmDialog.show();
		}else{
			super.finish();
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("friendItem")) {
				friendItem = (ImpressionFriendItem) bundle
						.getSerializable("friendItem");
			}
			if(bundle.containsKey(EXTRA_USER_NAME)){
				userName=bundle.getString(EXTRA_USER_NAME);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_impression_1_layout:// 第一条取消
			// Tapping a slot removes that tag only while unlocked.
			if( !isFriendLocked()){
				removeImpression(0);
			}
			break;
		case R.id.add_impression_2_layout:// 第二条取消
			if( !isFriendLocked()){
				removeImpression(1);
			}
			break;
		case R.id.txt_dialog_no:
			confirmDialog.dismiss();
			break;
		case R.id.txt_dialog_yes:
			// Clearing modified first makes the following finish take the super.finish branch
			// instead of showing the dialog again.
			modified=false;
			finish();
			break;
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_text_button://提交
			submitImpressions();
			// Cleared as soon as the request is sent, before any response arrives.
			modified=false;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_impression_yoyo);
		// With a friend item the views fill at once; with only a user name, personal info is
		// fetched first; with neither, nothing is loaded.
		if(friendItem!=null){
			refreshView();
		}else if(userName!=null){
			LoadingHint.showHint(getContext());
			ContactActionUtil.getPersonalInfo(userName, new AddImpressionInfoCallback(this));
		}
	}

	@Override
	protected void setListener() {
		titlebar.setOnButtonClickListener(this);
		titlebar.setRightText("", this);
		impression1Layout.setOnClickListener(this);
		impression2Layout.setOnClickListener(this);
	}
}
