/*
 * Implements the adapter's notice callbacks. A personal notice requests the current user's info,
 * with PersonalInfoHandler as the callback. A clear notice starts a thread that blanks the stored
 * parentId, but only while the fragment has an activity.
 */
package net.velrevo.yoyoapp.module.me;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class NoticeActionHandler implements NoticeListener {
    final MeMainFragment fragment;

    NoticeActionHandler(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPersonalNotice() {
        String username = XmppUtils.getCurrentUserName();
        ResponeHandler callback = new PersonalInfoHandler(this);
        ContactActionUtil.requestPersonalInfo(username, callback);
    }

    @Override
    public void onClearNotice() {
        if (fragment.getActivity() != null) {
            new ParentIdClearThread(this).start();
        }
    }
}
