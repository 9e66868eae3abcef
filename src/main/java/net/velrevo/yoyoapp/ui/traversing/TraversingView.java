/*
 * A layout in which discovered users fly into a paged drag-sort grid, and in which the user's own
 * avatar or a grid item can be dragged as a bitmap snapshot. dispatchTouchEvent stores each
 * event's coordinates in touchX and touchY and then routes down, move, up and cancel. A down
 * schedules longPressRunnable, and movement beyond 10px or a release cancels it. startDrag
 * snapshots the dragged view into moveView and sets dragging; from then on this view consumes
 * every event. While dragging, moveView follows the finger. A drag of the user's own avatar that
 * ends on a side edge is reported to the ScrollListener, and a grid item dropped on the visible
 * group avatar is added to the CreateGroupWindow's members. returnMoveView animates the snapshot
 * back or off to the side and passes the release to the grid.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.adapter.FriendAdapter;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.PointSelectedView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragPageView;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragSortGridView;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragSortListener;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class TraversingView extends RelativeLayout{

	/**
	 * Set by startDrag; while it is true, dispatchTouchEvent consumes every event and children
	 * receive none.
	 */
	private boolean dragging;
	/**
	 * Coordinates of the latest event in this view, written before any handler runs; every hit
	 * test reads them.
	 */
	private float touchX;
	private float touchY;
	/**标题栏*/
	Titlebar titlebar;
	/**用户头像item布局父容器*/
	FrameLayout itemContainer;
	/**
	 * Stops the zoom on groupLayout from restarting on each move while the finger stays over the
	 * group.
	 */
	private boolean groupHighlighted;
	/**遍历到的用户列表*/
	List<TraversingUserInfo> users = new ArrayList<TraversingUserInfo>();

	Handler handler = new Handler();
	Random random = new Random();
	/** 缩放比例 */
	private static float zoomScale = 1.1f;
	/** 缩放动画 */
	private ScaleAnimation zoomAnimation;
	/**加群按钮所在的View*/
	View groupLayout;
	/**移动的头像*/
	ImageView moveView;
	/**
	 * Reset on each down; onTouchMove compares it with the edge test to swap between the saved
	 * bitmap and the self bitmap.
	 */
	boolean inDropZone;
	/**
	 * Once returnMoveView runs with scroll true this stays true, and startDrag then refuses any
	 * further self drag.
	 */
	boolean selfDropped;
	/**标志是否从自己的头像开始拖动*/
	private boolean fromSelf;
	/**窗口中间分隔的可拖拽 的grid view*/
	private DragSortGridView gridView;
	private ScrollListener dropListener;
	ImageView itemImage;
	/**群成员的拖动*/
	private TraversingUserInfo dragUser;
	/**
	 * True during a self drag until the finger first reaches a grid cell, at which point the grid
	 * starts its own drag from that index.
	 */
	private boolean awaitingGroupDrop;
	/**
	 * Grid index of the dragged item, or -1 for a self drag or when the down point hit no cell.
	 */
	private int hitIndex;
	private RoundedImageView selfAvatar;
	private View selfAvatarLayout;
	private TextView selfName;
	private ImageView selfDisableIcon;
	/**
	 * Makes cancelPendingLongPress run only once per gesture and stops onTouchMove from rechecking
	 * the 10px threshold.
	 */
	private boolean longPressCancelled;
	/**
	 * The group avatar's window position, shifted up in startDrag by the status bar height plus
	 * 48dp, the same offset as titleOffset.
	 */
	private int[] groupLocation=new int[2];
	private float downX;
	private float downY;

	private Animation returnAnimation;

	/**
	 * Snapshot of the dragged view in its normal state; selfBitmap is the own-avatar snapshot with
	 * the disable overlay on.
	 */
	private Bitmap savedBitmap;
	private Bitmap selfBitmap;

	FriendAdapter friendAdapter;


	private ViewAnimationListener moveHelper;

	private View leftEdge;
	private View rightEdge;
	/**
	 * Status bar height plus 48dp; addUser subtracts it from window y values when computing the
	 * fly-in distance.
	 */
	private int titleOffset;
	private View bottomLayout;

	/**
	 * Holds the screen's long side; it scales the per-mille screeny in addUser and normalises
	 * touchY in the scroll report.
	 */
	private int screenWidth;

	DragSortListener gridListener=new PageItemEditor(this);

	Animation enterAnimation;

	private DragPageView dragPageView;

	Animation recallAnimation;

	Animation flingAnimation;
	private CreateGroupWindow groupDialog;

	Runnable longPressRunnable=new DelayedHideTask(this);

	View hintView;

	PointSelectedView pointView;
	private MotionEvent lastEvent;
	private RoundedImageView groupAvatar;
	TextView groupName;
	public TraversingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TraversingView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Copies the drawing cache into a new bitmap before disabling the cache, so the result does
	 * not depend on the cache that is released.
	 */
	private Bitmap captureView(View v){
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bitmap;
	}

	void setEdgesVisibility(int visibility){
		leftEdge.setVisibility(visibility);
		rightEdge.setVisibility(visibility);
	}


	/**
	 * 测量移动头像的大小
	 * @param x
	 * @param y
	 * @param view
	 * @param zoom 是否放大绘制
	 */
	private void layoutMoveView(int x,int y,ImageView view,boolean zoom){
		// Sizes from the drawable's intrinsic size, not the view's; e.g. a 100x100 bitmap at (300,
		// 400) with zoom is laid out 110x110, from (245, 345) to (355, 455).
		final int width=view.getDrawable().getIntrinsicWidth();
		final int height=view.getDrawable().getIntrinsicHeight();
		int adjustWidth=width;
		int adjustHeight=height;
		if(zoom){
			adjustWidth=(int) (width*zoomScale);
			adjustHeight=(int) (height*zoomScale);
		}
		int newLeft=x-adjustWidth/2;
		int newTop=y-adjustHeight/2;
		moveView.layout(newLeft, newTop, newLeft+adjustWidth, newTop+adjustHeight);
		return;
	}

	/**
	 * 显示新移动移动的头像（拖动的头像）
	 * @param bitmap
	 * @param zoom 是否放大绘制
	 */
	private void showMoveBitmap(Bitmap bitmap,boolean zoom){

		setMoveBitmap(bitmap);
		layoutMoveView((int)touchX,(int)touchY,moveView,zoom);
	}
	private void setMoveBitmap(Bitmap bitmap) {
		// A null or recycled bitmap is skipped, and moveView keeps its previous image.
		if(bitmap!=null&&!bitmap.isRecycled()){
			moveView.setImageBitmap(bitmap);
		}

	}

	/**
	 * 触摸点下
	 * @param ev
	 */
	private void onTouchDown(MotionEvent ev){
		// Per-gesture flags are cleared on every down; selfDropped and fromSelf are left as they
		// were.
		groupHighlighted=false;
		inDropZone=false;
		longPressCancelled=false;
		dragging=false;
		downX=touchX;
		downY=touchY;
		// longPressRunnable fires after the system long-press timeout unless
		// cancelPendingLongPress removes it first.
		handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
		gridView.recordDown(ev);

	}
	/**
	 * 触摸移动
	 * @param ev
	 */
	private void onTouchMove(MotionEvent ev){
		if(!longPressCancelled){
			// Movement of more than 10px in any direction cancels the pending long press.
			if(Math.abs(touchX-downX)>10||Math.abs(touchY-downY)>10){
				cancelPendingLongPress();
			}
		}
		if(dragging){
			// The own avatar's zoom is cleared as soon as the finger moves during a drag.
			clearSelfAnimation();
			layoutMoveView((int)touchX,(int)touchY,moveView,true);
			boolean overEdge=isOverRightEdge()||isOverLeftEdge();
			if(fromSelf){
				// Entering an edge from outside shows the normal snapshot and plays the edge
				// animation; leaving it shows the dimmed self snapshot again.
				if(overEdge&&!inDropZone){
					setMoveBitmap(savedBitmap);
					moveView.clearAnimation();
					moveView.startAnimation(returnAnimation);
				}else if(!overEdge&&inDropZone){
					moveView.clearAnimation();
					setMoveBitmap(selfBitmap);
				}
			}
			if(awaitingGroupDrop){
				// findDropIndex returns -1 off the grid; the first real index hands the drag to
				// the grid once, through a fresh recordDown and startDrag(true).
				int index=gridView.findDropIndex((int) touchX, (int) touchY);
				if(index!=-1){
					awaitingGroupDrop=false;

					gridView.recordDown(ev);
					gridView.startDrag(true);
					gridView.animateFromPage(index);
				}
			}
			gridView.onDrag(ev);
			updateGroupHighlight();
		}
	}
	/**
	 * 触摸抬起
	 * @param ev
	 */
	private void onTouchUp(MotionEvent ev){
		// Kept for returnMoveView, which passes it to gridView.onRelease and then clears it; a
		// null lastEvent makes returnMoveView do nothing.
		lastEvent=ev;
		groupLayout.clearAnimation();
		clearSelfAnimation();
		cancelPendingLongPress();

		if(dragging){
			boolean overRightEdge=isOverRightEdge();
			boolean overLeftEdge=isOverLeftEdge();
			boolean overGroup=isOverGroup();
			// The edge tests require fromSelf, so only self drags reach the listener. flag is 1
			// for the right edge and 0 for the left; y is a fraction of the long side, e.g. touchY
			// 960 on a 1920 screen gives 0.5.
			if((overLeftEdge||overRightEdge)&&dropListener!=null){
				int flag=0;
				if(overRightEdge){
					flag=1;
				}
				dropListener.onScroll(flag,touchY/screenWidth);
			}else{
				returnMoveView(false);
			}
			// Dropping on the group also adds the dragged user to the group.
			if(overGroup){
				addToGroup();
			}
			dragUser=null;
		}
	}

	private void cancelPendingLongPress() {
		if(longPressCancelled){
			return;
		}
		handler.removeCallbacks(longPressRunnable);
		longPressCancelled=true;
	}


	void setSelfDisableBackground(boolean show){
		selfDisableIcon.setImageResource(show?R.drawable.bg_transparent_radius_xml:R.color.transparent);
	}
	/**
	 * 初始化
	 */
	private void initView() {
		screenWidth=DisplayUtils.getScreenLongSide();
		titleOffset=DisplayUtils.getStatusBarHeight((Activity) getContext())+DisplayUtils.dpToPx(48.0f);
		View view=LayoutInflater.from(getContext()).inflate(R.layout.view_add_friend_by_traversing_yoyo, null);

		addView(view);
		itemContainer=(FrameLayout)findViewById(R.id.add_friend_by_traversing_move_layout);
		bottomLayout=findViewById(R.id.add_friend_by_traversing_bottom_layout);
		// The bottom bar is 18.36% of the long side; e.g. 1920 gives 352px.
		bottomLayout.getLayoutParams().height=(int) (DisplayUtils.getScreenLongSide()*0.1836f);
		bottomLayout.setOnLongClickListener(null);
	dragPageView=(DragPageView)findViewById(R.id.add_friend_by_traversing_dragpage);
		hintView=findViewById(R.id.add_friend_by_traversing_hint);
		gridView=dragPageView.getGridView();

		moveView=(ImageView) findViewById(R.id.add_friend_by_traversing_move_view);
		groupLayout=findViewById(R.id.add_friend_by_traversing_group_layout);
		groupName=(TextView) findViewById(R.id.add_friend_by_traversing_group_name);
		selfAvatarLayout=findViewById(R.id.add_friend_by_traversing_self_avatar_layout);
		selfAvatar=(RoundedImageView)findViewById(R.id.add_friend_by_traversing_self_avatar);
		View layout=findViewById(R.id.add_friend_by_traversing_self_image_layout);
		// Avatars are 10.9% of the long side; e.g. 1920 gives 209px square.
		int avatarSize=(int) (DisplayUtils.getScreenLongSide()*0.109f);
		layout.getLayoutParams().width=avatarSize;
		layout.getLayoutParams().height=avatarSize;
		selfName=(TextView) findViewById(R.id.add_friend_by_traversing_self_name);
		selfName.getLayoutParams().width=avatarSize;
		selfDisableIcon=(ImageView) findViewById(R.id.add_friend_by_traversing_self_disable_iv);
		setSelfDisableBackground(false);
		pointView=(PointSelectedView)findViewById(R.id.add_friend_by_traversing_pointView);
		pointView.setPageCount(1);
		pointView=(PointSelectedView)findViewById(R.id.add_friend_by_traversing_pointView);

		groupAvatar=(RoundedImageView)findViewById(R.id.add_friend_by_traversing_group_avatar);
		groupAvatar.getLayoutParams().width=avatarSize;
		groupAvatar.getLayoutParams().height=avatarSize;
		groupAvatar.setBorder(DisplayUtils.dpToPx(1.0f), 0xFFaaaaaa);
		selfName.setText(XmppUtils.getCurrentUser().getNickname());
		moveHelper = new ViewAnimationListener(this,null);
		leftEdge=findViewById(R.id.add_friend_by_traversing_cebian_left);
		rightEdge=findViewById(R.id.add_friend_by_traversing_cebian_right);
		// The edges stay hidden until startDrag begins a self drag.
		setEdgesVisibility(View.GONE);
		loadAvatar(XmppUtils.getCurrentUser().getPortraitUrl(), selfAvatar);
		selfAvatar.setOnTouchListener(new TouchShowListener(this));
		groupAvatar.setOnClickListener(new ClickHideListener(this));
		// Scales from 1 to zoomScale around the centre over 200ms and holds the end state; used
		// both on the own avatar and on groupLayout.
		zoomAnimation = new ScaleAnimation(1.0f, zoomScale, 1.0f, zoomScale,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		zoomAnimation.setDuration(200);
		zoomAnimation.setFillAfter(true);
		zoomAnimation.setFillEnabled(true);

		dragPageView.setPageListener(new PageLogListener(this));


		returnAnimation = InterestAnimations.createEdgeAnimation();
		returnAnimation.setAnimationListener(new AnimationFlagListener(this));
	}


	final void startDrag(boolean cancelShortClick){
		// The group bounds are refreshed only while the group avatar is visible; isOverGroup also
		// checks visibility, so stale values are not matched.
		if(groupAvatar.getVisibility()==View.VISIBLE){
			groupAvatar.getLocationInWindow(groupLocation);
			groupLocation[1]-=DisplayUtils.getStatusBarHeight((Activity) getContext())+DisplayUtils.dpToPx(48.0f);
		}
		moveView.clearAnimation();
		// A self drag (cancelShortClick true) skips the grid lookup, so hitIndex stays -1.
		hitIndex=-1;
		if(!cancelShortClick){
			hitIndex=gridView.findDropIndex((int)downX, (int)downY);
		}
		if(hitIndex!=-1||cancelShortClick){
			if(cancelShortClick){
				if(selfDropped){
					return;
				}
				// Two snapshots are taken: without the overlay for the way back and with it for
				// the drag image.
				setSelfDisableBackground(false);
				savedBitmap=captureView(selfAvatarLayout);
				setSelfDisableBackground(true);
				selfBitmap=captureView(selfAvatarLayout);

				moveView.setImageBitmap(selfBitmap);
				setEdgesVisibility(View.VISIBLE);
			}else{
				// The item is snapshotted in its normal state as savedBitmap, then the overlay is
				// turned on and the disabled snapshot becomes the drag image.
				TraversingItemView child=(TraversingItemView)gridView.getChildAt(hitIndex);
				if(child!=null){
					child.setDisableBackground(false);
					savedBitmap=captureView(child);
					itemImage=child.getImageView();
					child.setDisableBackground(true);
					moveView.setImageBitmap(captureView(child));

					dragUser=users.get(hitIndex);
					// For a user already in the group the method returns before dragging is set,
					// so no drag starts.
					if(dragUser!=null&&dragUser.isGroupMember()){


						return;
					}
				}
			}
			gridView.startDrag(false);
			dragging=true;
			// Only a self drag waits for a grid hit and is tested against the edges.
			awaitingGroupDrop=cancelShortClick;
			fromSelf=cancelShortClick;
			layoutMoveView((int)downX, (int)downY, moveView, true);
			moveView.setVisibility(View.VISIBLE);
			if(cancelShortClick){
				selfAvatarLayout.setAnimation(zoomAnimation);
			}
		}

	}

	private void clearSelfAnimation() {

		if(selfAvatarLayout.getAnimation()!=null){
			selfAvatarLayout.clearAnimation();
		}

	}

	private void updateGroupHighlight() {
		if(isOverGroup()){
			if(!groupHighlighted){
				groupLayout.startAnimation(zoomAnimation);
				groupHighlighted=true;
			}
		}else{
			groupLayout.clearAnimation();
			groupHighlighted=false;
		}
	}

	private boolean isOverGroup() {
		// Strict bounds test in this view's coordinates; a drag started from the own avatar never
		// matches.
		return !fromSelf&&groupAvatar.getVisibility()==View.VISIBLE&&touchX>groupLocation[0]&&touchX<groupLocation[0]+groupAvatar.getWidth()&&touchY>groupLocation[1]&&touchY<groupLocation[1]+groupAvatar.getHeight();
	}

	private void loadAvatar(String url, ImageView v){
		// Until setFriendAdapter is called, images load directly with a placeholder; this is the
		// case for the own avatar in initView.
		if(friendAdapter==null){
			MultimediaUtil.loadImage(url, v, R.drawable.quanziyonghu_xiao);
		}else{
			friendAdapter.loadAvatar(v, url);
		}
	}

	private void addToGroup() {
		if(dragUser!=null){
			dragUser.setGroupMember(true);
			List<Object> list=groupDialog.getMembers();
			// If the user is already listed, the toast says the user is already in the group;
			// otherwise the user is added and the grid refreshed.
			if(list!=null&&list.contains(dragUser)){
				ToastUtil.showToast("该用户已在群内");
			}else{
				groupDialog.addMember(dragUser);
				friendAdapter.notifyDataSetChanged();
			}

		}

	}

	private boolean isOverRightEdge(){
		// E.g. with a short side of 1080 and moveView 110 wide, touchX must exceed 1080-55-10 =
		// 1015, with touchY at least half the image above the bottom bar.
		return touchX>DisplayUtils.getScreenShortSide()-moveView.getWidth()/2-10&&touchY<=bottomLayout.getTop()-moveView.getHeight()/2&&fromSelf;
	}
	private boolean isOverLeftEdge(){
		// This mirrors the right edge: with moveView 110 wide, touchX+10 < 55 means touchX < 45.
		return touchX+10<moveView.getWidth()/2&&touchY<=bottomLayout.getTop()-moveView.getHeight()/2&&fromSelf;
	}


	private void showHintDelayed(){
		// Once the adapter holds 8 or more items and the hint is not GONE, a HideRunnable is
		// posted for 500ms later; each such addUser posts another.
		if(friendAdapter.getCount()>=8&&hintView.getVisibility()!=View.GONE){
			HideRunnable runnable=new HideRunnable(this);
			handler.postDelayed(runnable, 500);
		}
	}
	
	public DragPageView getDragPageView() {
		return dragPageView;
	}

	public void setGroupAvatar(Bitmap avatar) {
		// Setting an avatar also makes the group area visible, which isOverGroup and
		// isGroupVisible depend on.
		groupLayout.setVisibility(View.VISIBLE);
		groupAvatar.setImageBitmap(avatar);
	}

	public void setFriendAdapter(FriendAdapter adapter) {
		this.friendAdapter=adapter;
		dragPageView.setAdapter(adapter);
		if(adapter!=null){
			gridView.setDragListener(gridListener);
		}
	}

	/**
	 * Synchronized on this view, so concurrent addUser calls scan and insert into users one at a
	 * time.
	 */
	public synchronized void addUser(TraversingUserInfo ur) {
		if(ur!=null){
			boolean isNewUser=true;
			for(int i=0;i<users.size();i++){
				TraversingUserInfo user = users.get(i);
				// Users are matched by username; a user with a null username never matches and is
				// always added.
				if(ur.getUsername()!=null&&ur.getUsername().equals(user.getUsername())){
					isNewUser=false;
					break;
				}
			}
			if(isNewUser){
				// The newest user goes to index 0, matching insertItem(ur, 0) below.
				users.add(0,ur);
				//移动
				if(dragPageView.getCurrentPage()==0){
					final int rx = ur.getScreenx();
					final int ry = ur.getScreeny();
					View result=friendAdapter.getItemView(0,null, itemContainer, ur);

					final int cellWidth=gridView.getCellWidth();
					final int cellHeight=gridView.getCellHeight();
					final int halfWidth;
					// screenx 0 centres the item on the right screen edge, and any other value
					// centres it on x = 0; e.g. with a 200px cell this gives left 980 on a 1080
					// screen, or -100.
					if(rx==0){

						halfWidth=DisplayUtils.getScreenShortSide();
					}else{
						halfWidth=0;
					}

					// screeny 以千分比表示纵向位置
					int centerY=(int)(((float)screenWidth)*(ry*1.0f/1000));
					final int left=(halfWidth-cellWidth/2);
					final int top=(centerY-cellHeight/2);

					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(cellWidth, cellHeight);
					params.topMargin=top;
					params.leftMargin=left;

					itemContainer.addView(result,params );
					int[] toLocation=new int[2];
					// The target is the first grid cell's window location; an empty grid falls
					// back to (10dp, 10dp plus titleOffset).
					View child=gridView.getChildAt(0);
					if(child!=null){
						child.getLocationInWindow(toLocation);
					}else{
						toLocation[0]=DisplayUtils.dpToPx(10.0f);
						toLocation[1]=toLocation[0]+titleOffset;
					}
					enterAnimation=new TranslateAnimation(0, toLocation[0]-left, 0, toLocation[1]-top-titleOffset);
					enterAnimation.setAnimationListener(new ViewAnimationListener(this,result));
					enterAnimation.setDuration(500);
					enterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

					result.startAnimation(enterAnimation);
				}
				// The adapter insert happens whether or not the fly-in ran.
				friendAdapter.insertItem(ur, 0);
				showHintDelayed();
			}
		}

	}

	public void setTitlebar(Titlebar titlebar) {
		this.titlebar = titlebar;
	}

	public void setDropListener(ScrollListener dropListener) {
		this.dropListener=dropListener;
	}

	public void returnMoveView(boolean scroll){
		if(lastEvent!=null){
			// A scroll latches selfDropped to true; a non-scroll call never clears it.
			if(!selfDropped&&scroll){
				selfDropped=scroll;
			}
			// Shows the normal snapshot at the finger, unzoomed, before animating it.
			showMoveBitmap(savedBitmap,false);
			boolean rightEdge=isOverRightEdge();
			boolean leftEdge=isOverLeftEdge();
			Animation anim=null;
			
			
			if(fromSelf){
				// A self drop on an edge is flung 200px toward that edge; anything else returns to
				// the own avatar.
				if(scroll&&(rightEdge||leftEdge)){//左右滑动
					int end=200;
					if(!rightEdge){
						end=-end;
					}
					flingAnimation=new TranslateAnimation(0, end, 0, 0);
					anim=flingAnimation;
				}else{//回到selfavatar
					int[] fromLocation=new int[2];
					moveView.getLocationInWindow(fromLocation);
					int[] toLocation=new int[2];
					selfAvatar.getLocationInWindow(toLocation);
					recallAnimation=new TranslateAnimation(0, toLocation[0]-fromLocation[0], 0, toLocation[1]-fromLocation[1]);
					anim=recallAnimation;
				}

			}else{//回到gridview
				int[] fromLocation=new int[2];
				moveView.getLocationInWindow(fromLocation);
				int[] toLocation=new int[2];
				int targetIndex=hitIndex;
				// With no recorded index, the last grid child is the target.
				if(hitIndex==-1){
					targetIndex=gridView.getChildCount()-1;
				}
				View child=gridView.getChildAt(targetIndex);
				child.getLocationInWindow(toLocation);

				flingAnimation=new TranslateAnimation(0, toLocation[0]-fromLocation[0], 0, toLocation[1]-fromLocation[1]);
				flingAnimation.setFillAfter(true);
				anim=flingAnimation;
			}
			anim.setDuration(500);
			anim.setAnimationListener(moveHelper);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
				moveView.clearAnimation();
			// With no movement since the down, the end callback runs directly and no animation
			// plays.
			if(touchX-downX==0&&touchY-downY==0){
				moveHelper.onAnimationEnd(anim);
			}else{
				moveView.startAnimation(anim);
			}
			// The grid always gets the release, then lastEvent is cleared, so a second call does
			// nothing.
			gridView.onRelease(lastEvent);
			lastEvent=null;
		}
	}


	public CreateGroupWindow getGroupDialog() {
		return groupDialog;
	}

	public void showGroupDialog(boolean newGroup) {
		// The dialog is created on the first call and reused afterwards.
		if(groupDialog==null){
			groupDialog=new CreateGroupWindow(getContext());
			groupDialog.setCallback(new CreateGroupCallbackImpl(this));
		}

				// A new group's list starts with a copy of the current user, followed by every
				// discovered user in order; otherwise the existing members are kept.
				if(newGroup){
					List<Object> list=new ArrayList<Object>();
					UserItem item=XmppUtils.getCurrentUser();
					TraversingUserInfo user=new TraversingUserInfo();
					user.setUsername(item.getUsername());
					user.setNickname(item.getNickname());
					user.setPortraiturl(item.getPortraitUrl());
					list.add(user);
					for(int i=0;i<users.size();i++){
						list.add(users.get(i));
					}
					groupDialog.setMembers(list);
				}
				groupDialog.show();
	}
	
	public boolean isGroupVisible() {
		return groupLayout.getVisibility()==View.VISIBLE;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stored before dispatching, so every handler and hit test sees this event's point.
		touchX=ev.getX();
		touchY=ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(ev);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelPendingLongPress();
			clearSelfAnimation();
			groupLayout.clearAnimation();
			// A cancel during a drag returns the snapshot without a scroll and ends the drag.
			if(dragging){
				lastEvent=ev;
				returnMoveView(false);
				dragging=false;
			}
			break;
		}
		// While dragging, events are consumed here and children never see them.
		if(dragging){
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
