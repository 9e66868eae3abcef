/*
 * Gathers the fixed strings that circle screens and their callers exchange: intent extra keys,
 * paging and other request parameter keys, and broadcast actions. It also holds process-wide
 * static boolean flags. Many members are aliases, either a constant set to another constant or a
 * getter that returns another getter, so one string is defined once and changing that source
 * changes every alias. Several differently named events share one broadcast string and reach the
 * same receivers. No method does more than return a string.
 */
package net.velrevo.yoyoapp.module.circle;

/**
 * Keys (request parameters, intent extras) and broadcast actions shared by the circle screens and
 * their callers, plus the "something changed" flags that screens set and check on resume.
 * Getters that name the same thing return the same string, so a sender and its receivers match
 * whichever name each of them uses.
 */
public class CircleConstants {

	/* Extra keys for a circle's type (and other types). */
	public static final String CIRCLE_TYPE = "circleType";
	/**
	 * Aliases of CIRCLE_TYPE, including the lowercase field circleType: the extra key is the same
	 * under every one of these names.
	 */
	public static final String CIRCLE_TYPE_KEY = CIRCLE_TYPE;
	public static final String KEY_CIRCLE_TYPE = CIRCLE_TYPE;
	public static final String EXTRA_CIRCLE_TYPE = CIRCLE_TYPE;
	public static final String circleType = CIRCLE_TYPE;
	/**
	 * The plain "type" key, also returned by getTypeKey, is distinct from the circle type key
	 * above, so a sender and its reader must use the same family.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String KEY_TYPE = EXTRA_TYPE;
	public static final String memberFlagKey = "memberFlag";
	public static final String PAGE_KEY = "page";
	public static final String SHARE_TEXT_KEY = "text";
	public static final String EXTRA_SUPPORT_SH = "supportSh";

	/* Flags: set where a change happens, checked (and reset) by the screens that show it. */
	public static boolean needRefresh;
	/**
	 * Each flag is its own static field, false until set and shared by the whole process. Setting
	 * needRefresh leaves refreshNeeded or shouldRefresh unchanged, so the screen that sets a flag
	 * and the screen that checks it must use the same field.
	 */
	public static boolean needRefreshCircle;
	public static boolean refreshNeeded;
	public static boolean shouldRefresh;
	public static boolean joinedCircle;
	public static boolean hasJoinedCircle;
	public static boolean circleChanged;
	public static boolean circlesChanged;
	public static boolean publicCircleChanged;
	public static boolean privateCircleChanged;
	public static boolean joinedChanged;
	public static boolean inviteChanged;
	public static boolean circleExited;
	public static boolean fanNumberChanged;
	public static boolean masterApplied;
	public static boolean manageUpdated;
	public static boolean fromSearchResult;
	public static boolean dataLoaded;
	public static boolean assistantEnabled;

	/* Paging parameters of list requests. */
	public static String getPageKey() { return PAGE_KEY; }
	/**
	 * PAGE_KEY gives "page", which is not the "currentPage", "pageNo" or "pageNumber" key below;
	 * pick whichever parameter name the request already sends.
	 */
	public static String pageKey() { return PAGE_KEY; }
	/**
	 * getPageIndexKey and getCurrentPageKey each write "currentPage" literally instead of one
	 * delegating to the other, so changing only one of them splits the two keys apart.
	 */
	public static String getPageIndexKey() { return "currentPage"; }
	public static String pageIndexKey() { return getPageIndexKey(); }
	public static String getPageSizeKey() { return "pageSize"; }
	public static String pageSizeKey() { return getPageSizeKey(); }
	public static String getPageNoKey() { return "pageNo"; }
	public static String getPageNumberKey() { return "pageNumber"; }
	public static String getCurrentPageKey() { return "currentPage"; }
	public static String currentPageKey() { return getCurrentPageKey(); }
	public static String getCountKey() { return "count"; }
	public static String getLimitKey() { return "limit"; }
	public static String lastIdKey() { return "lastId"; }
	public static String getTypeKey() { return EXTRA_TYPE; }
	public static String requestTypeKey() { return "requestType"; }
	public static String getFlagParamKey() { return "flag"; }
	/**
	 * Returns the extra key CIRCLE_TYPE, not a circle type value.
	 */
	public static String getCircleType() { return CIRCLE_TYPE; }
	public static String postType() { return "postType"; }

	/* Extras of the image and video pickers, the viewers and the share screens. */
	public static String getSelectedImagesKey() { return "images"; }
	/**
	 * These five getters all resolve to getSelectedImagesKey, so a list put under the "images" key
	 * is read back by any of them.
	 */
	public static String getImagesKey() { return getSelectedImagesKey(); }
	public static String getImagesResultKey() { return getSelectedImagesKey(); }
	public static String getImageListKey() { return getSelectedImagesKey(); }
	public static String getPhotosKey() { return getSelectedImagesKey(); }
	public static String getPathListKey() { return getSelectedImagesKey(); }
	public static String getSelectedImageKey() { return "imagePath"; }
	/**
	 * The single-path key "imagePath" has two aliases and is kept apart from the "images" list
	 * key.
	 */
	public static String getImagePathKey() { return getSelectedImageKey(); }
	public static String getPhotoPathKey() { return getSelectedImageKey(); }
	public static String getVideoKey() { return "video"; }
	/**
	 * Four aliases of getVideoKey; getVideoUrlKey uses a separate key.
	 */
	public static String getSelectedVideoKey() { return getVideoKey(); }
	public static String getVideoResultKey() { return getVideoKey(); }
	public static String getNetworkVideoKey() { return getVideoKey(); }
	public static String getVideoItemKey() { return getVideoKey(); }
	public static String getVideoUrlKey() { return "videoUrl"; }
	public static String getMultiSelectKey() { return "multiSelect"; }
	public static String getMultiKey() { return getMultiSelectKey(); }
	public static String getCustomKey() { return "custom"; }
	public static String getNumberLimitedKey() { return "numberLimited"; }
	public static String getEditFlagKey() { return "editFlag"; }
	public static String getFromInviteKey() { return "fromInvite"; }

	/* Broadcast actions. */
	public static String getBroadcastAction() { return CircleActions.getCircleBroadcastAction(); }
	/**
	 * getCircleAction, getNewVersionAction and getCircleStateAction all resolve through
	 * getBroadcastAction to CircleActions.getCircleBroadcastAction, so one receiver gets a
	 * new-version notice and a state change alike and cannot tell them apart by action alone.
	 */
	public static String getCircleAction() { return getBroadcastAction(); }
	public static String getNewVersionAction() { return getBroadcastAction(); }
	public static String getCircleStateAction() { return getBroadcastAction(); }
	public static String getRefreshAction() { return "refresh_action"; }
	public static String getRefreshCircleAction() { return "refresh_circle_action"; }
	/**
	 * Quit, exit and created all send refresh_circle_action, the same string
	 * CircleBroadcasts.circleListAction returns, so one action reloads every circle list.
	 */
	public static String getQuitCircleAction() { return getRefreshCircleAction(); }
	public static String getExitCircleAction() { return getRefreshCircleAction(); }
	public static String getCircleCreatedAction() { return getRefreshCircleAction(); }
	public static String getCircleChangedAction() { return "circle_changed_action"; }
	public static String circleChangedAction() { return getCircleChangedAction(); }
	public static String getCircleDetailAction() { return "circle_detail_action"; }
	public static String getUpdateCircleAction() { return "update_circle_action"; }
	/**
	 * Returns the general refresh action, not the update_circle_action of getUpdateCircleAction;
	 * these two similar names reach different receivers.
	 */
	public static String getCircleUpdateAction() { return getRefreshAction(); }
	public static String getJoinedCircleAction() { return "joined_circle_action"; }
	public static String getCircleJoinedAction() { return getJoinedCircleAction(); }
	public static String getJoinCircleAction() { return getJoinedCircleAction(); }
	public static String getMasterApplyAction() { return "master_apply_action"; }
	public static String getApplyMemberAction() { return "apply_member_action"; }
	public static String getActionUpdatePost() { return "action_update_post"; }
	public static String updatePostAction() { return getActionUpdatePost(); }
	public static String getPostUpdateAction() { return getActionUpdatePost(); }
	public static String getPostChangedAction() { return getActionUpdatePost(); }
	public static String getRefreshTopicAction() { return "refresh_topic_action"; }
	public static String getTopicChangedAction() { return "topic_changed_action"; }
	public static String getVoteChangedAction() { return "vote_changed_action"; }
	/**
	 * getVoteAction equals getVoteChangedAction, but getVoteSentAction is a separate string.
	 */
	public static String getVoteAction() { return getVoteChangedAction(); }
	public static String getVoteSentAction() { return "vote_sent_action"; }
	public static String getShareSentAction() { return "share_sent_action"; }
	public static String getShareRefreshAction() { return "share_refresh_action"; }
}
