package net.velrevo.yoyoapp.util;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Shared requests of several screens: each posts its params to one action, as url/jid/token.
 */
public class ApiRequests {

	private static void post(String url, Map<String, String> params, ResponeHandler<?> handler) {
		YoYoClient.startRequestHadId(url, params != null ? params : new HashMap<String, String>(), handler);
	}

	// app update check; a silent check skips the address and relogin checks of startRequest
	public static void requestWithOptionalCheck(boolean isSilence, Map<String, String> params, ResponeHandler<?> handler) {
		if (isSilence) {
			YoYoClient.requsetWithoutCheck(ApiUrls.checkInstallPackage() + "/" + XmppUtils.getRequsetJid()
					+ "/" + XmppUtils.getToken(), params, handler);
		} else {
			post(ApiUrls.checkInstallPackage(), params, handler);
		}
	}

	// a list read through the file cache: the reply is cached and shown first next time
	public static void requestCached(String url, Map<String, String> params, ResponeHandler<?> handler) {
		params.put(YoYoClient.Need_Cache_Key, "1");
		post(url, params, handler);
	}

	// state of sends (posts, comments, topics) by their request codes
	public static void requestCategories(String requestCodes, String type, ResponeHandler<?> handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestCode", requestCodes);
		params.put("type", type);
		post(ApiUrls.requestCode(), params, handler);
	}

	public static void requestLogs(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleList(), p, h); }
	public static void getCircleDetail(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleDetail(), p, h); }
	public static void requestCircleDetail(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleDetail(), p, h); }
	public static void requestTimeline(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleDetail(), p, h); }
	public static void requestSuggest(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.cancelApplyJoin(), p, h); }
	public static void getCreateCircleCount(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getUserCircleSummary(), p, h); }
	public static void requestBannerList(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getUserCircleSummary(), p, h); }
	public static void getInviteUsers(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getInviteUserList(), p, h); }
	public static void updateCircleMembers(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.kickOutMember(), p, h); }
	public static void requestRank(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.kickOutMember(), p, h); }
	public static void requestCircleCategories(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleCategoryByOpenCircle(), p, h); }
	public static void requestHome(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleCategory(), p, h); }
	public static void requestCircleInfo(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.checkNameUseful(), p, h); }
	public static void requestGroups(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.judgeSensitive(), p, h); }
	public static void requestComments(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.joinCircle(), p, h); }
	public static void requestFollowers(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.quitCircle(), p, h); }
	public static void requestSearchCircle(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.managerResign(), p, h); }
	public static void requestInvites(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.updateCircleAlias(), p, h); }
	public static void requestJoined(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getActivityStatusByCircle(), p, h); }
	public static void requestManageType(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.hostManageCircleManager(), p, h); }
	public static void requestUnread(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.manageJoinApply(), p, h); }
	public static void requestReplies(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.silenceNormalMember(), p, h); }
	public static void requestSticky(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.manageApplyManager(), p, h); }
	public static void requestShare(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.hostRejectApplyManager(), p, h); }
	public static void requestNotices(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.buildApiUrl("circleMember-transferCircleCreator"), p, h); }
	public static void requestMembers(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.findHotWord(), p, h); }
	public static void requestMessages(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getSettingInfo(), p, h); }
	public static void requestMyCircles(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleReportList(), p, h); }
	public static void requestNotifications(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getApplyJoinMemberList(), p, h); }
	public static void requestVotes(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.manageJoinApply(), p, h); }
	public static void requestPhotos(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.buildApiUrl("circleOp-getUpdateCircleInfoApply"), p, h); }
	public static void requestPosts(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleMemberPage(), p, h); }
	public static void requestProfile(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getListCircleMember(), p, h); }
	public static void requestTopics(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleCountByCategory(), p, h); }
	public static void requestRecommend(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleCountByCategory(), p, h); }
	public static void requestReports(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getMemberListWhichCanBeNewHost(), p, h); }
	public static void requestSearch(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getApplyHostUserList(), p, h); }
	public static void requestSettings(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getFriendsInCircle(), p, h); }
	public static void requestFeeds(Map<String, String> p, ResponeHandler<?> h) { post(ApiUrls.getCircleThrowPrettyFansNo(), p, h); }
}
