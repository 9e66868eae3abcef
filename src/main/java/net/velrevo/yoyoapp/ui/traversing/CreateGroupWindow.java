/*
 * Full-screen popup for picking group members and naming a new group. show() snapshots the
 * adapter's members and plays a scale-and-fade-in. The OK button calls confirm(). With fewer than
 * three members it resets the name and members. Otherwise it combines the selected users'
 * portraits into an avatar asynchronously, and the result reaches the callback through
 * AvatarLoadCallback. Cancel restores the snapshot. dismiss() plays the hide animation, and
 * DismissRunnable closes the popup after animationDuration, with the dismissing flag blocking
 * repeat dismissals in between.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.adapter.FriendAdapter;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.CombineBitmap;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.CombineBitmap.OnLoadImageCallback;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.ui.PointSelectedView;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragPageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;

public class CreateGroupWindow extends PopupWindow implements View.OnClickListener {

	private AnimationSet showAnimation;
	AnimationSet hideAnimation;
	PointSelectedView pointView;
	FriendAdapter adapter;
	private String sessionId;
	private DragPageView dragPageView;
	private MaxByteLengthEditText editText;
	private View clearButton;
	CreateGroupCallback callback;
	private View anchorView;
	private String defaultName;
	/**
	 * Users passed to CombineBitmap: the current user first, then a copy of every member after
	 * index 0. It is rebuilt on each successful confirm and cleared on a reset.
	 */
	ArrayList<UserItem> selectedUsers = new ArrayList<UserItem>();
	/**
	 * Users toggled during this session by MemberItemClickListener. DismissRunnable clears it once
	 * the popup closes.
	 */
	List<TraversingUserInfo> chosenUsers = new ArrayList<TraversingUserInfo>();
	/**
	 * Snapshot of the adapter's items taken by show(). cancel() restores it, and a reset confirm
	 * unmarks it.
	 */
	List<Object> initialMembers = new ArrayList<Object>();
	/**
	 * Used as the duration of both animation sets and as the dismiss delay, in milliseconds, so
	 * the popup closes as the hide animation ends.
	 */
	private long animationDuration = 400;
	Handler handler;
	/**
	 * True from the start of an animated dismiss until DismissRunnable runs.
	 */
	boolean dismissing;
	private Runnable dismissTask;
	/**
	 * Must match the -2 that CreateGroupHandler checks for its reset path.
	 */
	private final int refreshWhat = -2;
	Animation.AnimationListener animationListener;
	
	OnLoadImageCallback loadCallback;
	
	public CreateGroupWindow(Context from) {
		super();
		// animationListener must be assigned before initAnimations, which attaches it to both
		// sets.
		animationListener = new WindowAnimationListener(this);
		dismissTask = new DismissRunnable(this);
		handler = new CreateGroupHandler(this);
		loadCallback = new AvatarLoadCallback(this);
		setContentView(createContentView(from));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// PopupWindow needs a background drawable for outside touches to reach it on older Android
		// releases.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		initAnimations();
		// One random id per window instance, sent with each CombineBitmap request.
		sessionId = UUID.randomUUID().toString();

	}

	private View createContentView(Context context) {
		// anchorView is never added to the layout; show() only passes it to showAtLocation.
		anchorView = new View(context);
		final View contentView = LayoutInflater.from(context).inflate(
				R.layout.create_group_window_contentview_yoyo, null);
		editText = (MaxByteLengthEditText) contentView.findViewById(R.id.create_group_window_contentview_edit);
		editText.setMaxByteLength(16);
		// Needs editText assigned, so it must stay after the line that finds it.
		updateDefaultName();
		clearButton = contentView.findViewById(R.id.create_group_window_contentview_clear_btn);
		pointView = (PointSelectedView) contentView.findViewById(R.id.create_group_window_contentview_pointview);
		// Starts with one indicator point; PageChangeListener updates the count when the grid
		// reports a change.
		pointView.setPointCount(1);
		dragPageView = (DragPageView) contentView.findViewById(R.id.create_group_window_contentview_dragPageView);
		// Cells are sized from the screen, at 23% of its width by 15.6% of its height; on a
		// 1080x1920 screen that is 248x299 px.
		dragPageView.setCellSize((int) (DisplayUtils.getScreenWidth() * 0.23f),
				(int) (DisplayUtils.getScreenHeight() * 0.156f));
		dragPageView.setColumnSpacing(0);
		dragPageView.setRowSpacing(DisplayUtils.dip2px(22.0f));
		dragPageView.setPageSpacing(DisplayUtils.dip2px(5.0f));
		adapter = new FriendAdapter(true);
		dragPageView.setAdapter(adapter);
		adapter.setOnItemClickListener(new MemberItemClickListener(this));
		dragPageView.setPageListener(new PageChangeListener(this));
		contentView.findViewById(R.id.create_group_window_contentview_cancel_btn).setOnClickListener(this);
		contentView.findViewById(R.id.create_group_window_contentview_ok_btn).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		View title = contentView.findViewById(R.id.create_group_window_contentview_title);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
		// Puts the title 7.5% of the screen height from the top, which is 144 px on a 1920 px
		// screen.
		lp.setMargins(lp.leftMargin, (int)(DisplayUtils.getScreenHeight() * 0.075), lp.rightMargin, lp.bottomMargin);
		
		View buttons = contentView.findViewById(R.id.create_group_window_contentview_button_layout);
		lp = (RelativeLayout.LayoutParams) buttons.getLayoutParams();
		// Leaves 8.6% of the screen height below the button row, which is 165 px on a 1920 px
		// screen.
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, (int)(DisplayUtils.getScreenHeight() * 0.086));
		return contentView;
	}
	
	/**
	 * Drops one trailing char and recurses until the display length is 9 or less, then appends an
	 * ellipsis. For example, a name measuring 12, with each char measuring 1, loses three chars
	 * and becomes 9 chars plus "…".
	 */
	private String ellipsize(String str) {
		int len = StringUtils.getDisplayLength((CharSequence) str);
		if (len > 9) {
			str = str.substring(0, str.length() - 1);
			return ellipsize(str);
		}
		return str + "\u2026";
	}
	
	/**
	 * Every member, including index 0, is marked as a group member. Only members after index 0 are
	 * copied into UserItems, matching MemberItemClickListener, which ignores position 0. Each
	 * element must be a TraversingUserInfo, or the cast throws.
	 */
	private void fillSelectedUsers(List<Object> users, boolean isAdd) {
		selectedUsers.clear();
		final UserItem current = XmppUtils.getCurrentUser();
		selectedUsers.add(current);
		UserItem userItem;
		TraversingUserInfo user;
		for (int i = 0; i < users.size(); ++i) {
			user = (TraversingUserInfo) users.get(i);
			user.setGroupMember(true);
			if (i != 0) {
				userItem = new UserItem();
				userItem.setNickname(user.getNickname());
				userItem.setUsername(user.getUsername());
				userItem.setPortraitUrl(user.getPortraiturl());
				selectedUsers.add(userItem);
			}
		}
	}

	/**
	 * Builds the default name once from the current user's nickname plus "的群" and caches it. Later
	 * calls only put the cached name back into the field. Nicknames measuring over 10 are
	 * shortened by ellipsize first. A null nickname leaves defaultName null, so the next call
	 * tries again.
	 */
	final void updateDefaultName() {
		if (defaultName == null) {
			String name = XmppUtils.getCurrentUser().getNickname();
			if (StringUtils.getDisplayLength((CharSequence) name) > 10) {
				name = ellipsize(name);
			}
			if (name != null) {
				defaultName = name + "的群";
			}
		}
		editText.setText(defaultName);
	}

	private void initAnimations() {
		// Both sets fade and scale about the view's centre. AnimationSet(false) lets each child
		// keep its own interpolator.
		showAnimation = new AnimationSet(false);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.addAnimation(alpha);
		showAnimation.addAnimation(scale);
		showAnimation.setDuration(animationDuration);
		showAnimation.setAnimationListener(animationListener);
		
		hideAnimation = new AnimationSet(false);
		alpha = new AlphaAnimation(1, 0);
		scale = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.addAnimation(alpha);
		hideAnimation.addAnimation(scale);
		hideAnimation.setDuration(animationDuration);
		hideAnimation.setAnimationListener(animationListener);
	}
	
	/**
	 * Starts the hide animation, then refills the adapter's own list in place with the members
	 * captured by show(), undoing additions made while the popup was open.
	 */
	private void cancel() {
		dismiss();
		List<Object> list = getMembers();
		if (list != null) {
			list.clear();
			list.addAll(initialMembers);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A member list that is null or has fewer than three entries takes the reset path.
	 * selectedUsers and the name field are cleared, and a -2 message makes CreateGroupHandler
	 * restore the default name, call onRefresh and dismiss. With three or more members the avatar
	 * is built and the result arrives through AvatarLoadCallback.
	 */
	private void confirm() {
		List<Object> list = getMembers();
		boolean clear;
		if (list == null || list.size() < 3) {
			clear = true;
		} else {
			clear = false;
		}
		if (!clear) {
			// Must run before the unmark loop below, because it marks every member; the other
			// order would leave the chosen users marked.
			fillSelectedUsers(list, true);
		}
		// Only users left chosen in this session (chosenUsers) are unmarked on success. On clear, the
		// snapshot taken at show() is unmarked.
		for (Object obj : clear ? initialMembers : chosenUsers) {
			TraversingUserInfo user = (TraversingUserInfo) obj;
			user.setGroupMember(false);
		}
	
		if (clear) {
			selectedUsers.clear();
			editText.setText("");
			handler.sendEmptyMessage(refreshWhat);
		} else {
			// The hint stays visible until AvatarLoadCallback hides it.
			LoadingHint.showHint(getContentView().getContext());
			// The instance is not kept; the constructor call alone starts the load, and results
			// come back only through loadCallback.
			new CombineBitmap<UserItem>(selectedUsers, sessionId, loadCallback);
		}
	}

	public void show() {
		// Snapshots the current items so cancel and the reset path can return to them; a null item
		// list leaves the snapshot empty.
		List<Object> list = adapter.getItems();
		initialMembers.clear();
		if (list != null) {
			initialMembers.addAll(list);
		}
		showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		getContentView().startAnimation(showAnimation);
	}
	
	/**
	 * Appends to the adapter's list, or to a new list when it has none, then runs confirm() at
	 * once. Adding a member therefore also triggers either the reset or the avatar build.
	 */
	public void addMember(Object user) {
		List<Object> list = getMembers();
		if (list == null) {
			list = new ArrayList<Object>();
		}
		list.add(user);
		adapter.setItems(list);
		confirm();
	}
	
	public void setMembers(List<Object> users) {
		adapter.setItems(users);
	}
	
	public void setCallback(CreateGroupCallback callback) {
		this.callback = callback;
	}
	
	public List<Object> getMembers() {
		return adapter.getItems();
	}
	
	public ArrayList<UserItem> getSelectedUsers() {
		// Returns the live list that confirm rebuilds or clears, not a copy.
		return this.selectedUsers;
	}
	
	public String getInputText() {
		return editText.getText().toString();
	}

	@Override
	public void dismiss() {
		// Only the first call while showing does anything; repeated calls during the hide
		// animation are ignored until DismissRunnable resets the flag.
		if (isShowing() && !dismissing) {
			dismissing = true;
			getContentView().startAnimation(hideAnimation);
			handler.postDelayed(dismissTask, animationDuration);	
		}
	}
	
	/**
	 * NULL if not changed
	 * */
	public String getChangedName() {
		// For example, if defaultName is nick + "的群" and the field still holds it, null is
		// returned; an emptied field returns the empty string.
		String name = editText.getText().toString();
		if (defaultName != null && defaultName.equals(name)) {
			name = null;
		}
		return name;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_group_window_contentview_clear_btn:
			// Clearing only empties the field; the cached defaultName is kept.
			editText.setText("");
			break;

		case R.id.create_group_window_contentview_cancel_btn:
			cancel();
			break;

		case R.id.create_group_window_contentview_ok_btn:
			confirm();
			break;

		default:
			break;
		}
	}

	/** Closes the popup directly, without the hide animation. */
	void dismissWithoutAnimation() {
		super.dismiss();
	}

}
