/*
 * Builds every server address the app calls by appending a fixed action name, such as
 * user-getUserInfo, to one of two base URLs held in static fields: buildApiUrl uses
 * currentApiBaseUrl and buildChatUrl uses chatBaseUrl. All state is static and shared, so a base
 * swapped at run time by setServers or setServerIps changes the result of every later builder
 * call, while strings already returned keep the old host. setServers rewrites the bases and locks
 * them when it is given an api host. setServerIps applies addresses from the server's address list
 * only while the hosts are unlocked, and needUpdateIp reports that same unlocked state. The
 * builder methods map one name to one action, and the one-line methods at the end give callers
 * further names that either delegate to those builders or build an action of their own.
 */
package net.velrevo.yoyoapp.common.config;

/**
 * Has only static members. Each builder reads the shared base fields when it is called, so no URL
 * is cached inside the class.
 */
public class ApiUrls {

	// set once servers have been assigned explicitly via setServers
	private static boolean hostLocked = false;

	/**
	 * Read during class initialization to build apiBaseUrl and CONTEXT_PATH, so assigning appName
	 * later changes neither of them. setServers writes the same path segment as the literal
	 * /YoYoMobile/ and does not read this field.
	 */
	public static String appName = "YoYoMobile";

	/**
	 * Used the same way as appName: it feeds chatBaseUrl and CONTEXT_PATH_ALT once at class load,
	 * while setServers writes the literal /YoYoChat/ instead of reading this field.
	 */
	public static String chatAppName = "YoYoChat";
	/**
	 * Default host for the xmpp connection. setServers overwrites it only with a non-null
	 * argument. XMPP_HOST copies it at class load and again at the end of every setServers call.
	 */
	public static String imHost = "xmpp.service.example";

	public static String apiBaseUrl = "http://api.service.example:8181/"
			+ appName + "/";
	/**
	 * The api side keeps its default in apiBaseUrl and swaps currentApiBaseUrl. The chat side has
	 * no such copy: setServers overwrites this field itself, so after a non-null chat host the
	 * default chat base is no longer held anywhere in the class.
	 */
	public static String chatBaseUrl = "http://messaging.service.example:8484/"
			+ chatAppName + "/";

	// base url used for api calls; replaced by setServers
	public static String currentApiBaseUrl = apiBaseUrl;

	// context paths of the api and chat servers, the part of a servlet url kept after the host
	public static final String CONTEXT_PATH = "/" + appName + "/";
	/**
	 * Both context paths are final and fixed when the class loads; with the default names they are
	 * /YoYoMobile/ and /YoYoChat/, the same segments setServers writes after a new host.
	 */
	public static final String CONTEXT_PATH_ALT = "/" + chatAppName + "/";

	// follow setServers/setServerIps: the xmpp host, the api base, and the base of the web pages
	public static String XMPP_HOST = imHost;
	/**
	 * These three are plain copies of a string, not live views. Each took currentApiBaseUrl's
	 * value at initialization and is refreshed only by the last line of setServers, so code that
	 * assigns currentApiBaseUrl directly leaves them holding the older base.
	 */
	public static String currentApi = currentApiBaseUrl;
	public static String webBaseUrl = currentApiBaseUrl;
	public static String htmlBaseUrl = currentApiBaseUrl;

	// ApiUrls builder start
	public static String getUserByButtomStatus() {
		return buildApiUrl("user-getUserByButtomStatus");
	}

	public static String updateUserFriendAlias() {
		return buildApiUrl("relationship-updateUserFriendAlias");
	}

	/**
	 * addBlacklistUrl delegates here, and removeBlacklistUrl delegates to removeUserFromBlacklist
	 * below.
	 */
	public static String putUserToBlacklist() {
		return buildApiUrl("relationship-putUserToBlacklist");
	}

	public static String removeUserFromBlacklist() {
		return buildApiUrl("relationship-removeUserFromBlacklist");
	}

	public static String getUserProfile() {
		return buildApiUrl("user-getUserProfile");
	}

	/**
	 * getRelationshipCountUrl in the alias section resolves to this relationship-countRelationship
	 * url.
	 */
	public static String countRelationship() {
		return buildApiUrl("relationship-countRelationship");
	}

	public static String relationshipTest() {
		return buildApiUrl("user-relationshipTest");
	}

	public static String getBlacklist() {
		return buildApiUrl("relationship-getBlacklist");
	}

	public static String updateUserProfile() {
		return buildApiUrl("user-updateUserProfile");
	}

	public static String getUserDynamicNotice() {
		return buildApiUrl("user-getUserDynamicNotice");
	}

	public static String getTestRecord() {
		return buildApiUrl("user-getTestRecord");
	}

	public static String getVisitorByUserId() {
		return buildApiUrl("user-getVisitorByUserId");
	}

	public static String checkNicknameExists() {
		return buildApiUrl("user-checkNicknameExists");
	}

	/**
	 * getSysBackgroundsUrl in the alias section delegates here.
	 */
	public static String getSystemImg() {
		return buildApiUrl("server-getSystemImg");
	}

	public static String getUserSharingPost() {
		return buildApiUrl("sharing-getUserSharingPost");
	}

	public static String getFriendSharingPost() {
		return buildApiUrl("sharing-getFriendSharingPost");
	}

	public static String getUserInfo() {
		return buildApiUrl("user-getUserInfo");
	}

	public static String getRandomUser() {
		return buildApiUrl("user-getRandomUser");
	}

	public static String fateTest() {
		return buildApiUrl("user-fateTest");
	}

	public static String updateFateTest() {
		return buildApiUrl("user-updateFateTest");
	}

	/**
	 * The impression builders all share the impression- prefix on the api base.
	 * getPersonalImpressionUrl and impressionFriendListUrl both resolve to getFriendsImpression
	 * below.
	 */
	public static String countImpressions() {
		return buildApiUrl("impression-countImpressions");
	}

	public static String getFriendsImpression() {
		return buildApiUrl("impression-getFriendsImpression");
	}

	public static String getImpressionCounts() {
		return buildApiUrl("impression-getImpressionCounts");
	}

	public static String getFriendImpressions() {
		return buildApiUrl("impression-getFriendImpressions");
	}

	/**
	 * getImpressionListUrl delegates here, getFriendImpressionUrl to getFriendImpressions and
	 * getSaveImpressionUrl to setFriendImpressions.
	 */
	public static String getImpressions() {
		return buildApiUrl("impression-getImpressions");
	}

	public static String setFriendImpressions() {
		return buildApiUrl("impression-setFriendImpressions");
	}

	public static String buildApiUrl(String action) {
		return currentApiBaseUrl + action;
	}

	// replaces the api, chat and im hosts; null arguments keep the current value
	public static void setServers(String host, String chatHost, String imHost) {

		// Only a non-null api host locks. A call with host null leaves hostLocked as it was, so it
		// neither locks nor unlocks.
		if (host != null) {
			setHostLocked(true);
		}

		// One builder is reused for both URLs. The delete below must run between them, or the chat
		// URL would start with the api URL just built.
		StringBuilder sb = new StringBuilder();
		if (host != null) {
			ApiUrls.currentApiBaseUrl = (sb.append("http://").append(host)
					.append("/YoYoMobile/")).toString();
		}
		// Runs even when host was null, which leaves an already empty builder unchanged.
		sb.delete(0, sb.length());
		if (chatHost != null) {
			// Overwrites chatBaseUrl in place, so every later buildChatUrl call, including all
			// chat and muc aliases, uses the new chat host.
			ApiUrls.chatBaseUrl = (sb.append("http://").append(chatHost)
					.append("/YoYoChat/")).toString();
		}
		// The parameter shadows the static field of the same name, which is why the field is
		// written through the class name.
		if (imHost != null) {
			ApiUrls.imHost = imHost;
		}
		// Reads the field, not the parameter, so XMPP_HOST is refreshed even when imHost was null;
		// in that case it simply keeps the previous host.
		XMPP_HOST = ApiUrls.imHost;
		// The chained assignment copies the same string into all three fields. It also runs when
		// host was null, which resyncs them with an unchanged currentApiBaseUrl.
		currentApi = webBaseUrl = htmlBaseUrl = currentApiBaseUrl;
	}

	// addresses from the server's address list; ignored once setServers has locked the hosts
	public static void setServerIps(String host, String chatHost, String imHost) {
		// Once setServers has run with a non-null host, every later call returns here and the
		// addresses from the server are dropped.
		if (hostLocked) {
			return;
		}
		// setServers locks whenever host is non-null, so the lock is cleared right after it
		// returns. Addresses applied along this path therefore never block a later setServerIps or
		// an explicit setServers. Swapping these two lines would leave the lock set.
		setServers(host, chatHost, imHost);
		setHostLocked(false);
	}

	// the address list is asked for only while the hosts may still change
	public static boolean needUpdateIp() {
		// Becomes false as soon as setServers runs with a non-null api host, and stays false until
		// setHostLocked(false) is called. setServerIps calls that only after it has set the lock
		// itself.
		return canChangeHost();
	}

	public static String getServerIpServlet() {
		// Returns the same string as getServerIpAddressUrl. Neither method checks the lock;
		// needUpdateIp is the separate check.
		return getServerIpAddressUrl();
	}

	public static void setHostLocked(boolean hostLocked) {
		// Public, so code elsewhere can lock or unlock the hosts directly. Unlocking lets the next
		// setServerIps overwrite hosts that setServers set explicitly.
		ApiUrls.hostLocked = hostLocked;
	}

	public static boolean canChangeHost() {
		return !hostLocked;
	}

	public static String initSpecialPackage() {
		// The billing builders use the same api base as the user and relationship ones.
		// getSpecialPreferentialUrl delegates here.
		return buildApiUrl("billing-initSpecialPackage");
	}

	public static String initHonourInterface() {
		return buildApiUrl("billing-initHonourInterface");
	}

	/**
	 * getAddFriendsUrl delegates here, so it builds billing-distributionFriends rather than a
	 * relationship action.
	 */
	public static String distributionFriends() {
		return buildApiUrl("billing-distributionFriends");
	}

	public static String getMemberHistory() {
		return buildApiUrl("billing-getMemberHistory");
	}

	public static String verifyIdentity() {
		return buildApiUrl("billing-verifyIdentity");
	}

	public static String passIdentity() {
		return buildApiUrl("billing-passIdentity");
	}

	public static String freeReceivePackage() {
		return buildApiUrl("billing-freeReceivePackage");
	}

	public static String manageCircleApplyHost() {
		// manageCircleApplyHostAlt further down builds the same circleRoleApply-manageApplyHost
		// action, so both return identical strings. getApplyMasterUrl delegates to this one.
		return buildApiUrl("circleRoleApply-manageApplyHost");
	}

	public static String getCircleList() {
		// getCircleListAll, getCircleListBrief and getCircleListFull all build this same
		// circle-getCircleList url. So do the aliases getCategoryCircleListUrl, getSearchCircleUrl
		// and searchCircleUrl, so these URLs alone cannot tell those callers apart.
		return buildApiUrl("circle-getCircleList");
	}

	public static String getCircleThrowPrettyFansNo() {
		return buildApiUrl("circlePrettyFansNo-getCircleThrowPrettyFansNo");
	}

	public static String getBalance() {
		// getMyIntegralUrl delegates here, and getApplyCircleTalentUrl delegates to acceptTalent
		// below.
		return buildApiUrl("score-getBalance");
	}

	public static String acceptTalent() {
		return buildApiUrl("score-acceptTalent");
	}

	public static String userBuyFreePrettyFansNo() {
		return buildApiUrl("circlePrettyFansNo-userBuyFreePrettyFansNo");
	}

	public static String getDynamicRecordByOrder() {
		return buildApiUrl("billing-getDynamicRecordByOrder");
	}

	public static String getBalanceRecord() {
		// Both getIntegralDetailUrl and integralExperienceFractionUrl resolve to this
		// score-getBalanceRecord url.
		return buildApiUrl("score-getBalanceRecord");
	}

	public static String creatorManageHostHomePage() {
		return buildApiUrl("circleMember-creatorManageHostHomePage");
	}

	public static String getCircleListAll() {
		return buildApiUrl("circle-getCircleList");
	}

	// setting(Accounts)
	public static String getAccountInfo() {
		// Both getAccountInfoUrl and getAccountSettingUrl resolve to this action.
		return buildApiUrl("setting-getAccountInfo");
	}

	public static String updatePassword() {
		return buildApiUrl("account-updatePassword");
	}

	public static String getBlacklistByUserId() {
		return buildApiUrl("relationship-getBlacklistByUserId");
	}

	public static String getSettingInfo() {
		return buildApiUrl("setting-getSettingInfo");
	}

	public static String updateSetting() {
		return buildApiUrl("setting-updateSetting");
	}

	public static String checkPassword() {
		return buildApiUrl("setting-checkPassword");
	}

	public static String unbindThirdPartUsername() {
		return buildApiUrl("setting-unbindThirdPartUsername");
	}

	public static String bindThirdPartUsername() {
		return buildApiUrl("setting-bindThirdPartUsername");
	}

	public static String registerSettingAccount() {
		// Builds setting-registerAccount, which differs from the account-registerAccount action
		// returned by registerAccount and registerUrl.
		return buildApiUrl("setting-registerAccount");
	}

	public static String getActivityByUserId() {
		return buildApiUrl("user-getActivityByUserId");
	}

	public static String getTopicByUserId() {
		return buildApiUrl("user-getTopicByUserId");
	}

	public static String putUserToBanlist() {
		return buildApiUrl("relationship-putUserToBanlist");
	}

	public static String removeUserFromBanlist() {
		return buildApiUrl("relationship-removeUserFromBanlist");
	}

	public static String countRelevantToMe() {
		return buildApiUrl("sharing-countRelevantToMe");
	}

	public static String getRelevantToMeList() {
		return buildApiUrl("sharing-getRelevantToMeList");
	}

	public static String deleteRelevantToMeList() {
		return buildApiUrl("sharing-deleteRelevantToMeList");
	}

	public static String saveUserMobileContact() {
		return buildApiUrl("user-saveUserMobileContact");
	}

	public static String matchingUserFriend() {
		return buildApiUrl("user-matchingUserFriend");
	}

	public static String thirdPartLogin() {
		return buildApiUrl("account-thirdPartLogin");
	}

	public static String getTestRecordById() {
		return buildApiUrl("user-getTestRecordById");
	}

	public static String setIsSend() {
		return buildApiUrl("user-setIsSend");
	}

	public static String makeFriends() {
		return buildApiUrl("relationship-makeFriends");
	}

	public static String beforeRelationshipTest() {
		return buildApiUrl("user-beforeRelationshipTest");
	}

	public static String getMemberCenter() {
		// Both getSetmealUrl and getUserRankUrl resolve to billing-getMemberCenter.
		return buildApiUrl("billing-getMemberCenter");
	}

	public static String checkMobileBind() {
		return buildApiUrl("account-checkMobileBind");
	}

	public static String getVerifyCode() {
		// Builds billing-getVerifyCode. The aliases getVerifyCodeUrl and getVerifyPhoneCodeUrl
		// resolve to account-checkVerifyCode instead, and no alias in the class calls this method.
		return buildApiUrl("billing-getVerifyCode");
	}

	public static String growOrdinaryMember() {
		return buildApiUrl("billing-growOrdinaryMember");
	}

	public static String changeMobile() {
		return buildApiUrl("setting-changeMobile");
	}

	public static String initPackage() {
		return buildApiUrl("billing-initPackage");
	}

	public static String initPackageDiscount() {
		return buildApiUrl("billing-initPackageDiscount");
	}

	public static String getPackageDiscount() {
		return buildApiUrl("billing-getPackageDiscount");
	}

	public static String createOrder() {
		// Five aliases resolve here: createPayOrderUrl, getCreateOrderUrl,
		// getCreateSpecialOrderUrl, payOrderFormEstablishUrl and purchaseUrl.
		return buildApiUrl("billing-createOrder");
	}

	public static String initGroupPackage() {
		return buildApiUrl("billing-initGroupPackage");
	}

	public static String submitOrderByAndroid() {
		// getPayOrderFormUrl delegates here.
		return buildApiUrl("billing-submitOrderByAndroid");
	}

	public static String getMemberDynamicRecord() {
		return buildApiUrl("billing-getMemberDynamicRecord");
	}

	// always asks the default server, not the one set by setServers
	public static String getServerIpAddressUrl() {
		return ApiUrls.apiBaseUrl + "server-getServerIpAddress";
	}

	public static String buildChatUrl(String action) {
		return chatBaseUrl + action;
	}

	public static String getViewMembers15() {
		// A separate action from activity-getViewMembers below; the _1_5 suffix is part of the
		// action name sent to the server.
		return buildApiUrl("activity-getViewMembers_1_5");
	}

	public static String getManageMembers15() {
		return buildApiUrl("activity-getManageMembers_1_5");
	}

	public static String getViewMembers() {
		// Both getViewMembersUrl and viewMembersUrl resolve to this unsuffixed action, while
		// getJoinerMembersUrl uses getViewMembers15.
		return ApiUrls.buildApiUrl("activity-getViewMembers");
	}

	public static String receiveSignUp() {
		return ApiUrls.buildApiUrl("activity-receiveSignUp");
	}

	public static String refuseSignUp() {
		return ApiUrls.buildApiUrl("activity-refuseSignUp");
	}

	public static String kickOutUser() {
		return ApiUrls.buildApiUrl("activity-kickOutUser");
	}

	public static String setOrganizer() {
		return ApiUrls.buildApiUrl("activity-setOrganizer");
	}

	public static String fireOrganizer() {
		return ApiUrls.buildApiUrl("activity-fireOrganizer");
	}

	public static String exitActivity() {
		return ApiUrls.buildApiUrl("activity-exitActivity");
	}

	public static String getCircleListBrief() {
		return ApiUrls.buildApiUrl("circle-getCircleList");
	}

	public static String setPostOnTop() {
		// getSetOnTopUrl delegates here. The topic-setTop and activity-setActivityTop actions
		// further down are separate.
		return ApiUrls.buildApiUrl("activityPost-setPostOnTop");
	}

	// ShareApp
	public static String sharePlatform() {
		return ApiUrls.buildApiUrl("user-sharePlatform");
	}

	public static String shareThirdPart() {
		return ApiUrls.buildApiUrl("billing-shareThirdPart");
	}

	public static String getUserCircleSummary() {
		return ApiUrls.buildApiUrl("circle-getUserCircleSummary");
	}

	public static String addCircle() {
		return ApiUrls.buildApiUrl("circle-addCircle");
	}

	public static String getUserCircleList() {
		return ApiUrls.buildApiUrl("circle-getUserCircleList");
	}

	public static String manageUserCircleListIndex() {
		return ApiUrls.buildApiUrl("circle-manageUserCircleListIndex");
	}

	public static String joinCircle() {
		return ApiUrls.buildApiUrl("circleMember-joinCircle");
	}

	public static String quitCircle() {
		return ApiUrls.buildApiUrl("circleMember-quitCircle");
	}

	public static String hostManageCircleManager() {
		return ApiUrls.buildApiUrl("circleMember-hostManageCircleManager");
	}

	public static String hostRejectApplyManager() {
		return ApiUrls.buildApiUrl("circleRoleApply-hostRejectApplyManager");
	}

	public static String managerResign() {
		return ApiUrls.buildApiUrl("circleMember-managerResign");
	}

	public static String getCircleCategory() {
		return ApiUrls.buildApiUrl("circleCategory-getCircleCategory");
	}

	public static String getCircleCategoryByOpenCircle() {
		return ApiUrls.buildApiUrl("circleCategory-getCircleCategoryByOpenCircle");
	}

	// getCircleContent
	public static String getCircleContent() {
		// Both getCircleHomeListUrl and getManageContentListUrl resolve to this
		// circleContent-getCircleContent url.
		return ApiUrls.buildApiUrl("circleContent-getCircleContent");
	}

	public static String getCircleListFull() {
		return ApiUrls.buildApiUrl("circle-getCircleList");
	}

	public static String setAllIsRead() {
		return ApiUrls.buildApiUrl("setting-setAllIsRead");
	}

	public static String getSignUperInfo() {
		return ApiUrls.buildApiUrl("activity-getSignUperInfo");
	}

	public static String getActivityStatusAndTips() {
		return ApiUrls.buildApiUrl("activity-getActivityStatusAndTips");
	}

	public static String nowSignUpEnd() {
		return ApiUrls.buildApiUrl("activity-nowSignUpEnd");
	}

	public static String confirmActivity() {
		return ApiUrls.buildApiUrl("activity-confirmActivity");
	}


public static String stopActivity(){
	// getStopHuodongUrl in the alias section delegates here.
	return ApiUrls.buildApiUrl("activity-stopActivity");
}
//reportActivity

public static String reportActivity(){
	return ApiUrls.buildApiUrl("activity-reportActivity");
}

//getActivityNoticesByActivityId
public static String getActivityNoticesByActivityId(){
	return ApiUrls.buildApiUrl("activity-getActivityNoticesByActivityId");
}

//getUserActivityVcard
public static String getUserActivityVcard() {
	return ApiUrls.buildApiUrl("activity-getUserActivityVcard");
}

//getActivityNoticeAndPosts
public static String getActivityNoticeAndPosts() {
	return ApiUrls.buildApiUrl("activity-getActivityNoticeAndPosts");
}

//getActivityCenter
public static String getActivityCenter() {
	return ApiUrls.buildApiUrl("activity-getActivityCenter");
}

//getActivityHistory
public static String getActivityHistory() {
	return ApiUrls.buildApiUrl("activity-getActivityHistory");
}




	
	// 'activity-toAddActivity'),
	public static String toAddActivity() {
		return ApiUrls.buildApiUrl("activity-toAddActivity");
	}
	public static String addActivity() {
		return ApiUrls.buildApiUrl("activity-addActivity");
	}
	public static String updateActivity() {
		return ApiUrls.buildApiUrl("activity-updateActivity");
	}
	//getActivityById
	public static String getActivityById() {
		return ApiUrls.buildApiUrl("activity-getActivityById");
	}
	// 'activity-getScoreByActivityId'),
	public static String getScoreByActivityId() {
		return ApiUrls.buildApiUrl("activity-getScoreByActivityId");
	}
	// 关注
	public static String concernActivity(){
		return ApiUrls.buildApiUrl("activity-concern");
	}
	public static String cancelConcern(){
		// cancelActivityUrl delegates here and so builds activity-cancelConcern.
		return ApiUrls.buildApiUrl("activity-cancelConcern");
	}
	//报名
	public static String signUp(){
		return ApiUrls.buildApiUrl("activity-signUp");
	}
	//取消报名
	public static String cancelSignUp(){
		// cancelApplyUrl delegates here.
		return ApiUrls.buildApiUrl("activity-cancelSignUp");
	}
	//getActivityInviter
	public static String getActivityInviter(){
		return ApiUrls.buildApiUrl("activity-getActivityInviter");
	}
	// inviteUser',
	public static String inviteUser(){
		return ApiUrls.buildApiUrl("activity-inviteUser");
	}
	// 'activity-receiveInvitation'
	public static String receiveInvitation(){
		return ApiUrls.buildApiUrl("activity-receiveInvitation");
	}
	//activity-scoreActivity
	public static String scoreActivity(){
		return ApiUrls.buildApiUrl("activity-scoreActivity");
	}
	//activity-scoreMember
	public static String scoreMember(){
		return ApiUrls.buildApiUrl("activity-scoreMember");
	}

	// account-registerAccount
	public static String registerAccount() {
		return ApiUrls.buildApiUrl("account-registerAccount");
	}

	public static String getPostList() {
		return ApiUrls.buildApiUrl("topicPost-getPostList");
	}

	// for bigimage mirror start

	public static String findBaiduAlbumNewestList() {
		// getNetworkImageListUrl delegates to this method, and getNetworkAlbumListUrl delegates to
		// the builder after it.
		return ApiUrls.buildApiUrl("networkImage-findBaiduAlbumNewestList");
	}

	public static String findBaiduAlbumByTitle() {
		return ApiUrls.buildApiUrl("networkImage-findBaiduAlbumByTitle");
	}

	// for bigimage mirror end

	// for video mirror start

	public static String findVideoList() {
		return ApiUrls.buildApiUrl("networkVideo-findVideoList");
	}

	public static String getRealPlayUrlByPageUrl() {
		return ApiUrls.buildApiUrl("networkVideo-getRealPlayUrlByPageUrl");
	}

	// for video mirror end

	// setTop
	public static String setTop() {
		return ApiUrls.buildApiUrl("topic-setTop");
	}

	// setHighlight
	public static String setHighlight() {
		return ApiUrls.buildApiUrl("topic-setHighlight");
	}

	// setActivityDigest
	public static String setActivityDigest() {
		return ApiUrls.buildApiUrl("activity-setActivityDigest");
	}

	// setActivityTop
	public static String setActivityTop() {
		return ApiUrls.buildApiUrl("activity-setActivityTop");
	}

	public static String deleteTopic() {
		// Builds topic-delete. The post- soft-delete builders below each use their own action for
		// every post kind and comment kind.
		return ApiUrls.buildApiUrl("topic-delete");
	}

	// post-softDeleteTopicPost
	public static String softDeleteTopicPost() {
		return ApiUrls.buildApiUrl("post-softDeleteTopicPost");
	}

	// 'post-softDeleteActivityPost'),
	public static String softDeleteActivityPost() {
		return ApiUrls.buildApiUrl("post-softDeleteActivityPost");
	}

	// 'post-softDeleteSharingPost'),
	public static String softDeleteSharingPost() {
		return ApiUrls.buildApiUrl("post-softDeleteSharingPost");
	}

	// 'post-softDeleteTopicPostComment'),
	public static String softDeleteTopicPostComment() {
		return ApiUrls.buildApiUrl("post-softDeleteTopicPostComment");
	}

	// 'post-softDeleteActivityPostComment'),
	public static String softDeleteActivityPostComment() {
		return ApiUrls.buildApiUrl("post-softDeleteActivityPostComment");
	}

	// 'post-softDeleteSharingPostComment'),
	public static String softDeleteSharingPostComment() {
		return ApiUrls.buildApiUrl("post-softDeleteSharingPostComment");
	}

	// scoreTopicPost
	public static String scoreTopicPost() {
		// The three score builders differ in both prefix and suffix: topicPost-score,
		// sharing-scorePost and activityPost-scorePost.
		return ApiUrls.buildApiUrl("topicPost-score");
	}

	// scoreSharingPost
	public static String scoreSharingPost() {
		return ApiUrls.buildApiUrl("sharing-scorePost");
	}

	// 'activityPost-scorePost'),
	public static String scoreActivityPost() {
		return ApiUrls.buildApiUrl("activityPost-scorePost");
	}

	// reportTopicPost
	public static String reportTopicPost() {
		return ApiUrls.buildApiUrl("topicPost-report");
	}

	// 'topicComment-report'),
	public static String reportTopicComment() {
		return ApiUrls.buildApiUrl("topicComment-report");
	}

	// 'userFavorite-addUserFavorite'),
	public static String addUserFavorite() {
		return ApiUrls.buildApiUrl("userFavorite-addUserFavorite");
	}

	// 'topicPost-getPost'),
	public static String getTopicPost() {
		return ApiUrls.buildApiUrl("topicPost-getPost");
	}

	// activityPost-getPostById
	public static String getActivityPostById() {
		return ApiUrls.buildApiUrl("activityPost-getPostById");
	}

	// sharing-getPostById
	public static String getSharingPostById() {
		return ApiUrls.buildApiUrl("sharing-getPostById");
	}

	// topicPost-getCommentList
	public static String getTopicPostCommentList() {
		return ApiUrls.buildApiUrl("topicPost-getCommentList");
	}

	// circle-getCircleDetail
	public static String getCircleDetail() {
		return ApiUrls.buildApiUrl("circle-getCircleDetail");
	}

	// 'circleRoleApply-getApplyJoinMemberList'),
	public static String getApplyJoinMemberList() {
		return ApiUrls.buildApiUrl("circleRoleApply-getApplyJoinMemberList");
	}

	// circleMember-manageJoinApply
	public static String manageJoinApply() {
		return ApiUrls.buildApiUrl("circleMember-manageJoinApply");
	}

	// circleMember-inviteUserJoinCircle
	public static String inviteUserJoinCircle() {
		return ApiUrls.buildApiUrl("circleMember-inviteUserJoinCircle");
	}

	// 'circleMember-getCircleMemberList'),
	public static String getCircleMemberList() {
		return ApiUrls.buildApiUrl("circleMember-getCircleMemberList");
	}

	public static String getListCircleMember() {
		return ApiUrls.buildApiUrl("circleMember-getListCircleMember");
	}

	public static String getFriendsInCircle() {
		return ApiUrls.buildApiUrl("circleMember-getFriendsInCircle");
	}

	// 'activityPost-getScoreByPostIdSearch'),
	public static String getActivityScoreByPostIdSearch() {
		return ApiUrls.buildApiUrl("activityPost-getScoreByPostIdSearch");
	}

	// 'activityPost-getCommentByPostIdSearch'),
	public static String getActivityCommentByPostIdSearch() {
		return ApiUrls.buildApiUrl("activityPost-getCommentByPostIdSearch");
	}

	public static String getCircleMemberPage() {
		// Builds the same circleMember-getCircleMemberList action as getCircleMemberList, so the
		// two return identical strings.
		return ApiUrls.buildApiUrl("circleMember-getCircleMemberList");
	}

	public static String silenceNormalMember() {
		return ApiUrls.buildApiUrl("circleMember-silenceNormalMember");
	}

	public static String kickOutMember() {
		return ApiUrls.buildApiUrl("circleMember-kickOutMember");
	}

	public static String getInviteUserList() {
		return ApiUrls.buildApiUrl("circleInvite-getInviteUserList");
	}

	// getCircleAlbum
	public static String getCircleAlbum() {
		return ApiUrls.buildApiUrl("circleAlbum-getCircleAlbum");
	}

	public static String deleteCircleAlbum() {
		return ApiUrls.buildApiUrl("circleAlbum-deleteCircleAlbum");
	}

	public static String updateCircleInfo() {
		return ApiUrls.buildApiUrl("circleOp-updateCircleInfo");
	}

	public static String updateCircleAlias() {
		return ApiUrls.buildApiUrl("circleMember-updateCircleAlias");
	}

	// circleMember-getMemberListWhichCanBeNewHost
	public static String getMemberListWhichCanBeNewHost() {
		return ApiUrls.buildApiUrl("circleMember-getMemberListWhichCanBeNewHost");
	}

	public static String getCircleCategoryByRecruitCircle() {
		return ApiUrls.buildApiUrl("circleCategory-getCircleCategoryByRecruitCircle");
	}

	// circleInvite-manageInvite
	public static String manageInvite() {
		return ApiUrls.buildApiUrl("circleInvite-manageInvite");
	}

	// circleMember-manageApplyManager
	public static String manageApplyManager() {
		return ApiUrls.buildApiUrl("circleMember-manageApplyManager");
	}

	// circleRoleApply-cancelApplyJoin
	public static String cancelApplyJoin() {
		return ApiUrls.buildApiUrl("circleRoleApply-cancelApplyJoin");
	}

	// circle-checkNameUseful
	public static String checkNameUseful() {
		return ApiUrls.buildApiUrl("circle-checkNameUseful");
	}

	// createTopic
	public static String createTopic() {
		return ApiUrls.buildApiUrl("topic-create");
	}

	// processPost
	public static String processPost() {
		// getSendCommentUrl and getSendPostUrl both resolve here, so comments and posts share one
		// url.
		return ApiUrls.buildApiUrl("post-processPost");
	}

	// updateTopic
	public static String updateTopic() {
		return ApiUrls.buildApiUrl("topic-update");
	}

	// registerUser
	public static String registerUser() {
		return ApiUrls.buildApiUrl("user-registerUser");
	}

	// circleOp-cancelUpdateCircleInfoApply
	public static String cancelUpdateCircleInfoApply() {
		return ApiUrls.buildApiUrl("circleOp-cancelUpdateCircleInfoApply");
	}

	// server-getSystemTime
	public static String getSystemTime() {
		return ApiUrls.buildApiUrl("server-getSystemTime");
	}

	// seneitive-topicCanBeSend
	public static String topicCanBeSend() {
		return ApiUrls.buildApiUrl("seneitive-topicCanBeSend");
	}

	// chat-findSensitiveByLevelOne
	public static String findSensitiveByLevelOne() {
		// Despite its chat- prefix this goes through buildApiUrl, so it targets the api base. The
		// builder method picks the server; the prefix never does.
		return ApiUrls.buildApiUrl("chat-findSensitiveByLevelOne");
	}

	// processForword
	public static String processForword() {
		// The action has no module prefix, so the url is the api base followed directly by
		// processForword. getSharePostUrl, getShareToTopicUrl and getShareUrl all resolve here.
		return ApiUrls.buildApiUrl("processForword");
	}

	// circle-getCircleCountByCategory
	public static String getCircleCountByCategory() {
		return ApiUrls.buildApiUrl("circle-getCircleCountByCategory");
	}

	// circleRoleApply-getUserLastApplyMemberStatus
	public static String getUserLastApplyMemberStatus() {
		return ApiUrls.buildApiUrl("circleRoleApply-getUserLastApplyMemberStatus");
	}

	// imageExpression
	public static String getImageExpressionPackageUrl() {
		return ApiUrls.buildApiUrl("imageExpression-getImageExpressionPackageUrl");
	}

	public static String getCarouselImageExpressionPackageList() {
		return ApiUrls.buildApiUrl("imageExpression-getCarouselImageExpressionPackageList");
	}

	public static String getImageExpressionPackageList() {
		return ApiUrls.buildApiUrl("imageExpression-getImageExpressionPackageList");
	}

	public static String getImageExpressionPackageDetail() {
		return ApiUrls.buildApiUrl("imageExpression-getImageExpressionPackageDetail");
	}

	public static String getUserOwnedPackageList() {
		return ApiUrls.buildApiUrl("imageExpression-getUserOwnedPackageList");
	}

	public static String requestCode() {
		return ApiUrls.buildApiUrl("requestCode-get");
	}

	public static String getPackagePrice() {
		return ApiUrls.buildApiUrl("imageExpression-getPackagePrice");
	}

	// server-getToken
	public static String getToken() {
		// Both getRefreshTokenUrl and getUpdateTokenServlet resolve to this server-getToken url.
		return ApiUrls.buildApiUrl("server-getToken");
	}

	// saveThirdpartFriendUserId
	public static String saveThirdpartFriendUserId() {
		return ApiUrls.buildApiUrl("user-saveThirdpartFriendUserId");
	}

	// getCircleNewRankCount
	public static String getCircleNewRankCount() {
		return ApiUrls.buildApiUrl("circleNewRank-getCircleNewRankCount");
	}

	// bigImage-report
	public static String reportBigImage() {
		return ApiUrls.buildApiUrl("bigImage-report");
	}

	// chat
	public static String sendChatMessage() {
		// The chat- and muc- builders in this block use buildChatUrl, so they follow chatBaseUrl
		// and the chat host passed to setServers, not the api host. getSendMessageUrl delegates
		// here.
		return ApiUrls.buildChatUrl("chat-sendMessage");
	}

	public static String retrieveChatMessage() {
		return ApiUrls.buildChatUrl("chat-retrieveMessage");
	}
	

	public static String messageReceived() {
		return ApiUrls.buildChatUrl("chat-messageReceived");
	}

	public static String sucRead() {
		return ApiUrls.buildChatUrl("chat-sucRead");
	}

	public static String mucRead() {
		return ApiUrls.buildChatUrl("chat-mucRead");
	}

	public static String getMucReadCount() {
		return ApiUrls.buildChatUrl("chat-getMucReadCount");
	}

	public static String createMucRoom() {
		return ApiUrls.buildChatUrl("muc-createMucRoom");
	}

	public static String joinMucRoom() {
		return ApiUrls.buildChatUrl("muc-joinMucRoom");
	}

	public static String getActivityCommentByPostId() {
		// Returns to buildApiUrl, so this builder and those after it target the api base again.
		return ApiUrls.buildApiUrl("activityPost-getCommentByPostId");
	}

	public static String getSharingCommentByPostId() {
		return ApiUrls.buildApiUrl("sharing-getCommentByPostId");
	}

	// voteTopicPost
	public static String voteTopicPost() {
		// getSupportUrl, getTopicSupportUrl, getTopicVoteUrl and getVoteUrl all resolve to this
		// topicPost-vote url.
		return ApiUrls.buildApiUrl("topicPost-vote");
	}

	// voteActivityPost
	public static String voteActivityPost() {
		return ApiUrls.buildApiUrl("activityPost-votePost");
	}

	// voteSharingPost
	public static String voteSharingPost() {
		return ApiUrls.buildApiUrl("sharing-votePost");
	}

	public static String getTopicMemberList() {
		return ApiUrls.buildApiUrl("topic-getMemberList");
	}

	public static String findUserFavorite() {
		return ApiUrls.buildApiUrl("userFavorite-findUserFavorite");
	}

	public static String delUserFavorite() {
		return ApiUrls.buildApiUrl("userFavorite-delUserFavorite");
	}

	// circleContent-getCircleReportList
	public static String getCircleReportList() {
		return ApiUrls.buildApiUrl("circleContent-getCircleReportList");
	}

	// getActivityStatusByCircle
	public static String getActivityStatusByCircle() {
		// The action text is activity-getActivitStatusByCricle, sent exactly as written. It is
		// spelled differently from the method name. getCircleStatusUrl delegates here.
		return ApiUrls.buildApiUrl("activity-getActivitStatusByCricle");
	}

	// circleRoleApply-manageApplyHost
	public static String manageCircleApplyHostAlt() {
		// Builds the same action as manageCircleApplyHost, so the two return identical strings.
		return ApiUrls.buildApiUrl("circleRoleApply-manageApplyHost");
	}

	// searchHot-findHotWord
	public static String findHotWord() {
		return ApiUrls.buildApiUrl("searchHot-findHotWord");
	}

	// circleContent-managerProcessCircleReport
	public static String managerProcessCircleReport() {
		return ApiUrls.buildApiUrl("circleContent-managerProcessCircleReport");
	}

	// circleContent-dealWithReport
	public static String dealWithReport() {
		return ApiUrls.buildApiUrl("circleContent-dealWithReport");
	}

	public static String getTopicPostModRecord() {
		return ApiUrls.buildApiUrl("post-getTopicPostModRecord");
	}

	// circleMember-hostResign
	public static String hostResign() {
		return ApiUrls.buildApiUrl("circleMember-hostResign");
	}

	// circleMember-appointmentNewCircleHost
	public static String appointmentNewCircleHost() {
		return ApiUrls.buildApiUrl("circleMember-appointmentNewCircleHost");
	}

	public static String creatorRecruitNewHost() {
		return ApiUrls.buildApiUrl("circleMember-creatorRecruitNewHost");
	}

	public static String getApplyHostUserList() {
		return ApiUrls.buildApiUrl("circleRoleApply-getApplyHostUserList");
	}

	// 'circleMember-getCircleMemberInfo'),
	public static String getCircleMemberInfo() {
		return ApiUrls.buildApiUrl("circleMember-getCircleMemberInfo");
	}

	// circleManagerBusinessSummary-getLeanOnHostCircleBusinessInfo
	public static String getLeanOnHostCircleBusinessInfo() {
		return ApiUrls.buildApiUrl("circleManagerBusinessSummary-getLeanOnHostCircleBusinessInfo");
	}

	public static String creatorManageApplyHost() {
		return ApiUrls.buildApiUrl("circleRoleApply-creatorManageApplyHost");
	}

	public static String getApplyHostUserInfo() {
		return ApiUrls.buildApiUrl("circleRoleApply-getApplyHostUserInfo");
	}

	public static String creatorAgreeLearnOnHostToNormalHost() {
		return ApiUrls.buildApiUrl("circleMember-creatorAgreeLearnOnHostToNormalHost");
	}

	/** 检查是否存在下一个安装包 */
	public static String checkInstallPackage() {
		return ApiUrls.buildApiUrl("installPackage-check");
	}

	/** 判断是否包含敏感词 */
	public static String judgeSensitive() {
		return ApiUrls.buildApiUrl("seneitive-judgeSensitive");
	}

	public static String login() {
		// getLoginUrl delegates here; thirdPartLoginUrl goes to account-thirdPartLogin instead.
		return ApiUrls.buildApiUrl("account-login");
	}

	public static String getMucRoomById() {
		// The muc- builders from here through getMucRooms use buildChatUrl. setNtfStatusByOid
		// after them is an api action again.
		return ApiUrls.buildChatUrl("muc-getMucRoomById");
	}

	public static String kickMucMember() {
		return ApiUrls.buildChatUrl("muc-kickMucMember");
	}

	public static String updateMucRoomSubject() {
		return ApiUrls.buildChatUrl("muc-updateMucRoomSubject");
	}

	public static String updateMucRoomAlias() {
		return ApiUrls.buildChatUrl("muc-updateMucRoomAlias");
	}

	public static String leaveMucRoom() {
		return ApiUrls.buildChatUrl("muc-leaveMucRoom");
	}

	public static String ownerLeaveMucRoom() {
		return ApiUrls.buildChatUrl("muc-ownerLeaveMucRoom");
	}

	public static String updateMucRoomIsLimited() {
		return ApiUrls.buildChatUrl("muc-updateMucRoomIsLimited");
	}

	public static String getMemberInfos() {
		return ApiUrls.buildChatUrl("muc-getMemberInfos");
	}

	public static String putMucRoomToBanlist() {
		return ApiUrls.buildChatUrl("muc-putMucRoomToBanlist");
	}

	public static String removeMucRoomFromBanlist() {
		return ApiUrls.buildChatUrl("muc-removeMucRoomFromBanlist");
	}

	public static String getMucRoomMembers() {
		return ApiUrls.buildChatUrl("muc-getMucRoomMembers");
	}

	public static String getMucRooms() {
		return ApiUrls.buildChatUrl("muc-getMucRooms");
	}

	public static String setNtfStatusByOid() {
		return ApiUrls.buildApiUrl("setting-setNtfStatusByOid");
	}

	public static String logout() {
		return ApiUrls.buildApiUrl("account-logout");
	}

	public static String uploadFile() {
		// An unprefixed action, so the url is the api base followed directly by uploadFile.
		// getUnionFile is built the same way.
		return ApiUrls.buildApiUrl("uploadFile");
	}

	public static String getUnionFile() {
		return ApiUrls.buildApiUrl("getUnionFile");
	}

	public static String updateUserLocation() {
		return ApiUrls.buildApiUrl("user-updateUserLocation");
	}

	public static String sendVerifyCode() {
		return ApiUrls.buildApiUrl("account-sendVerifyCode");
	}

	public static String checkUsername() {
		return ApiUrls.buildApiUrl("account-checkUsername");
	}

	public static String checkVerifyCode() {
		return ApiUrls.buildApiUrl("account-checkVerifyCode");
	}

	public static String checkRegisterInfo() {
		return ApiUrls.buildApiUrl("account-checkRegisterInfo");
	}

	public static String resetPassword() {
		return ApiUrls.buildApiUrl("account-resetPassword");
	}

	public static String resetPasswordByMobile() {
		return ApiUrls.buildApiUrl("account-resetPasswordByMobile");
	}

	public static String updateIOSToken() {
		return ApiUrls.buildApiUrl("user-updateIOSToken");
	}

	public static String getFriendsByFilter() {
		return ApiUrls.buildApiUrl("relationship-getFriendsByFilter");
	}

	public static String findByNickname() {
		return ApiUrls.buildApiUrl("user-findByNickname");
	}

	public static String getFansByFilter() {
		return ApiUrls.buildApiUrl("relationship-getFansByFilter");
	}

	public static String getConcernsByFilter() {
		return ApiUrls.buildApiUrl("relationship-getConcernsByFilter");
	}

	public static String concernUser() {
		return ApiUrls.buildApiUrl("relationship-concernUser");
	}

	public static String getZoneData() {
		return ApiUrls.buildApiUrl("user-getZoneData");
	}

	public static String getUserByLocation() {
		return ApiUrls.buildApiUrl("user-getUserByLocation");
	}

	public static String getUserInterestLabels() {
		return ApiUrls.buildApiUrl("user-getUserInterestLabels");
	}

	public static String getInterestLabel() {
		return ApiUrls.buildApiUrl("user-getInterestLabel");
	}

	public static String getInterestLabelChild() {
		return ApiUrls.buildApiUrl("user-getInterestLabelChild");
	}

	public static String addUserLabelBind() {
		return ApiUrls.buildApiUrl("user-addUserLabelBind");
	}

	public static String removeUserLabelBind() {
		return ApiUrls.buildApiUrl("user-removeUserLabelBind");
	}

	public static String setButtonStatus() {
		return ApiUrls.buildApiUrl("user-setButtonStatus");
	}

	// ApiUrls builder end


	// names used by the callers, each on its action
	public static String activityInviterUrl() { return getActivityInviter(); }
	/**
	 * Each alias computes its url on every call by delegating, so it follows setServers just like
	 * the builder it calls. Many aliases share one target, so a renamed builder needs every alias
	 * that calls it updated.
	 */
	public static String addBlacklistUrl() { return putUserToBlacklist(); }
	public static String applyInfoUrl() { return getApplyHostUserInfo(); }
	public static String banRoomUrl() { return putMucRoomToBanlist(); }
	public static String banUserUrl() { return putUserToBanlist(); }
	public static String cancelActivityUrl() { return cancelConcern(); }
	public static String cancelApplyUrl() { return cancelSignUp(); }
	public static String cancelBanRoomUrl() { return removeMucRoomFromBanlist(); }
	public static String cancelBanUserUrl() { return removeUserFromBanlist(); }
	public static String chatRoomListUrl() { return getMucRooms(); }
	public static String commissionUrl() { return appointmentNewCircleHost(); }
	/**
	 * Resolves to chat-messageReceived on the chat base. receiveMessage, groupMessageReadUrl and
	 * serverMessageReadUrl below likewise go to the chat server.
	 */
	public static String confirmShortKey() { return messageReceived(); }
	public static String connectionsResultUrl() { return getTestRecordById(); }
	public static String connectionsTestUrl() { return beforeRelationshipTest(); }
	public static String createPayOrderUrl() { return createOrder(); }
	public static String deleteAlbumUrl() { return deleteCircleAlbum(); }
	public static String detailUrl() { return getImageExpressionPackageDetail(); }
	public static String displaySettingUrl() { return setAllIsRead(); }
	public static String downloadUrl() { return getImageExpressionPackageUrl(); }
	public static String followUrl() { return concernUser(); }
	public static String friendListUrl() { return getFriendsByFilter(); }
	public static String getAcceptApplyUrl() { return receiveSignUp(); }
	public static String getAccountInfoUrl() { return getAccountInfo(); }
	public static String getAccountSettingUrl() { return getAccountInfo(); }
	public static String getActivityCommentListUrl() { return getActivityCommentByPostId(); }
	public static String getActivityDiscussUrl() { return getActivityNoticeAndPosts(); }
	public static String getActivityManageUrl() { return nowSignUpEnd(); }
	public static String getActivityOperationUrl() { return confirmActivity(); }
	public static String getActivityPostDetailUrl() { return getActivityPostById(); }
	public static String getActivityStateUrl() { return getActivityStatusAndTips(); }
	public static String getActivitySupportUrl() { return voteActivityPost(); }
	public static String getAddFriendsUrl() { return distributionFriends(); }
	public static String getAlternateVoteUrl() { return voteSharingPost(); }
	public static String getApplyCircleTalentUrl() { return acceptTalent(); }
	public static String getApplyMasterUrl() { return manageCircleApplyHost(); }
	/**
	 * Builds the same activity-receiveSignUp action as getAcceptApplyUrl.
	 */
	public static String getApproveJoinUrl() { return receiveSignUp(); }
	public static String getAuthorityUrl() { return getCircleMemberInfo(); }
	public static String getBindThirdPartUrl() { return bindThirdPartUsername(); }
	public static String getBlacklistUrl() { return getBlacklist(); }
	public static String getBlacklistedUrl() { return getBlacklistByUserId(); }
	public static String getCategoryCircleListUrl() { return getCircleList(); }
	public static String getCenterHuodongUrl() { return getActivityByUserId(); }
	public static String getCertificationUrl() { return getSignUperInfo(); }
	public static String getChangePasswordUrl() { return updatePassword(); }
	/**
	 * Builds circleContent-checkObject directly, since no named builder exists for that action. A
	 * few other aliases, such as getCommentMembersUrl and getPostContentUrl, do the same.
	 */
	public static String getCheckObjectUrl() { return buildApiUrl("circleContent-checkObject"); }
	public static String getCheckPasswordUrl() { return checkPassword(); }
	public static String getCheckVerifyCodeUrl() { return checkVerifyCode(); }
	public static String getChildLabelsUrl() { return getInterestLabelChild(); }
	public static String getCircleAlbumListUrl() { return getCircleAlbum(); }
	public static String getCircleCategoryListUrl() { return getCircleCategory(); }
	public static String getCircleHomeListUrl() { return getCircleContent(); }
	public static String getCircleMemberUrl() { return getCircleMemberList(); }
	public static String getCircleRankingUrl() { return getCircleNewRankCount(); }
	public static String getCircleStatsUrl() { return getLeanOnHostCircleBusinessInfo(); }
	public static String getCircleStatusUrl() { return getActivityStatusByCircle(); }
	public static String getCollectionListUrl() { return findUserFavorite(); }
	public static String getCommentMembersUrl() { return buildApiUrl("topicPost-getCommentMembers"); }
	public static String getCompleteInfoUrl() { return checkRegisterInfo(); }
	public static String getCreateActivityUrl() { return addActivity(); }
	public static String getCreateChatRoomUrl() { return createMucRoom(); }
	public static String getCreateOrderUrl() { return createOrder(); }
	public static String getCreateSpecialOrderUrl() { return createOrder(); }
	public static String getCreateTopicUrl() { return createTopic(); }
	public static String getCreatorAuthorityUrl() { return creatorManageHostHomePage(); }
	public static String getDeleteCollectionUrl() { return delUserFavorite(); }
	public static String getDynamicNoticeListUrl() { return getUserDynamicNotice(); }
	/**
	 * activity-extendActivity here and topic-extendTopic on the next line are built only in these
	 * two aliases.
	 */
	public static String getExtendHuodongUrl() { return buildApiUrl("activity-extendActivity"); }
	public static String getExtendTopicUrl() { return buildApiUrl("topic-extendTopic"); }
	public static String getFaceListUrl() { return getImageExpressionPackageList(); }
	public static String getFacePostersUrl() { return getCarouselImageExpressionPackageList(); }
	public static String getFollowersUrl() { return getConcernsByFilter(); }
	public static String getFriendCommentListUrl() { return getSharingCommentByPostId(); }
	public static String getFriendImpressionUrl() { return getFriendImpressions(); }
	public static String getFriendPostDetailUrl() { return getSharingPostById(); }
	public static String getFriendShareListUrl() { return getFriendSharingPost(); }
	public static String getFriendSupportUrl() { return voteSharingPost(); }
	public static String getGroupbuyingPreferentialUrl() { return initGroupPackage(); }
	public static String getHistoryHuodongUrl() { return getActivityHistory(); }
	public static String getHostInfoUrl() { return creatorManageHostHomePage(); }
	public static String getImpressionListUrl() { return getImpressions(); }
	public static String getIntegralDetailUrl() { return getBalanceRecord(); }
	public static String getInterestsUrl() { return getInterestLabel(); }
	public static String getInviteToRoomUrl() { return joinMucRoom(); }
	public static String getInviteUsersUrl() { return inviteUser(); }
	public static String getJoinTopicMembersUrl() { return getTopicMemberList(); }
	public static String getJoinerMembersUrl() { return getViewMembers15(); }
	public static String getJoininApplyListUrl() { return getSignUperInfo(); }
	public static String getLabelInterestsUrl() { return getInterestLabel(); }
	/**
	 * Delegates to removeUserLabelBind, so it builds user-removeUserLabelBind.
	 */
	public static String getLabelItemsUrl() { return removeUserLabelBind(); }
	public static String getLimitRoomUrl() { return updateMucRoomIsLimited(); }
	public static String getLoginUrl() { return login(); }
	public static String getLogoutUrl() { return logout(); }
	public static String getManageContentListUrl() { return getCircleContent(); }
	public static String getMemberLeaveRoomUrl() { return leaveMucRoom(); }
	/**
	 * Both this alias and getOrganizerMembersUrl give activity-getManageMembers_1_5.
	 */
	public static String getMemberListUrl() { return getManageMembers15(); }
	public static String getMessageNotifyUrl() { return setNtfStatusByOid(); }
	public static String getModifiedPostsUrl() { return getTopicPostModRecord(); }
	public static String getModifyAliasUrl() { return updateUserFriendAlias(); }
	public static String getModifyRoomAliasUrl() { return updateMucRoomAlias(); }
	public static String getModifyRoomSubjectUrl() { return updateMucRoomSubject(); }
	public static String getMucReadCountUrl() { return getMucReadCount(); }
	public static String getMyFaceListUrl() { return getUserOwnedPackageList(); }
	public static String getMyIntegralUrl() { return getBalance(); }
	public static String getNearbyPeopleUrl() { return getUserByLocation(); }
	public static String getNetworkAlbumListUrl() { return findBaiduAlbumByTitle(); }
	public static String getNetworkImageListUrl() { return findBaiduAlbumNewestList(); }
	public static String getObjectAuthorityUrl() { return buildApiUrl("circleMember-getObjectAuthority"); }
	public static String getOrganizerMembersUrl() { return getManageMembers15(); }
	public static String getOwnerLeaveRoomUrl() { return ownerLeaveMucRoom(); }
	public static String getPackageInfoUrl() { return initPackage(); }
	public static String getPayOrderFormUrl() { return submitOrderByAndroid(); }
	public static String getPersonalImpressionUrl() { return getFriendsImpression(); }
	public static String getPostContentUrl() { return buildApiUrl("bigImage-getPostContent"); }
	public static String getPromptInfoUrl() { return initHonourInterface(); }
	public static String getRefreshTokenUrl() { return getToken(); }
	public static String getRefuseJoinUrl() { return refuseSignUp(); }
	/**
	 * Builds the same activity-refuseSignUp action as getRefuseJoinUrl.
	 */
	public static String getRejectApplyUrl() { return refuseSignUp(); }
	public static String getRelationshipCountUrl() { return countRelationship(); }
	/**
	 * Same target as connectionsResultUrl: user-getTestRecordById.
	 */
	public static String getRelationshipTestResultUrl() { return getTestRecordById(); }
	public static String getRelevantToMeCountUrl() { return countRelevantToMe(); }
	public static String getRemoveMemberUrl() { return kickOutUser(); }
	public static String getReportHuodongUrl() { return reportActivity(); }
	public static String getReportImageUrl() { return reportBigImage(); }
	public static String getRoomInfoUrl() { return getMucRoomById(); }
	public static String getRoomMembersPortraitUrl() { return getMemberInfos(); }
	public static String getSaveImpressionUrl() { return setFriendImpressions(); }
	public static String getScoreListUrl() { return getScoreByActivityId(); }
	public static String getSearchCircleUrl() { return getCircleList(); }
	public static String getSearchUserUrl() { return findByNickname(); }
	public static String getSelectFansLianghaoUrl() { return getCircleThrowPrettyFansNo(); }
	public static String getSendCommentUrl() { return processPost(); }
	public static String getSendMessageUrl() { return sendChatMessage(); }
	public static String getSendPostUrl() { return processPost(); }
	public static String getSendVerifyCodeUrl() { return sendVerifyCode(); }
	public static String getSeniorMemberExpensesUrl() { return initPackageDiscount(); }
	public static String getSensitiveCheckUrl() { return judgeSensitive(); }
	public static String getSetOnTopUrl() { return setPostOnTop(); }
	public static String getSetOrganizerUrl() { return setOrganizer(); }
	public static String getSetmealPreferentialUrl() { return getPackageDiscount(); }
	public static String getSetmealUrl() { return getMemberCenter(); }
	public static String getShareCircleListUrl() { return getUserCircleList(); }
	public static String getShareCountUrl() { return sharePlatform(); }
	public static String getShareListUrl() { return getUserSharingPost(); }
	public static String getShareObjectUrl() { return shareThirdPart(); }
	public static String getSharePostUrl() { return processForword(); }
	public static String getShareToTopicUrl() { return processForword(); }
	public static String getShareUrl() { return processForword(); }
	public static String getSpecialPreferentialUrl() { return initSpecialPackage(); }
	public static String getStatusAttestationUrl() { return verifyIdentity(); }
	public static String getStopHuodongUrl() { return stopActivity(); }
	public static String getSupportMembersUrl() { return buildApiUrl("topicPost-getVoteMembers"); }
	public static String getSupportPostUrl() { return voteActivityPost(); }
	public static String getSupportUrl() { return voteTopicPost(); }
	public static String getSysBackgroundsUrl() { return getSystemImg(); }
	public static String getTakeNotesUrl() { return getMemberDynamicRecord(); }
	public static String getTestResultListUrl() { return getTestRecord(); }
	public static String getTopicCommentListUrl() { return getTopicPostCommentList(); }
	public static String getTopicDetailUrl() { return getTopicPost(); }
	public static String getTopicPostDetailUrl() { return getTopicPost(); }
	public static String getTopicPostListUrl() { return getPostList(); }
	public static String getTopicSensitiveCheckUrl() { return topicCanBeSend(); }
	public static String getTopicSupportUrl() { return voteTopicPost(); }
	public static String getTopicVoteUrl() { return voteTopicPost(); }
	public static String getTraversingUrl() { return updateUserLocation(); }
	public static String getUnbindThirdPartUrl() { return unbindThirdPartUsername(); }
	public static String getUpdateActivityUrl() { return updateActivity(); }
	public static String getUpdateAttestationDatumUrl() { return passIdentity(); }
	public static String getUpdateSettingUrl() { return updateSetting(); }
	public static String getUpdateTokenServlet() { return getToken(); }
	public static String getUpdateTopicUrl() { return updateTopic(); }
	public static String getUpdateUserInfoUrl() { return updateUserProfile(); }
	/**
	 * Builds the same user-updateUserProfile action as getUpdateUserInfoUrl.
	 */
	public static String getUpdateZoneBackgroundUrl() { return updateUserProfile(); }
	public static String getUserInfoUrl() { return getUserInfo(); }
	public static String getUserInterestsUrl() { return getUserInterestLabels(); }
	public static String getUserListUrl() { return getRandomUser(); }
	public static String getUserRankUrl() { return getMemberCenter(); }
	/**
	 * getVerifyCodeUrl, getVerifyPhoneCodeUrl and getCheckVerifyCodeUrl all build
	 * account-checkVerifyCode.
	 */
	public static String getVerifyCodeUrl() { return checkVerifyCode(); }
	public static String getVerifyPhoneCodeUrl() { return checkVerifyCode(); }
	public static String getVerifyPhoneUrl() { return checkMobileBind(); }
	public static String getVerifyUsernameUrl() { return checkUsername(); }
	public static String getVideoListUrl() { return findVideoList(); }
	public static String getViewMembersUrl() { return getViewMembers(); }
	public static String getVoteUrl() { return voteTopicPost(); }
	/**
	 * Built directly from circleManagerBusinessSummary-getCircleBusinessInfo. getCircleStatsUrl
	 * uses the getLeanOnHostCircleBusinessInfo action instead.
	 */
	public static String getVrvgUrl() { return buildApiUrl("circleManagerBusinessSummary-getCircleBusinessInfo"); }
	public static String getZoneInfoUrl() { return getZoneData(); }
	public static String groupMessageReadUrl() { return mucRead(); }
	public static String handleApplyUrl() { return creatorManageApplyHost(); }
	public static String honourMemberSucceedUrl() { return initHonourInterface(); }
	/**
	 * Same url as getHostInfoUrl and getCreatorAuthorityUrl:
	 * circleMember-creatorManageHostHomePage.
	 */
	public static String hostInfoUrl() { return creatorManageHostHomePage(); }
	public static String huodongByIdUrl() { return getActivityById(); }
	public static String huodongNoticeUrl() { return getActivityNoticesByActivityId(); }
	public static String huodongScoreUrl() { return scoreActivity(); }
	public static String impressionFriendListUrl() { return getFriendsImpression(); }
	public static String integralExperienceFractionUrl() { return getBalanceRecord(); }
	public static String interestUsersUrl() { return matchingUserFriend(); }
	public static String joinCircleUrl() { return joinCircle(); }
	/**
	 * billing-getMemberGrade has no named builder, so it is built here directly.
	 */
	public static String memberGradeUrl() { return buildApiUrl("billing-getMemberGrade"); }
	public static String memberScoreUrl() { return scoreMember(); }
	public static String myImpressionCountUrl() { return getImpressionCounts(); }
	public static String payOrderFormEstablishUrl() { return createOrder(); }
	public static String personalInfoUrl() { return getUserInfo(); }
	public static String prettyFansNoUrl() { return userBuyFreePrettyFansNo(); }
	public static String purchaseInfoUrl() { return getPackagePrice(); }
	public static String purchaseUrl() { return createOrder(); }
	public static String quitActivityUrl() { return exitActivity(); }
	/**
	 * Resolves to chat-retrieveMessage on the chat base.
	 */
	public static String receiveMessage() { return retrieveChatMessage(); }
	public static String recruitUrl() { return creatorRecruitNewHost(); }
	public static String registerUrl() { return registerAccount(); }
	public static String relationTestUrl() { return relationshipTest(); }
	public static String removeBlacklistUrl() { return removeUserFromBlacklist(); }
	public static String resetPasswordByMobileUrl() { return resetPasswordByMobile(); }
	public static String resetPasswordByProfileUrl() { return resetPassword(); }
	public static String retireUrl() { return hostResign(); }
	public static String roomMembersUrl() { return getMucRoomMembers(); }
	public static String searchCircleUrl() { return getCircleList(); }
	public static String serverMessageReadUrl() { return sucRead(); }
	public static String testResultSentUrl() { return setIsSend(); }
	public static String testResultUploadUrl() { return updateFateTest(); }
	public static String thirdPartLoginUrl() { return thirdPartLogin(); }
	/**
	 * Builds circle-manageUserCircleListIndex.
	 */
	public static String updateCircleTags() { return manageUserCircleListIndex(); }
	public static String viewMembersUrl() { return getViewMembers(); }
	public static String visitorsUrl() { return getVisitorByUserId(); }
	/**
	 * Builds relationship-getFansByFilter. getFollowersUrl builds relationship-getConcernsByFilter
	 * instead.
	 */
	public static String getFansUrl() { return getFansByFilter(); }
}
