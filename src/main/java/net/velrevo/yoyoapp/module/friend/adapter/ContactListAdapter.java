/*
 * Backs an ExpandableListView of contacts grouped by the upper-cased first letter of each
 * nickname, and tracks which contacts the user picks. onListLoaded rebuilds groupKeys and groupMap
 * and expands every group, and getChildView binds each row and attaches listener objects that call
 * back into isInvited, onRangeChanged and the registered click listeners. The selection is stored
 * in checkedNames as usernames: onRangeChanged maps a position to a user, and onKeywordChanged
 * toggles that user within the single-choice and maxCheckCount rules, then reports to the
 * ResultCallback. refreshBanState runs BanLoadThread, which updates ban flags and posts
 * RefreshRunnable back to the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ContactListAdapter extends CircleExpandableAdapter<UserItem> implements FriendListListener<UserItem> {
	/**
	 * Flat list as last loaded; onKeywordChanged searches it by username and BanLoadThread
	 * rewrites its ban flags, while rows are drawn from groupMap.
	 */
	List<UserItem> users;
	ExpandableListView listView;
	/**
	 * Fallback description for invited rows, and isInvited counts inviteUsernames only while this
	 * is non-null.
	 */
	private String inviteRightString;
	ExpandableListView.OnChildClickListener childClickListener;
	/**
	 * Null means browse mode, where rows show ban state and no checkbox; Relay also hides the
	 * checkbox but counts as single-choice.
	 */
	private YoYoEnum.ChooseContactType chooseType;
	/**
	 * setCheckedNames stores the caller's list object itself, so later toggles change that same
	 * list.
	 */
	private List<String> checkedNames = new ArrayList<String>();
	private ResultCallback selectListener;
	//有些时候需要设置最多多少人可选，如果不做限制，可以设置为-1
	public int maxCheckCount = -1;
	private ArrayList<String> inviteUsernames = null;
	private ArrayList<InviteUserModel> inviteUsers;

	/**
	 * A user is invited if listed in the model list, or in the name list while rightString is
	 * non-null; both checks also need a non-null chooseType.
	 */
	public void setInviteData(ArrayList<String> usernames,String rightString,ArrayList<InviteUserModel> users) {
		inviteUsernames = usernames;
		inviteRightString = rightString;
		inviteUsers=users;
	}
	
	public void setCheckedNames(List<String> checkedNames) {
		this.checkedNames = checkedNames;
	}

	/**
	 * Static, so all adapter instances share it; it is keyed by the URL after
	 * StringUtils.getImageUrl, and soft references let the runtime reclaim bitmaps under memory
	 * pressure.
	 */
	public static HashMap<String, java.lang.ref.SoftReference<Bitmap>> imageCache = new HashMap<String, java.lang.ref.SoftReference<Bitmap>>();
	ItemLongClickListener longClickListener;
	/**
	 * Scratch list that BanLoadThread clears and refills on its worker thread.
	 */
	List<String> banNames = new ArrayList<>();
	/**
	 * Created lazily by refreshBanState and posted by BanLoadThread.
	 */
	Runnable refreshTask;
	Context context;

	/**
	 * Toast text shown when onKeywordChanged refuses to add a contact because the limit is
	 * reached.
	 */
	private String overLimitText = "人数已达上限";

	public ContactListAdapter(ExpandableListView listView, Context context) {
		super(context);
		this.listView = listView;
		this.context = context;
	}

    /**
     * Computed once from 25dp; it is the right padding of child rows and the second margin of
     * group headers.
     */
    private int paddingPx = DisplayUtils.dpToPx(25.0F);
	
	@Override
	public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
		this.childClickListener = listener;
	}
	
	/**
	 * Groups keep the order in which each letter first appears, so initials b, A, b give keys [B,
	 * A], with B holding two items. A null first letter becomes a null key that all such items
	 * share.
	 */
	@Override
	public void onListLoaded(List<UserItem> users) {
		this.users = users;
		if (groupMap == null) {
			groupMap = new HashMap<String, List<UserItem>>();
		}
		groupMap.clear();
		
		if (groupKeys == null) {
			groupKeys = new ArrayList<String>();
		}
		groupKeys.clear();
		
		if (users != null) {
			for (UserItem item : users) {
				String firtChar = null;
				String names=item.getNicknamefirstletter();
				if (names != null) {
					firtChar = names.toUpperCase();
				}
				
				if (!groupKeys.contains(firtChar)) {
					groupKeys.add(firtChar);
				}
				
				if (groupMap.containsKey(firtChar)) {
					groupMap.get(firtChar).add(item);
				} else {
					List<UserItem> tempList = new ArrayList<UserItem>();
					tempList.add(item);
					groupMap.put(firtChar, tempList);
				}
			}
		}
		
		// Every new group is expanded before notifying, so all children are visible at once.
		for (int i = 0; i < groupKeys.size(); i++) {
			listView.expandGroup(i);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void onRangeChanged(int groupPosition, int childPosition) {
		// Positions come from the row at bind time; a group that is not loaded yields null and
		// nothing changes.
		UserItem child = (UserItem) getChild(groupPosition, childPosition);
		if (child != null) {
			onKeywordChanged(child.getUsername());
		}
	}
	
	@Override
	public void onChooseTypeChanged(YoYoEnum.ChooseContactType type) {
		this.chooseType = type;
	}
	
	public void setOnItemLongClickListener (ItemLongClickListener listener) {
		this.longClickListener = listener;
	}
	
	@Override
	public void onFilterSet(ResultCallback listener) {
		this.selectListener = listener;
	}
	
	@Override
	public void onCountChanged(int count) {
		this.maxCheckCount = count;
	}
	
	@Override
	public void onTabSelected(int index) {
		
	}
	
	/**
	 * The runnable must exist before the thread starts, because the thread posts it when done.
	 */
	public void refreshBanState() {
		if (refreshTask == null) {
			refreshTask = new RefreshRunnable(this);
		}
		new BanLoadThread(this).start();
	}
	
	/**
	 * In single-choice mode the list is cleared first, so tapping B while A is checked leaves only
	 * B, and tapping the checked A leaves the list empty. In multi-choice mode with maxCheckCount
	 * 2 and two names checked, adding a third shows the toast and returns before notifying or
	 * calling back.
	 */
	@Override
	public void onKeywordChanged(String keyword) {
		if (keyword != null) {
			UserItem user = null;
			for (UserItem item : users) {
				if (keyword.equals(item.getUsername())) {
					user = item;
					break;
				}
			}
			
			if (user != null) {
				boolean isChecked = checkedNames.contains(keyword);
				if (isSingleChoice()) {
					checkedNames.clear();
				} 
				
				if (isChecked) {
					checkedNames.remove(keyword);
				} else {
					if (isMaxReached()) {
						ToastUtil.showToast(overLimitText);
						return;
					}
					checkedNames.add(keyword);
				}
				notifyDataSetChanged();
				if (selectListener != null) {
					// The second argument is the new state, true when the user was just added.
					selectListener.onResult(user, !isChecked);
				}
			}
		}
	}
	
	/**
	 * A null URL shows the default avatar. A cached bitmap that was reclaimed or recycled is
	 * dropped from the cache and downloaded again, and only finished downloads are stored, through
	 * imageLoadingListener.
	 */
	public void loadAvatar(String avatarUrl, final ImageView iv) {
		if (avatarUrl == null) {
			iv.setImageResource(R.drawable.quanziyonghu_xiao);
			return;
		}
		
		avatarUrl = StringUtils.getImageUrl(avatarUrl);
		
		boolean startDownload = true;
		if (imageCache.containsKey(avatarUrl)) {
			Bitmap bitmap = imageCache.get(avatarUrl).get();
			if (bitmap != null && (!bitmap.isRecycled())) {
				startDownload = false;
				iv.setImageBitmap(bitmap);
			} else {
				imageCache.remove(avatarUrl);
			}
		}
		
		if (startDownload) {
			MultimediaUtil.loadImage(avatarUrl, iv, R.drawable.quanziyonghu_xiao, imageLoadingListener);
		}
	}
	
	/**
	 * Caches each loaded bitmap so later binds of the same URL skip the download; start, failure
	 * and cancellation events are ignored.
	 */
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		};
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				imageCache.put(StringUtils.getImageUrl(imageUri), new java.lang.ref.SoftReference<Bitmap>(loadedImage));
			}
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	};
	
	public List<UserItem> getUsers() {
		return users;
	}
	
	/**
	 * Relay is single-choice even though its rows show no checkbox.
	 */
	public boolean isSingleChoice() {
    	return chooseType == YoYoEnum.ChooseContactType.SingleCheck
    			|| chooseType == YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck
    			|| chooseType == YoYoEnum.ChooseContactType.Relay;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<UserItem> groupData = (List<UserItem>) getGroup(groupPosition);
		// Returns null before any load; childPosition must be within the group's size.
		return groupData == null ? null : groupData.get(childPosition);
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		List<UserItem> groupData = (List<UserItem>) getGroup(groupPosition);
		return groupData == null ? 0 : groupData.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		if ((groupMap != null) && (groupKeys != null)) {
			String key = groupKeys.get(groupPosition);
			return groupMap.get(key);
		}
		return null;
	}
	
	@Override
	public int getGroupCount() {
		// Matches the size of groupKeys, because onListLoaded adds each new key to both.
		return groupMap == null ? 0 : groupMap.size();
	}

	@Override
	public android.view.View getGroupView(int groupPosition, boolean isExpanded,
			android.view.View convertView, android.view.ViewGroup parent) {
		GroupItemView itemView = (GroupItemView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
		// The catalog shows the group's first letter, not the group's list.
		itemView.setCatalogText(String.valueOf(groupKeys.get(groupPosition)));
		itemView.setMargins(DisplayUtils.dpToPx(15.0F), paddingPx);
		return itemView;
	};
	
	/**
	 * Checkbox visibility and images are set only when a row is first created, so a recycled row
	 * keeps the look chosen for the chooseType in force at that time.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
		UserItemView itemView ;
		if (convertView==null) {
			itemView=new UserItemView(context);
			itemView.setPadding(DisplayUtils.dpToPx(15.0F), 0, paddingPx, 0);
			if(chooseType!=null){
				if(chooseType!=YoYoEnum.ChooseContactType.Relay){
					itemView.setCheckBoxVisible(true);
					if (isSingleChoice()) {
						itemView.getCheckBox().setCheckedImages(R.drawable.toupiao_danxuan1, R.drawable.toupiao_danxuan2);
					} else {
						itemView.getCheckBox().setCheckedImages(R.drawable.toupiao_duoxuan1, R.drawable.toupiao_duoxuan2);
					}
					itemView.setCheckBoxSize((int)context.getResources().getDimension(R.dimen.a_38));
				}	else{
					itemView.setCheckBoxVisible(false);
				}
			}else{
				itemView.setCheckBoxVisible(false);
			}
		}else{
			itemView=(UserItemView) convertView;
		}
		List<UserItem> groupData = (List<UserItem>) getGroup(groupPosition);
		UserItem userItem = groupData.get(childPosition);
		//判断联系人是否被禁用
		if (chooseType != null && chooseType != YoYoEnum.ChooseContactType.Relay) {
			// Invited contacts show their description in place of the checkbox.
			if (isInvited(userItem.getUsername())) {
				itemView.setCheckBoxVisible(false);
				itemView.setDescText(getRightString(userItem.getUsername()));
			} else {
				itemView.setDescText(null);
				itemView.setCheckBoxVisible(true);
			}
			// Once the limit is reached, unchecked rows are disabled so only deselection is
			// possible; checked rows stay enabled.
			if(!checkedNames.contains(userItem.getUsername())){
				if (isMaxReached()) {
					itemView.getCheckBox().setEnabled(false);
				} else {
					itemView.getCheckBox().setEnabled(true);
				}
			}else{
				itemView.getCheckBox().setEnabled(true);
			}
			if (checkedNames.contains(userItem.getUsername())) {
				itemView.getCheckBox().setChecked(true);
			} else {
				itemView.getCheckBox().setChecked(false);
			}
			
			// New listener objects are made on every bind, so a recycled row carries the user and
			// positions it now shows.
			itemView.getCheckBox().setOnToggleListener(new ContactCheckListener(this, userItem, groupPosition, childPosition));
			itemView.getCheckBox().setOnCheckedChangeListener(new ContactCheckedListener(this, userItem, groupPosition, childPosition));
		}else {
			// Browse and Relay rows show ban state and bind the whole user to the view.
			if (userItem.isBan()) {
				itemView.setBanned(true);
			} else {
				itemView.setBanned(false);
			}
			itemView.bindUser(userItem);
		}
		
		// The last child of a group hides its divider.
		if (groupData.size() - 1 == childPosition) {
			itemView.setDividerShown(false);
		} else {
			itemView.setDividerShown(true);
		}
		itemView.setName(userItem.getNickname());
		itemView.setAlias(userItem.getAlias());			
		itemView.setLabels(userItem.getGender(), userItem.isCircleTalent(), userItem.getMemberGrade(), userItem.getPointgrade());
		loadAvatar(userItem.getPortraitUrl(), itemView.getAvatar());
		
		itemView.setOnClickListener(new ContactClickListener(this, userItem, groupPosition, childPosition));
		itemView.setOnLongClickListener(new ContactLongClickListener(this, groupPosition, childPosition));
		return itemView;
		
	}

	/**
	 * A per-user string from inviteUsers takes precedence; otherwise the shared inviteRightString
	 * is returned, even for users who are not invited.
	 */
	public String getRightString(String userName) {
		if (userName == null) {
			return null;
		}
		if (chooseType != null && inviteUsers != null) {
			for (InviteUserModel user : inviteUsers) {
				if (userName.equals(user.getUserId())) {
				    return user.getRightString();	
				}
			}
		} 
		return inviteRightString;
	}
	
	/**
	 * With maxCheckCount 3, three checked names make this true, while -1 or any negative value
	 * disables the limit.
	 */
	private boolean isMaxReached() {
		if (maxCheckCount >= 0 && checkedNames.size() >= maxCheckCount) {
			return true;
		} 
		return false;
	}

	/**
	 * The username is compared with each InviteUserModel's user id and then looked up in
	 * inviteUsernames.
	 */
	boolean isInvited(String userName) {
		if (userName == null) {
			return false;
		}
		
		if(chooseType!=null&&inviteUsers!=null){
			for (InviteUserModel user : inviteUsers) {
				if (userName.equals(user.getUserId())) {
					return true;
				}
			}
		}
    	if (chooseType != null && inviteUsernames != null && inviteRightString != null) {
    		if (inviteUsernames.contains(userName)) {
    			return true;
    		}
    	}
    	return false;
	}

	@Override
	public List<String> getGroupKeys() {
		return groupKeys;
	}
	

}
