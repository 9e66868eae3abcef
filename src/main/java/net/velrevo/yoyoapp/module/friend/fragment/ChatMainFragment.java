package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.animation.FlipAnimation;

/**
 * 好友标签页: flips between the recent chats (TempChatListFragment, front face) and the
 * contacts (ContactFragment, back face). flipped is true while the contacts face is shown.
 */
public class ChatMainFragment extends BaseFragment {

	private static final long FLIP_DURATION = 500L;
	/** A flip posted by rotate() starts after this delay unless finishRotate() starts it first. */
	private static final long ROTATE_DELAY = 100L;

	View container;
	boolean flipped;
	FlipAnimation flipAnimation;
	FlipAnimation flipBackAnimation;
	public TempChatListFragment tempChatFragment;
	public ContactFragment contactFragment;
	private ChatMainAnimator pendingRotate;
	private int fromDegrees;
	private int toDegrees;
	private boolean showingContacts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		container = inflater.inflate(R.layout.fragment_chat_main, parent, false);
		return container;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initFragments();
	}

	/**
	 * Adds the chat list (shown) and the contacts (hidden) once; later calls change nothing.
	 */
	public void initFragments() {
		if (tempChatFragment != null || container == null)
			return;
		tempChatFragment = new TempChatListFragment();
		contactFragment = new ContactFragment();
		getChildFragmentManager().beginTransaction()
				.add(R.id.chat_main_content, tempChatFragment)
				.add(R.id.chat_main_content, contactFragment)
				.hide(contactFragment).commit();
	}

	/**
	 * Starts a flip to the contacts (show true) or back to the chats, turning the page from
	 * fromDegrees to toDegrees. The bottom tab bar of the chat page stands in for the main one
	 * while the page turns.
	 */
	public void rotate(boolean show, int fromDegrees, int toDegrees) {
		if (container == null || tempChatFragment == null)
			return;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		tempChatFragment.setTabVisibility(View.VISIBLE);
		((MainActivity) getActivity()).mainTabLayout.setVisibility(View.GONE);
		if (pendingRotate != null)
			container.removeCallbacks(pendingRotate);
		pendingRotate = new ChatMainAnimator(this, show);
		container.postDelayed(pendingRotate, ROTATE_DELAY);
	}

	/** Starts the flip posted by rotate() now. */
	public void finishRotate() {
		if (pendingRotate != null) {
			ChatMainAnimator animator = pendingRotate;
			pendingRotate = null;
			animator.run();
		}
	}

	FlipAnimation createFlipAnimation(boolean show) {
		FlipAnimation anim = new FlipAnimation(fromDegrees, toDegrees, container.getWidth() / 2.0f,
				container.getHeight() / 2.0f);
		anim.setDuration(FLIP_DURATION);
		anim.setSlideProgressListener(new ChatMainSlideListener(this, show));
		anim.setAnimationListener(new ChatMainAnimationListener(this));
		return anim;
	}

	/** Shows the contacts face (isExpanded true) or the chats face; the other is hidden. */
	void switchFragment(boolean isExpanded) {
		if (contactFragment == null || !isAdded())
			return;
		FragmentManager manager = getChildFragmentManager();
		if (isExpanded != showingContacts) {
			showingContacts = isExpanded;
			if (isExpanded)
				manager.beginTransaction().hide(tempChatFragment).show(contactFragment).commit();
			else
				manager.beginTransaction().hide(contactFragment).show(tempChatFragment).commit();
		}
	}

	/** Called off the UI thread while contacts are saved: refreshes the chat list's cached user. */
	public void updateChatUser(String userName, String nickName, String portraitUrl) {
		if (tempChatFragment != null && tempChatFragment.chatAdapter != null)
			tempChatFragment.chatAdapter.updateCachedUser(userName, nickName, portraitUrl);
	}

	/** A double tap on the friends tab scrolls the chat list to the next unread chat. */
	public void onTabDoubleTap() {
		if (tempChatFragment != null && !flipped)
			tempChatFragment.scrollToNextUnread();
	}
}
