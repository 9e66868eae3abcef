/*
 * Builds the second text line and the level text of each contact row after the base user-list
 * adapter has bound it, choosing among visitor, follower/fan and plain contact layouts. One
 * constructor turns on visitor mode, and the other sets a contact type. bindExtraView picks its
 * branch from those two fields. joinWithSeparator puts the distance in front of a time or follow
 * phrase. buildDescription falls back from the item's own description to distance plus time, or to
 * a follow phrase.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 联系人适配器类
 */
public class ContactUserListAdapter extends UserListAdapter {
    private final String followFormat;
    private final String visitFormat;
    private final String joinFormat;

    private boolean visitor;
    private YoYoEnum.ContactType contactType;

    public ContactUserListAdapter(boolean visitor) {
        followFormat = "%s 关注了%s";
        visitFormat = "%s 来访";
        joinFormat = "%s | %s";
        this.visitor = visitor;
    }

    public ContactUserListAdapter(YoYoEnum.ContactType contactType) {
        followFormat = "%s 关注了%s";
        visitFormat = "%s 来访";
        joinFormat = "%s | %s";
        this.contactType = contactType;
        visitor = false;
    }

    /**
     * Returns text2 unchanged when text1 is null or empty; otherwise formats "text1 | text2", with
     * a null or empty text2 becoming "", so "1.2km" and null give "1.2km | ".
     */
    private String joinWithSeparator(String text1, String text2) {
        if (!TextUtils.isEmpty(text1)) {
            text2 = String.format(joinFormat, new Object[]{text1, TextUtils.isEmpty(text2) ? "" : text2});
        }
        return text2;
    }

    /**
     * A non-null description from the item is returned as is, even when it is empty.
     */
    private String buildDescription(UserItem item) {
        String descrptiopn = item.getDescription();
        if (descrptiopn == null) {
            String distance = item.getDistance();
            String timeText = null;
            // With a distance, the second part is the last login time. Without one, a follow
            // phrase is built from the create time (null becomes ""). For Followers it uses a
            // pronoun from the gender (0 gives 她, anything else 他), and for every other type it
            // uses 我.
            if (!TextUtils.isEmpty(distance)) {
                timeText = item.getLastLoginTime();
            } else {
                if (contactType == YoYoEnum.ContactType.Followers) {
                    timeText = String.format(followFormat, item.getCreateTime() == null ? "" : item.getCreateTime(), item.getGender() == 0 ? "她" : "他");
                } else {
                    timeText = String.format(followFormat, item.getCreateTime() == null ? "" : item.getCreateTime(), "我");
                }
            }
            // In the follow-phrase branch the distance is empty, so joinWithSeparator returns that
            // phrase alone.
            descrptiopn = joinWithSeparator(distance, timeText);
        }
        return descrptiopn;
    }

    @Override
    public void bindExtraView(UserItemView view, UserItem item, int position) {
        super.bindExtraView(view, item, position);
        String lastLoginTime = item.getLastLoginTime();
        // Visitor mode ignores contactType and leaves the level text untouched.
        if (visitor) {
            view.setSearchQuery(joinWithSeparator(item.getDistance(), String.format(visitFormat, item.getCreateTime())));
        } else {
            // Followers and Fans show the description and the alias; any other type, a null one
            // included, shows distance with last login time and the impression.
            if (contactType == YoYoEnum.ContactType.Followers || contactType == YoYoEnum.ContactType.Fans) {
                view.setSearchQuery(buildDescription(item));
                view.setLevelText(item.getAlias());
            } else {
                view.setSearchQuery(joinWithSeparator(item.getDistance(), lastLoginTime));
                view.setLevelText(item.getImpression());
            }
        }
    }
}
