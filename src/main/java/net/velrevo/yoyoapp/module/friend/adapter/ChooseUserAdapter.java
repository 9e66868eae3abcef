/*
 * Concrete contact picker over UserItem rows, keyed by username. Rows are inflated once and reused
 * through a UserPickerViewHolder kept in the view's tag. Each bind sets the nickname, labels,
 * avatar and check box state from the base class selection.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ChooseUserAdapter extends ChooseContactAdapter<UserItem>
{
    private LayoutInflater inflater;

    @Override
    public Object findItemByKey(String key)
    {
        // A linear scan in which the first matching user wins, so duplicate usernames resolve to
        // the earliest item.
        if ((key == null) || (this.items == null))
        {
            return null;
        }

        for (UserItem u : this.items)
        {
            if (key.equals(u.getUsername()))
            {
                return u;
            }
        }

        return null;
    }

    @Override
    public String getKeyAt(int position)
    {
        // Positions past the end give null, which onTabSelected ignores.
        if ((this.items == null) || (this.items.size() <= position))
        {
            return null;
        }

        UserItem u = (UserItem) this.items.get(position);
        return u != null ? u.getUsername() : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        UserPickerViewHolder holder = null;
        if (convertView == null)
        {
            // Inflating with a null root leaves out the parent's layout parameters for the row's
            // root.
            this.inflater = LayoutInflater.from(parent.getContext());

            convertView = this.inflater.inflate(R.layout.item_choose_user_yoyo, null);

            holder = new UserPickerViewHolder();
            holder.itemView = (UserItemView) convertView.findViewById(R.id.choose_user_item_userView);
            holder.checkBox = ((NoFocusCheckBox) convertView.findViewById(R.id.choose_user_item_checkBox));

            // Relay rows keep the layout's own check box images, and other modes get single- or
            // multi-choice images. These are set only on creation, so a mode change reaches only
            // rows created afterwards.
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
            holder = (UserPickerViewHolder) convertView.getTag();
        }

        // Every field is rebound here because a recycled row still shows the previous user.
        UserItem item = (UserItem) this.items.get(position);
        holder.itemView.setName(item.getNickname());
        holder.itemView.setLabels(item.getGender(), item.isCircleTalent(), item.getMemberGrade(), item.getPointgrade());

        loadAvatar(item.getPortraitUrl(), holder.itemView.getAvatar());

        bindCheckBox(holder.checkBox, position, item.getUsername());

        return convertView;
    }
}
