package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.module.friend.been.PersonalZoneInfo;

/**
 * Clears the visitor shown in the zone top view.
 */
class ZoneTopVisitorRunnable implements Runnable {

	// the listener that owns this task
	final ZoneTopClickListener zoneTopClickLis;

	ZoneTopVisitorRunnable(ZoneTopClickListener listener) {
		zoneTopClickLis = listener;
	}

	@Override
	public void run() {
		// The cast to UserVisitor selects that overload of bindVisitor; null clears the visitor
		// shown.
		zoneTopClickLis.zoneTopView
				.bindVisitor((PersonalZoneInfo.UserVisitor) null);
	}
}
