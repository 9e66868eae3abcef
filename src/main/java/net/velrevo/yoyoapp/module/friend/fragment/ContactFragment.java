/*
 * Fragment for the contacts screen: a fixed header list of count rows (followed, fans, group
 * chats) sits above the contact list from ContactBaseFragment. initSearch requests the
 * relationship counts, and relationshipHandler hands the result to updateRelationship, which
 * writes the numbers into the header rows by position. Because of that, the header from
 * createHeaderView must exist before any count arrives. bindData registers a receiver for
 * contact-related broadcasts, and onDestroy unregisters it. showItemMenu builds an action sheet
 * for currentUser, whose entries depend on its ban and alias state.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.activity.InitiateChatActivity;
import net.velrevo.yoyoapp.module.friend.been.RelationshipCount;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ContactUploader;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 联系人布局
 */
public class ContactFragment extends ContactBaseFragment {
	/**
	 * Rows 0, 1 and 2 hold the followed, fans and group chat counts that getHeaderNumView looks
	 * up.
	 */
	ListViewWithoutScroll listView2;// 顶部的一个listview

	private String[] typeNames;// 联系人标题名称

	private BroadcastReceiver receiver = new ContactReceiver(this);
	
	
	ActionSheetDialog actionSheet;// 联系人条目的操作菜单

	
	private final int pageSize = 10;

    private ResponeHandler<RelationshipCount> relationshipHandler = new RelationshipHandler(
			this);

    RelationshipCount relationshipCount;

    /**
     * Set only when updateRelationship receives a non-null count.
     */
    RelationshipCount cachedRelationship;// 最近一次显示的数据
	UserItem currentUser;

    int fansCount;

	/**
	 * A non-zero increase turns the fans number into a red pill such as "+3" with padding;
	 * otherwise it shows the grey total, with 0 shown as empty text. Each branch resets every
	 * style the other sets, so a badge can switch back and forth.
	 */
	void updateFansBadge(int total, int increase) {
		TextView numView = getHeaderNumView(1);
		if (increase != 0) {
			numView.setBackgroundResource(R.drawable.bg_red_normal_allcorner_xml);
			numView.setText("+" + increase);
			numView.setTextColor(getColor(R.color.white));
			numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10));
			numView.setGravity(Gravity.CENTER);
			
			int p = DisplayUtils.dpToPx(8);
			numView.setPadding(p, 0, p, 0);
		} else {
			numView.setBackgroundResource(R.color.transparent);
			numView.setGravity(Gravity.LEFT);
			numView.setTextColor(getColor(R.color.cl_99));
			numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12));
			numView.setText(total == 0 ? "" : total + "");
			numView.setPadding(0, 0, 0, 0);
		}
	}
	
	/**
	 * A null result is ignored, so the header keeps its previous numbers.
	 */
	void updateRelationship(RelationshipCount relationship) {
		if (relationship != null) {
			cachedRelationship = relationship;
			int count = relationship.getConcernsCount();
			getHeaderNumView(0).setText(count == 0 ? "" : count + "");
			fansCount = relationship.getFansCount();
			updateFansBadge(fansCount, relationship.getIncreaseFansCount());
			count = relationship.getMucRoomCount();
			getHeaderNumView(2).setText(count == 0 ? "" : count + "");
			
		}
	}

	/**
	 * Needs listView2 built by createHeaderView and a row at this index.
	 */
	private TextView getHeaderNumView(int index) {
    	return ((TextView)listView2.getItemView(index).findViewById(R.id.header_list_item_nums));
    }

	/**
	 * Names come from a string array resource; only the first three rows get an icon, and any
	 * later name is added without an "image" entry.
	 */
	private List<Map<String, Object>> buildHeaderData() {
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		Resources resource = getActivity().getResources();
		typeNames = resource.getStringArray(R.array.freind_online_contant_type_array);

		Integer[] image = { R.drawable.tongxunlu_guanzhu, R.drawable.tongxunlu_fensi, R.drawable.tongxunlu_qunliao };

		for (int i = 0; i < typeNames.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			if (i < image.length){
				item.put("image", image[i]);
			}
			
			item.put("name", typeNames[i]);
			menuList.add(item);
		}
		return menuList;
	}
	
	/**
	 * Registered on the host activity, so onDestroy must unregister it from that same activity.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.getContactChangeActionOrKey());
		
		filter.addAction("IS_BAN_OR_CANCLE");
		
		filter.addAction(BroadcastActions.getContactNumsChangeAction());
		
		filter.addAction(BroadcastActions.getKickOutChatRoomAction());
		
		filter.addAction(BroadcastActions.getNotifyAddChatRoomAction());
		
		filter.addAction(BroadcastActions.getAliasChangedAction());
		
		filter.addAction(BroadcastActions.haveNewFansAction);
		
		filter.addAction(BroadcastActions.changeGenderAction);
		
		filter.addAction("REFRESH_PERSONAL_AVATAR");
		
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		listView2.setOnItemClickListener(new ContactListListener(this, listView2));
		adapter.setOnChildClickListener(new ContactDataListener(this));
		adapter.setOnItemLongClickListener(new ContactDataObserver(this));

		listView.setOnItemLongClickListener(new ContactLongClickListener(this));

		titleBar.setLeftButtonClickListener(this);
		titleBar.setRightButtonClickListener(this);
	}
	

    @Override
	protected void bindData() {
		super.bindData();
		
		titleBar.setRightButtonImage(R.drawable.titlebar_add_contact_bnt_selector);
		
		// With no count held, fetch one from the server; the handler fills the header later.
		if (relationshipCount == null) {
			initSearch();
			
		} else{
			updateRelationship(relationshipCount);
		}
		
		
		registerReceivers();
		
		// Contacts are uploaded only when the current user has a mobile number.
		if (!TextUtils.isEmpty(XmppUtils.getCurrentUser().getMobileno())) {
			new ContactUploader(getActivity()).upload();
		}

	}
	
	
	@Override
	protected void reload() {
		super.reload();
		// Re-fetches the counts after the base reload.
		initSearch();
	}

	@Override
    public View createHeaderView() {
		// 顶部的一个listview，联系人，粉丝，群聊(关注,粉丝,群聊)
        SimpleAdapter headerAdapter = new SimpleAdapter(getActivity(), buildHeaderData(), R.layout.item_contact_list_header_list_yoyo,
				new String[] { "image", "name" }, new int[] { R.id.header_list_item_image, R.id.header_list_item_name });

        // Built here, so the header rows exist only after the base class asks for the header view.
        listView2 = new ListViewWithoutScroll(getActivity());
        listView2.setPadding((int) getDimension(R.dimen.left_margins), 0, (int) getDimension(R.dimen.right_margins), 0);
        listView2.setClickable(true);
        listView2.setFocusable(true);
        listView2.setItemHeight(DisplayUtils.dpToPx(55));
        listView2.setItemSpacing(DisplayUtils.dpToPx(10));
        listView2.setAdapter(headerAdapter);
        return listView2;
    }
	
	
	
	/**
	 * No request parameters are sent; the result goes to relationshipHandler.
	 */
	public void initSearch() {

		YoYoClient.startRequestHadId(ApiUrls.getRelationshipCountUrl(), null, relationshipHandler);
	}
	
	@SuppressLint("NewApi")
	@Override
    protected void findView(View rootView) {
	    super.findView(rootView);
	    // 开启硬件加速
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	 expandableListView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.titlebar_left_button:
            ((MainActivity)getActivity()).chatFragment.rotate(false, 0, -90);
            break;
        case R.id.titlebar_right_button:
            Intent intent = new Intent(getActivity(),InitiateChatActivity.class);
            startActivity(intent);
            break;
        }
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
		// unregisterReceiver throws if the receiver was never registered, for example when the
		// fragment is destroyed before bindData ran; that case is ignored.
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}



	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until the base class has set it up.
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * currentUser must be set before this is called.
	 */
	final void showItemMenu() {
		if (actionSheet == null) {
			actionSheet = new ActionSheetDialog(getActivity());
			actionSheet.setOnItemClickListener(new ContactMenuListener(this));
		}
		
		String[] menu;
		// Banned users get the extra fourth entry from bannedMenu.
		if (currentUser.isBan()) {
			menu = bannedMenu;
			
		} else{
			menu = normalMenu;
		}
		
		// The shared array's first slot is rewritten on every call, so the label matches whether
		// this user already has an alias.
		menu[0] = TextUtils.isEmpty(currentUser.getAlias()) ? remarkLabel : modifyRemarkLabel;
		
		actionSheet.setStringItems(menu);
		actionSheet.show();
	}



	String remarkLabel = "备注名";
	String modifyRemarkLabel = "修改备注名";
	String blacklistLabel = "加入黑名单";
	String deleteLabel = "删除";
	
    /**
     * Entries must keep this order, because the remark slot is replaced by index 0.
     */
    String[] normalMenu = new String[] { remarkLabel, deleteLabel, blacklistLabel };
    String[] bannedMenu = new String[] { remarkLabel, deleteLabel, blacklistLabel, "取消屏蔽" };

	ResponeHandler<Response> banHandler = new ContactResponseHandler(this);

}
