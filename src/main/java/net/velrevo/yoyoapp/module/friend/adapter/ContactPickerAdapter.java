/*
 * Contact picker whose items mix UserItem users, keyed by username, with ChatRoomItem rooms, keyed
 * by room id. Users named by setInviteData are preselected: their rows hide the check box and show
 * a description from getInviteRightString, and the onKeywordChanged override ignores their taps.
 * Room rows show a member count, a mask for banned rooms and a portrait from a lazily created
 * LoadingRoomPortrait. All other rows go through the base selection logic.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ContactPickerAdapter extends ChooseContactAdapter<Object>
{
    private LayoutInflater inflater;
    /**
     * These ids count as preselected only while fallbackName is non-null.
     */
    private ArrayList<String> preselectedIds = null;
    private ArrayList<InviteUserModel> inviteUsers;
    private String fallbackName;
    /**
     * Filled with a room's member count and shown through setSearchQuery.
     */
    private String memberCountFormat = "%d人群";
    private LoadingRoomPortrait roomPortraitLoader;

    /**
     * A key is preselected if it matches an invite user's id or, while fallbackName is set,
     * appears in preselectedIds; null is never preselected.
     */
    private boolean isPreselected(String key)
    {
        if (key == null)
        {
            return false;
        }

        if (this.inviteUsers != null)
        {
            for (InviteUserModel u : this.inviteUsers)
            {
                if (key.equals(u.getUserId()))
                {
                    return true;
                }
            }
        }

        if ((this.preselectedIds != null) && (this.fallbackName != null) && (this.preselectedIds.contains(key)))
        {
            return true;
        }

        return false;
    }

    /**
     * Invite users come first, each with its own right string; any other key, preselected or not,
     * gets fallbackName, which may be null.
     */
    public String getInviteRightString(String key)
    {
        if (key == null)
        {
            return null;
        }

        if (this.inviteUsers != null)
        {
            for (InviteUserModel u : this.inviteUsers)
            {
                if (key.equals(u.getUserId()))
                {
                    return u.getRightString();
                }
            }
        }

        return this.fallbackName;
    }

    /**
     * Any of the three may be null; the lists are kept as given and read on every bind and tap.
     */
    public void setInviteData(ArrayList<String> existingGroup, String name, ArrayList<InviteUserModel> inviteUsers)
    {
        this.preselectedIds = existingGroup;
        this.fallbackName = name;
        this.inviteUsers = inviteUsers;
    }

    @Override
    public Object findItemByKey(String key)
    {
        if (key != null)
        {
            // Users match on username and rooms on room id, items of other types never match, and
            // the first match wins.
            for (Object i : this.items)
            {
                if (i instanceof UserItem)
                {
                    if (key.equals(((UserItem) i).getUsername()))
                    {
                        return i;
                    }
                }
                else if ((i instanceof ChatRoomItem) && (key.equals(((ChatRoomItem) i).getRoomId())))
                {
                    return i;
                }
            }
        }

        return null;
    }

    @Override
    public String getKeyAt(int position)
    {
        // A null item, or an item of neither type, gives a null key, which onTabSelected ignores.
        Object item = this.items.get(position);
        String result = null;
        if (item == null)
        {
            return null;
        }

        if (item instanceof UserItem)
        {
            result = ((UserItem) item).getUsername();
        }
        else if (item instanceof ChatRoomItem)
        {
            result = ((ChatRoomItem) item).getRoomId();
        }
        return result;
    }

    @Override
    public void onKeywordChanged(String keyword)
    {
        // Taps on preselected users never reach the selection, so those users can't be added or
        // removed.
        if (!isPreselected(keyword))
        {
            super.onKeywordChanged(keyword);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ContactPickerViewHolder holder = null;
        if (convertView == null)
        {
            this.inflater = LayoutInflater.from(parent.getContext());

            convertView = this.inflater.inflate(R.layout.item_choose_user_yoyo, null);

            holder = new ContactPickerViewHolder();
            holder.itemView = (UserItemView) convertView.findViewById(R.id.choose_user_item_userView);
            holder.checkBox = ((NoFocusCheckBox) convertView.findViewById(R.id.choose_user_item_checkBox));
            // 区分是否是转发的选择列表
            if (this.chooseType != YoYoEnum.ChooseContactType.Relay)
            {
                if (isSingleMode())
                {
                    holder.checkBox.setCheckedImages(R.drawable.toupiao_danxuan1, R.drawable.toupiao_danxuan2);
                }
                else
                {
                    holder.checkBox.setCheckedImages(R.drawable.toupiao_duoxuan1, R.drawable.toupiao_duoxuan2);
                }
            }

            holder.itemView.bindUserName(null);

            convertView.setTag(holder);

            holder.itemView.setBackgroundResource(R.color.transparent);
            convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        }
        else
        {
            holder = (ContactPickerViewHolder) convertView.getTag();
        }

        Object item = this.items.get(position);
        if (item == null)
        {
            return null;
        }
        else if ((item instanceof UserItem))
        {
            UserItem u = (UserItem) item;
            holder.itemView.setName(u.getNickname());
            // Each branch resets every field the other branch sets (badge, search text, mask,
            // description and check box visibility), because a recycled row may have shown a room
            // before a user or the reverse.
            holder.itemView.setBadgeVisibility(View.VISIBLE);
            holder.itemView.setSearchQuery((CharSequence) "");
            holder.itemView.setMaskVisible(false);
            holder.itemView.setLabels(u.getGender(), u.isCircleTalent(), u.getMemberGrade(), u.getPointgrade());

            loadAvatar(u.getPortraitUrl(), holder.itemView.getAvatar());

            // Preselected users get no check box binding; the hidden box and the description text
            // take its place.
            if (isPreselected(u.getUsername()))
            {
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setDescText(getInviteRightString(u.getUsername()));
            }
            else
            {
                bindCheckBox(holder.checkBox, position, u.getUsername());
                holder.itemView.setDescText(null);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        else if ((item instanceof ChatRoomItem))
        {
            ChatRoomItem s = (ChatRoomItem) item;
            holder.itemView.setName(s.getNickName());
            holder.itemView.setBadgeVisibility(View.GONE);
            // For example, a room with 12 members gets the format filled with 12 in the
            // search-query slot.
            holder.itemView.setSearchQuery((CharSequence) String.format(this.memberCountFormat, new Object[]
                    {
                            Integer.valueOf(s.getRoomMemberCount())
                    }));
            holder.itemView.setMaskVisible(s.isBan());

            // Created on the first room row and reused for later ones.
            if (this.roomPortraitLoader == null)
            {
                this.roomPortraitLoader = new LoadingRoomPortrait(this);
            }

            // A failing portrait load is printed and skipped, so the row still binds its check box
            // and text.
            try
            {
                this.roomPortraitLoader.load(holder.itemView.getAvatar(), s.getRoomId(), true);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }

            bindCheckBox(holder.checkBox, position, s.getRoomId());
            holder.itemView.setDescText(null);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
