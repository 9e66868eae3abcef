/*
 * Static wrappers that send a parameter map to one server action through YoYoClient and pass the
 * reply to a ResponeHandler. Every wrapper goes through post, which replaces a null map with an
 * empty one and calls startRequestHadId. The one exception is the silent update check, which calls
 * requsetWithoutCheck and puts the jid and token into the path itself. The class holds no state
 * between calls.
 */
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

	/**
	 * Replaces a null map with an empty HashMap, so YoYoClient always receives a map.
	 */
	private static void post(String url, Map<String, String> params, ResponeHandler<?> handler) {
		YoYoClient.startRequestHadId(url, params != null ? params : new HashMap<String, String>(), handler);
	}

	// app update check; a silent check skips the address and relogin checks of startRequest
	public static void requestWithOptionalCheck(boolean isSilence, Map<String, String> params, ResponeHandler<?> handler) {
		// Both branches use the same update-check URL. The silent one appends the requesting jid
		// and the token as path segments, giving url/jid/token, and passes params on unchanged,
		// even null. The other branch posts to the bare URL.
		if (isSilence) {
			YoYoClient.requsetWithoutCheck(ApiUrls.checkInstallPackage() + "/" + XmppUtils.getRequsetJid()
					+ "/" + XmppUtils.getToken(), params, handler);
		} else {
			post(ApiUrls.checkInstallPackage(), params, handler);
		}
	}

	// a list read through the file cache: the reply is cached and shown first next time
	public static void requestCached(String url, Map<String, String> params, ResponeHandler<?> handler) {
		// The cache flag is written into the caller's own map. The map must therefore be non-null
		// and mutable, and it still holds the flag after the call. A null map fails here, before
		// post could replace it.
		params.put(YoYoClient.Need_Cache_Key, "1");
		post(url, params, handler);
	}

	// state of sends (posts, comments, topics) by their request codes
	public static void requestSendStates(String requestCodes, String type, ResponeHandler<?> handler) {
		// Builds a fresh map, so callers pass only the request-code string and the type; both are
		// stored as given, null included.
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestCode", requestCodes);
		params.put("type", type);
		post(ApiUrls.requestCode(), params, handler);
	}

	/**
	 * From here on, each wrapper forwards the caller's map unchanged to its own ApiUrls action;
	 * the wrappers differ only in their URL.
	 */
	public static void getCircleList(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleList(), params, handler); }
	public static void getCircleDetail(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleDetail(), params, handler); }
	public static void cancelApplyJoin(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.cancelApplyJoin(), params, handler); }
	public static void getUserCircleSummary(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getUserCircleSummary(), params, handler); }
	/**
	 * The method name differs from the URL getter it uses, getInviteUserList.
	 */
	public static void getInviteUsers(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getInviteUserList(), params, handler); }
	public static void kickOutMember(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.kickOutMember(), params, handler); }
	/**
	 * Posts to the open-circle category action, which is a different action from the
	 * getCircleCategory one below.
	 */
	public static void requestCircleCategories(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleCategoryByOpenCircle(), params, handler); }
	public static void getCircleCategory(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleCategory(), params, handler); }
	public static void checkNameUseful(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.checkNameUseful(), params, handler); }
	public static void judgeSensitive(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.judgeSensitive(), params, handler); }
	public static void joinCircle(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.joinCircle(), params, handler); }
	public static void quitCircle(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.quitCircle(), params, handler); }
	public static void managerResign(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.managerResign(), params, handler); }
	public static void updateCircleAlias(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.updateCircleAlias(), params, handler); }
	public static void getActivityStatusByCircle(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getActivityStatusByCircle(), params, handler); }
	public static void hostManageCircleManager(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.hostManageCircleManager(), params, handler); }
	public static void manageJoinApply(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.manageJoinApply(), params, handler); }
	public static void silenceNormalMember(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.silenceNormalMember(), params, handler); }
	public static void manageApplyManager(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.manageApplyManager(), params, handler); }
	public static void hostRejectApplyManager(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.hostRejectApplyManager(), params, handler); }
	/**
	 * No ApiUrls getter exists for this action, so its URL is built by name through buildApiUrl,
	 * as it is for getUpdateCircleInfoApply.
	 */
	public static void transferCircleCreator(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.buildApiUrl("circleMember-transferCircleCreator"), params, handler); }
	public static void findHotWord(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.findHotWord(), params, handler); }
	public static void getSettingInfo(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getSettingInfo(), params, handler); }
	public static void getCircleReportList(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleReportList(), params, handler); }
	public static void getApplyJoinMemberList(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getApplyJoinMemberList(), params, handler); }
	public static void getUpdateCircleInfoApply(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.buildApiUrl("circleOp-getUpdateCircleInfoApply"), params, handler); }
	public static void getCircleMemberPage(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleMemberPage(), params, handler); }
	public static void getListCircleMember(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getListCircleMember(), params, handler); }
	public static void getCircleCountByCategory(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleCountByCategory(), params, handler); }
	public static void getMemberListWhichCanBeNewHost(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getMemberListWhichCanBeNewHost(), params, handler); }
	public static void getApplyHostUserList(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getApplyHostUserList(), params, handler); }
	public static void getFriendsInCircle(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getFriendsInCircle(), params, handler); }
	/**
	 * As with every wrapper here, the map may be null, and post then sends an empty one.
	 */
	public static void getCircleThrowPrettyFansNo(Map<String, String> params, ResponeHandler<?> handler) { post(ApiUrls.getCircleThrowPrettyFansNo(), params, handler); }
}
