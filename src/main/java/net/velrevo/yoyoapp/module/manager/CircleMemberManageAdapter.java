/*
 * Backs an expandable list of circle members grouped under titled sections. groups holds the
 * titles in display order, and childrenMap maps each title to its members. Binding decides, per
 * row, whether the action area is shown and which action code its ActionClickListener gets, from
 * the viewer's member type and the row's member type. Action results arrive as Messages on the
 * adapter's MessageHandler. dispatchMessage applies them: it updates the member, moves it between
 * the manager, application and member groups, drops groups left empty, notifies the listeners and
 * refreshes the list.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

public class CircleMemberManageAdapter extends CircleExpandableAdapter<CircleMemberManageModel> {
    /**
     * Defaults to a public circle until the constructor or setCircleType overwrites it.
     * ActionClickListener reads this field and the other package-private fields directly.
     */
    int circleType = CircleType.PUBLIC.value;
    int currentMemberType;
    String circleId;
    private OnDataChangedListener onDataChangedListener;
    private OnMemberActionListener onMemberActionListener;
    /**
     * Scratch list of popup action codes. ActionClickListener fills it on each menu click, and it
     * stays null until the first one.
     */
    List<Integer> actionCodes;

    /**
     * Created as a field of the adapter, so the Handler binds to the Looper of the thread that
     * builds the adapter.
     */
    final MessageHandler handler = new MessageHandler(this);

    /**
     * The given list and map are assigned directly, so the moves and group removals in
     * dispatchMessage change the caller's objects. Each title in groupList is expected to be a key
     * of childList.
     */
    public CircleMemberManageAdapter(Context context, int circleType, int currentMemberType, String circleId, List<String> groupList, HashMap<String, List<CircleMemberManageModel>> childList) {
        super(context);
        this.circleType = circleType;
        this.circleId = circleId;
        this.currentMemberType = currentMemberType;
        this.groups = groupList;
        this.childrenMap = childList;
    }

    @Override
    public void setData(List<CircleMemberManageModel> members) {
        super.setData(members);
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public void setMemberActionListener(OnMemberActionListener listener) {
        this.onMemberActionListener = listener;
    }


    /** The viewer's member type, which decides the actions the rows offer. */
    public void setMemberType(int memberType) {
        this.currentMemberType = memberType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }


    public void setCurrentMemberType(int currentMemberType) {
        this.currentMemberType = currentMemberType;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new UserItemView(context);
            convertView.setPadding(DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(15.0F), 0);
        }

        bindChildView(groupPosition, childPosition, (UserItemView) convertView);

        return convertView;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItemView view = (GroupItemView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
        view.setMargins(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(15.0F));
        return view;
    }

    /**
     * Rebinds the click listener, avatar, names, divider and action area on every call, because a
     * recycled view still carries the previous row's settings.
     */
    private void bindChildView(int groupPosition, int childPosition, UserItemView view) {
        CircleMemberManageModel model = childrenMap.get(groups.get(groupPosition)).get(childPosition);
        view.setOnClickListener(new MemberClickListener(this, model));

        view.loadAvatar(model.portraitUrl);
        view.bindUserName(model.getUsername());
        view.setName(model.nickname);

        view.ensureContainer();
        // 最后一个不显示分隔线
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            view.setDividerVisibility(View.GONE);
        } else {
            view.ensureDivider();
            view.setDividerVisibility(View.VISIBLE);
        }

        view.setSearchQuery(model.getSecondText(currentMemberType));

        /************* 当前用户是圈主 ******************/
        if (currentMemberType == CircleMemberType.Master.value || currentMemberType == CircleMemberType.FieldWorkMaster.value) {
            view.getContainer().setVisibility(View.VISIBLE);
            if (model.memberType == CircleMemberType.Master.value) { // 退休
                view.setRoleStyle(1, "退休");
                view.getContainer().setOnClickListener(new ActionClickListener(this, childPosition, groupPosition, 1));
            } else if (model.memberType == CircleMemberType.FieldWorkMaster.value) {
                view.getContainer().setVisibility(View.GONE);
            } else if (model.memberType == CircleMemberType.Manager.value) { // 撤销
                view.setRoleStyle(1, "撤销");
                view.getContainer().setOnClickListener(new ActionClickListener(this, childPosition, groupPosition, 6));
            } else {
                view.getContainer().setOnClickListener(new ActionClickListener(this, childPosition, groupPosition, 40));
                view.setRoleStyle(0, "");
            }


        } else {
            /************* 当前用户不是圈主 ******************/
            if (model.memberType == CircleMemberType.Master
                    .value || model.memberType == CircleMemberType.FieldWorkMaster.value) {
                view.getContainer().setVisibility(View.GONE);
            } else {

                // Non-master viewer: only the viewer's own manager row gets code 41. Other
                // managers and applicants are hidden, and the remaining members get code 40.
                if (model.memberType == CircleMemberType.Manager.value) {
                    if (XmppUtils.getCurrentUserName().equals(model.getUsername())) {
                        view.setRoleStyle(1, "辞职");
                        view.getContainer().setVisibility(View.VISIBLE);
                        view.getContainer().setOnClickListener(new ActionClickListener(this, childPosition, groupPosition, 41));
                    } else {
                        if (view.getContainer() != null)
                            view.getContainer().setVisibility(View.GONE);
                    }
                } else if (model.memberType == CircleMemberType.ApplyManager.value) {
                    view.getContainer().setVisibility(View.GONE);
                } else {
                    view.setRoleStyle(0, "");
                    view.getContainer().setVisibility(View.VISIBLE);
                    view.getContainer().setOnClickListener(new ActionClickListener(this, childPosition, groupPosition, 40));
                }
            }
        }
    }


    /**
     * Only messages with arg2 == 1 change a member. For these, obj must be a Bundle whose "id"
     * string is matched against userId, and what holds the action code. If no member matches, the
     * method returns before notifying anyone. Any other arg2 skips the update but still fires
     * onDataChanged and refreshes the list.
     */
    public static void dispatchMessage(CircleMemberManageAdapter outer, Message msg) {
        String tagUserName;
        if (msg.arg2 == 1) {
            tagUserName = ((Bundle) msg.obj).getString("id");
            CircleMemberManageModel member = outer.findMember(tagUserName);
            if (member == null) {
                return;
            }
            // Example: what 2 on a member of the member group sets it to Manager and appends it to
            // the manager group, adding that group at the end of groups if it is missing. It then
            // removes the application or member group if that group is now empty.
            switch (msg.what) {
                case 2: //将成员设置为管理员
                    member.memberType = CircleMemberType.Manager.value;
                    outer.removeMemberFromGroups(member);
                    List<CircleMemberManageModel> managers = outer.childrenMap.get(outer.context.getResources().getString(R.string.manager_group));
                    if (managers != null) {
                        managers.add(member);
                    } else {
                        managers = new ArrayList<>();
                        managers.add(member);
                        outer.groups.add(outer.context.getResources().getString(R.string.manager_group));
                        outer.childrenMap.put(outer.context.getResources().getString(R.string.manager_group), managers);
                    }
                    // contains is checked first because a group removed earlier is also gone from
                    // childrenMap, so get would return null.
                    if (outer.groups.contains(outer.context.getString(R.string.manager_application)) && outer.childrenMap.get(outer.context.getString(R.string.manager_application)).size() == 0) {
                        outer.removeApplicationGroup();
                    }
                    if (outer.groups.contains(outer.context.getString(R.string.circle_member2)) && outer.childrenMap.get(outer.context.getString(R.string.circle_member2)).size() == 0) {
                        outer.removeMemberGroup();
                    }
                    break;
                // Only the silence flag changes. On the next menu click, ActionClickListener reads
                // it and offers 4 when it is nonzero and 5 when it is 0.
                case 4: //开言
                    member.setIsSilince(0);
                    break;
                case 5: //禁言
                    member.setIsSilince(1);
                    break;
                case 6: //撤销管理员
                // Revoking and refusing both demote the member to Member and move it to the member
                // group, creating that group if needed. They then drop an empty application or
                // manager group.
                case 42: //拒绝成为管理员

                    member.memberType = CircleMemberType.Member.value;
                    outer.removeMemberFromGroups(member);
                    List<CircleMemberManageModel> members = outer.childrenMap.get(outer.context.getResources().getString(R.string.circle_member2));
                    if (members != null) {
                        members.add(member);
                    } else {
                        members = new ArrayList<>();
                        members.add(member);
                        outer.groups.add(outer.context.getResources().getString(R.string.circle_member2));
                        outer.childrenMap.put(outer.context.getResources().getString(R.string.circle_member2), members);
                    }
                    if (outer.groups.contains(outer.context.getString(R.string.manager_application)) && outer.childrenMap.get(outer.context.getString(R.string.manager_application)).size() == 0) {
                        outer.removeApplicationGroup();
                    }
                    if (outer.groups.contains(outer.context.getString(R.string.manager_group)) && outer.childrenMap.get(outer.context.getString(R.string.manager_group)).size() == 0) {
                        outer.removeManagerGroup();
                    }
                    break;
                case 7: //移除成员
                    outer.removeMemberFromGroups(member);
                    // As in the other cases, the member group is only checked when it exists.
                    if (outer.groups.contains(outer.context.getString(R.string.circle_member2)) && outer.childrenMap.get(outer.context.getString(R.string.circle_member2)).size() == 0) {
                        outer.removeMemberGroup();
                    }
                    break;
                // Resigning only logs out and leaves the lists unchanged; the listener call and
                // refresh below still run.
                case 41: //辞职
                    ActivityLauncher.logout(outer.context, false);
                    break;
            }
            // Reports the code from what and the member's username, not the id the member was
            // found by.
            if (outer.onMemberActionListener != null) {
                outer.onMemberActionListener.onMemberAction(msg.what, member.getUsername());
            }
        }
        if (outer.onDataChangedListener != null) {
            outer.onDataChangedListener.onDataChanged();
        }

        outer.notifyDataSetChanged();
    }

    /**
     * Scans every group in display order and returns the first member whose userId equals the
     * given id, or null. Titles with no list are skipped.
     */
    private CircleMemberManageModel findMember(String userId) {
        List<CircleMemberManageModel> members;
        int groupCount = groups.size();
        for (int i = 0; i < groupCount; i++) {
            members = childrenMap.get(groups.get(i));
            if (members == null) continue;
            int memberCount = members.size();
            for (int j = 0; j < memberCount; j++) {
                if (members.get(j).userId.equals(userId)) {
                    return members.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Removes the title from groups and its entry from childrenMap together, so the two stay in
     * step. The three group-removal helpers differ only in the title resource they use.
     */
    private void removeManagerGroup() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(context.getString(R.string.manager_group))) {
                groups.remove(i);
                childrenMap.remove(context.getString(R.string.manager_group));
                break;
            }
        }
    }

    private void removeApplicationGroup() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(context.getString(R.string.manager_application))) {
                groups.remove(i);
                childrenMap.remove(context.getString(R.string.manager_application));
                break;
            }
        }
    }

    private void removeMemberGroup() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(context.getString(R.string.circle_member2))) {
                groups.remove(i);
                childrenMap.remove(context.getString(R.string.circle_member2));
                break;
            }
        }
    }

    /**
     * Finds the member by reference, removes it from the first group that holds it, and stops. A
     * member that is in no group is left alone. groups is not changed here, so the cached count
     * stays valid.
     */
    private void removeMemberFromGroups(CircleMemberManageModel member) {
        int groupCount = groups.size();
        List<CircleMemberManageModel> members;
        for (int i = 0; i < groupCount; ++i) {
            members = childrenMap.get(groups.get(i));
            if (members != null) {
                int memberCount = members.size();
                for (int j = 0; j < memberCount; ++j) {
                    if (members.get(j) == member) {
                        members.remove(member);
                        return;
                    }
                }
            }
        }
    }


}
