/*
 * Watches layout changes of the chat content to tell whether the soft keyboard is up, passing that
 * to the popup view and scrolling the chat to the bottom when the keyboard height changes.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChatBaseActivity activity;
	private final View contentView;
	/**
	 * Keyboard height from the previous layout pass, used to act only when it changes.
	 */
	private int lastHeight;
	/**
	 * Reused on every pass to avoid allocating a rectangle per layout.
	 */
	Rect visibleFrame;

	KeyboardLayoutListener(ChatBaseActivity activity, View view) {
		this.activity = activity;
		this.contentView = view;
		this.visibleFrame = new Rect();
	}

	public void onGlobalLayout() {
		if (this.activity.popupView != null) {
			this.contentView.getWindowVisibleDisplayFrame(this.visibleFrame);
			// Hidden height is the root height minus the visible frame height. Example: root 1920,
			// frame 75 to 1920 gives 1920 - 1845 = 75.
			int heightDiff = this.contentView.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top);
			int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0)
				heightDiff -= this.activity.getResources().getDimensionPixelSize(resourceId);
			// Scrolls only once menuMode is nonzero, only when the height changed, and only if no
			// panel or grid is showing or the keyboard is now open.
			if ((this.activity.menuMode != 0) && (this.lastHeight != heightDiff) && (((!this.activity.popupView.isPanelShowing()) && (!this.activity.popupView.isGridVisible())) || (heightDiff != 0))) {
				this.activity.scrollToBottom(false);
			}
			if (this.activity.popupView != null)
				this.activity.popupView.setKeyboardShown(heightDiff != 0);
			// Stored after the checks so the next pass compares against this one.
			this.lastHeight = heightDiff;
		}
	}
}
