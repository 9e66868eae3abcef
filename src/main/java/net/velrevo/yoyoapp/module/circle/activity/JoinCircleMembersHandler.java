/*
 * Sorts the members of a circle whom the user knows into titled groups for the screen's grouped
 * list. Titles are kept in display order in groupTitles, and groupedMembers maps each title to its
 * members. Friends are added before followed people, so on page 1 the friend group comes first
 * when it has entries. The current page moves forward only when a page brings members. The screen
 * is told loading finished on success and on failure.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of the circle's members the user knows: friends, then people the user follows, each a
 * group of the screen's grouped list (page 1 starts the groups afresh, later pages add to them).
 */
class JoinCircleMembersHandler extends ResponeHandler<CircleMemberModelList> {
	final JoinCircleFriendsActivity activity;

	JoinCircleMembersHandler(JoinCircleFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleMemberModelList response, Object requestObj) {
		String page = getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey());
		// Both collections are cleared together so the titles and the map stay in step.
		if ("1".equals(page)) {
			activity.groupTitles.clear();
			activity.groupedMembers.clear();
		}
		boolean any = addToGroup("好友", response.getFriendList());
		// The |= operator is used rather than || so that followed people are still added when
		// friends were found.
		any |= addToGroup("关注的人", response.getConcerList());
		// For example, page "2" with only followed people still sets page 2, while a page with
		// both lists empty leaves the current page as it was.
		if (any && page != null) {
			activity.setCurrentPage(Integer.parseInt(page));
		}
		activity.onLoadFinished();
	}

	private boolean addToGroup(String title, List<CircleMemberModel> members) {
		if (members == null || members.isEmpty()) {
			return false;
		}
		// Each title enters groupTitles once, and later pages add to the existing group. If page 1
		// had no friends but page 2 does, the friend title comes after the followed one.
		if (!activity.groupedMembers.containsKey(title)) {
			activity.groupTitles.add(title);
			activity.groupedMembers.put(title, new java.util.ArrayList<CircleMemberModel>());
		}
		activity.groupedMembers.get(title).addAll(members);
		return true;
	}

	@Override
	public void onFailure(CircleMemberModelList response, Object requestObj) {
		activity.onLoadFinished();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
