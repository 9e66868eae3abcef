/*
 * Routes a dynamic notice, or a bare object kind, to the screen that shows it. openNotice tests
 * the notice's type string against groups of tags in a fixed order. Some groups fill a static,
 * reused Intent, some call HuodongDetailActivity.requestDetail, and others go through openByType,
 * which maps tags to a numeric object kind and title. Every openObject overload funnels into
 * startObjectRequest, which shows a loading hint and sends an object-authority request answered by
 * AuthorityHandler. The request map and the Intent are static fields shared by all calls.
 */
package net.velrevo.yoyoapp.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.activity.AddImpressionActivity;
import net.velrevo.yoyoapp.module.friend.activity.ModifyPersonalInfoActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalImpressionActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCertificatesActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeItem;
import net.velrevo.yoyoapp.module.settings.activity.HonourMemberSucceedActivity;
import net.velrevo.yoyoapp.module.settings.activity.IntegralSeeActivity;
import net.velrevo.yoyoapp.module.settings.activity.MemberIntroduceActivity;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class NoticeNavigator {
	
	/**
	 * Created on first use in startObjectRequest and reused by every later call.
	 */
	public static HashMap<String, String> requestParams;

	/**
	 * Created lazily in openNotice and reused for each notice whose branch ends in startActivity.
	 */
	private static Intent sharedIntent;

	/** 可处理的动态类型标记 */
	private static String[] knownTypes = {"", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", ""};

	/**
	 * Only kinds 10 and 13 resolve a string resource; every other kind, listed or not, keeps the
	 * initial literal, so the result is never null.
	 */
	public static String getTypeTitle(Context context, int objectKind) {
		String title = "";
		if (objectKind == 10) {
			title = context.getResources().getString(R.string.circle_detail);
		} else if (objectKind == 13) {
			title = context.getResources().getString(R.string.manager_circle);
		} else if (objectKind == 11) {
			title = ""; 
		} else if (objectKind == 12) {
			title = ""; 
		} else if (objectKind == 7) {
			title = ""; 
		} else if (objectKind == 8 || objectKind == 15) {
			title = "";
		} else if (objectKind == 9) {
			title = "";
		} else if (objectKind == 14) {
			title = "";
		} else if (objectKind == 1 || objectKind == 2
				|| objectKind == 16) {
			title = "";
		} 
		return title;
	}

	/**
	 * cmdKey defaults to 0 here; further down the chain requestFlag and backFlag default to 1
	 * unless an overload passes its own.
	 */
	public static void openObject(Context context, int objectKind, String parentId, String objectId) {
		openObjectWithFlag(context, objectKind, parentId, objectId, 0);
	}
	
	public static void openObjectWithFlag(Context context, int objectKind, String parentId, String objectId, int cmdKey) {
		String title = getTypeTitle(context, objectKind);
		openObjectWithTitle(context, objectKind, title, parentId, objectId, cmdKey);
	}
	
	/**
	 * Same as openObjectWithFlag, but passes requestFlag through instead of the default 1.
	 */
	public static void openObjectWithFlags(Context context, int objectKind, String parentId, String objectId, int cmdKey, int requestFlag) {
		String title = getTypeTitle(context, objectKind);
		openObjectWithTitleFlags(context, objectKind, title, parentId, objectId, cmdKey, requestFlag);
	}
	
	public static void openObjectWithTitle(Context context, int objectKind, String title,
			String parentId, String objectId, int cmdKey) {
		openObjectWithTitleFlags(context, objectKind, title, parentId, objectId, cmdKey, 1);
	}
	
	public static void openObjectWithTitleFlags(Context context, int objectKind, String title,
			String parentId, String objectId, int cmdKey, int requestFlag) {
		startObjectRequest(context, objectKind, title, parentId, objectId, cmdKey, requestFlag, 1);
	}
	
	public static void startObjectRequest(Context context, int objectKind, String title,
			String parentId, String objectId, int cmdKey, int requestFlag, int backFlag) {
		// The loading hint is shown before the request starts.
		LoadingHint.showHint(context);
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("", objectKind + "");
		// Kinds 1, 2, 16 and 15 send parentId as the object's id; every other kind sends objectId.
		if (objectKind == 1 || objectKind == 2
				|| objectKind == 16
				|| objectKind == 15) {
			requestParams.put("", parentId);
		} else {
			requestParams.put("", objectId);
		}
		requestParams.put("", title);
		// Both ids and the cmdKey, backFlag and requestFlag values go to AuthorityHandler together
		// with the response.
		YoYoClient.startRequestHadId(ApiUrls.getObjectAuthorityUrl(), requestParams,
				new AuthorityHandler(context, objectId, parentId, cmdKey, backFlag, requestFlag));
	}
	
	/**
	 * 根据类型打开对应的模块
	 */
	public static void openByType(Context context, String type, String parentId, String objectId) {
		openByTypeWithFlag(context, type, parentId, objectId, 0);
	}
	
	public static void openByTypeWithFlag(Context context, String type, String parentId,
			String objectId, int cmdKey) {
		int objectKind;
		String title = null;
		// Groups are tested top to bottom and the first whose tag occurs in type decides the kind,
		// so a type containing tags from two groups takes the earlier group.
		if (containsAnyType(type, "")) {
			objectKind = 10;
			title = context.getResources().getString(R.string.circle_detail);
		} else if (containsAnyType(type, "", "", "")) {
			objectKind = 13;
			title = context.getResources().getString(R.string.manager_circle);
		} else if (containsAnyType(type, "")) {
			objectKind = 11;
			title = "";
		} else if (containsAnyType(type, "", "", "", "", "", "", "", "")) {
			objectKind = 12;
			title = "";
		} else if (containsAnyType(type, "")) {
			title = "";
			objectKind = 7;
		} else if (containsAnyType(type, "")) {
			objectKind = 8;
			title = "";
		} else if (containsAnyType(type, "", "", "", "", "", "", "", "",
				"", "")) {
			objectKind = 9;
			title = "";
		} else if (containsAnyType(type, "")) {
			objectKind = 14;
			title = "";
		} else if (containsAnyType(type, "", "", "", "", "", "", "")) {
			title = "";
			// In this group the kind depends on cmdKey: 12 gives 1, 22 gives 2, anything else 16.
			// For example, openNotice passing 22 for a Huodong object yields kind 2, which then
			// sends parentId.
			if(cmdKey == 12){
				objectKind = 1;
			}else if(cmdKey == 22){
				objectKind = 2;
			}else{
				objectKind = 16;
			}
		} else if (containsAnyType(type, "", "")) {
			objectKind = 15;
			title = "";
		} else {
			// With no match the kind is 0 and the title stays null, and both are passed on
			// unchanged.
			objectKind = 0;
		}
		openObjectWithTitle(context, objectKind, title, parentId, objectId, cmdKey);
	}
	
	public static void openNotice(final Context context, DynamicNoticeItem notice) {
		// Null notices and types containing no known tag are dropped without any feedback.
		if (notice == null) {
			return;
		}
		String type = notice.getType();
		if (isUnknownType(type)) {
			return;
		}
		if (sharedIntent == null) {
			sharedIntent = new Intent();
		}
		Bundle bundle = sharedIntent.getExtras();
		if (bundle !=null) { 
		    bundle.clear();
		}
		
		// For this group cmdKey starts at 32 and becomes 12 for the Topic object types or 22 for
		// the Huodong ones; openByTypeWithFlag then matches the same type string again to choose
		// the kind.
		if (containsAnyType(type, "", "", "", "", "", "", "")) {
			YoYoEnum.ObjectType objectType = notice.getObjectType();
			int cmdKey = 32;
			if (objectType == YoYoEnum.ObjectType.TopicSpeackComment
					|| objectType == YoYoEnum.ObjectType.Topic
					|| objectType == YoYoEnum.ObjectType.TopicSpeack) {
				cmdKey = 12;
			} else if (objectType == YoYoEnum.ObjectType.HuodongSpeackComment
					|| objectType == YoYoEnum.ObjectType.Huodong
					|| objectType == YoYoEnum.ObjectType.HuodongSpeack) {
				cmdKey = 22;
			}
			String objectId;
			// A narrower subset of tags passes the parent's id as the object id.
			if (containsAnyType(type, "", "", "")) {
				objectId = notice.getParentId();
			} else {
				objectId = notice.getObjectId();
			}
			openByTypeWithFlag(context, type, notice.getParentId(), objectId, cmdKey);
			return;
		} else if (containsAnyType(type, "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "",
				"", "", "", "", "")) {
			NoticeNavigator.openByType(context, type, notice.getParentId(),
					notice.getObjectId());
			return;
		} else if (containsAnyType(type, "", "", "", "", "", "", "", "",
				"", "", "", "", "", "")) {
			// Detail screens are requested with different flag values per tag group; these
			// branches return early and never use sharedIntent.
			HuodongDetailActivity.requestDetail(context, notice.getObjectId(),
					false, 0);
			return;
		} else if (containsAnyType(type, "", "", "", "")) {
			HuodongDetailActivity.requestDetail(context, notice.getObjectId(),
					false, 1);
			return;
		} else if (containsAnyType(type, "")) {
			// Branches that only fill sharedIntent fall through to the single startActivity at the
			// end.
			sharedIntent.putExtra("", notice.getObjectId());
			sharedIntent.setClass(context, HuodongCertificatesActivity.class);
		} else if (containsAnyType(type, "")) {
			HuodongDetailActivity.requestDetail(context, notice.getObjectId(),
					true, 2);
			return;
		} else if (containsAnyType(type, "")) {
			HuodongDetailActivity.requestDetail(
					context,
					notice.getObjectId(),
					true,
					2,
					"",
					notice.getUserId());
			return;
		} else if (containsAnyType(type, "")) {
			HuodongDetailActivity.requestDetail(context, notice.getObjectId(),
					true, 0);
			return;
		} else if (containsAnyType(type, "")) {
			// Passes the current user as a Parcelable; the cast throws if the user object is not
			// one.
			sharedIntent.putExtra("", (android.os.Parcelable) XmppUtils.getCurrentUser());
			sharedIntent.setClass(context, PersonalImpressionActivity.class);
				
		} else if (containsAnyType(type, "")) {
			sharedIntent.putExtra("", notice.getObjectId());
			sharedIntent.setClass(context, AddImpressionActivity.class);
			
		} else if (containsAnyType(type, "", "", "", "", "", "", "")) {
			sharedIntent.setClass(context, MemberIntroduceActivity.class);
			
		} else if (containsAnyType(type, "", "")) {
			sharedIntent.setClass(context, IntegralSeeActivity.class);
			
		} else if(containsAnyType(type, "", "", "", "", "")){
			sharedIntent.putExtra("", notice.getObjectId());
			sharedIntent.setClass(context, HonourMemberSucceedActivity.class);
			
		}else if(containsAnyType(type, "", "", "", "", "")){
			HuodongDetailActivity.requestDetail(context, notice.getObjectId(),
					false, 0);
			return;
		}else if(containsAnyType(type, "", "")){
			sharedIntent.setClass(context, ModifyPersonalInfoActivity.class);
		}else {
			// A known type that matches no branch opens nothing.
			return;
		}
		context.startActivity(sharedIntent);
	}
	
	public static boolean isUnknownType(String realyType) {
		// Null counts as unknown; otherwise the type must contain at least one entry of
		// knownTypes.
		return realyType == null || !containsAnyType(realyType, knownTypes);
	}
	
	/**
	 * 类型字符串是否包含任一给定标记
	 */
	public static boolean containsAnyType(String realyType, String... types) {
		// A null array yields false, but realyType must itself be non-null because contains is
		// called on it; openNotice guarantees this by calling isUnknownType first.
		if (types == null) {
			return false;
		}
		for (String type : types) {
			// A substring test, not equality, that returns on the first tag found.
			if (realyType.contains(type)) {
				return true;
			}
		}
		return false;
	}
}
