/*
 * Shows circle members in a ListView with one UserItemView per row, reusing a recycled row when
 * one is given. Each bind loads the avatar, name and labels. It picks the description text by
 * circle type and the host-mode text by subType. setSubType changes subType only for binds that
 * happen later.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MemberAdapter extends BaseListAdapter<CircleMemberModel> {
    private int subType = 0;
    /**
     * The constructor overwrites both defaults, so these values never reach a bind.
     */
    private int circleType = YoYoEnum.CircleType.PRIVATE.value;
    private Context context;

    public MemberAdapter(Context context, List<CircleMemberModel> list, int circleType, int subType) {
        super(list);
        this.context = context;
        this.circleType = circleType;
        this.subType = subType;
    }

    private void bindMember(UserItemView viewHolder, CircleMemberModel model) {
        viewHolder.loadAvatar(model.portraitUrl);
        viewHolder.setName(model.nickname);

        // Talent status counts as a flag only when it equals 1. The grade integer is mapped to an
        // enum before display.
        viewHolder.setLabels(model.gender, model.circleTalentStatus == 1, YoYoEnum.MemberGrade.MemberGradeEnum(model.memberGrade), model.pointGrade);

        if (this.circleType == YoYoEnum.CircleType.PUBLIC.value) {
            //圈子成员-公共圈子--显示印象
            viewHolder.setDescText(model.getImpression());
        } else {
            //圈子成员-隐藏圈子--显示圈子别名
            viewHolder.setDescText(model.getAlias());
        }

        // isLandlord counts as host only when it is 1. Rows already on screen keep their old
        // second string after setSubType until getView runs for them again, for example after
        // notifyDataSetChanged.
        viewHolder.setHostMode(model.isLandlord == 1, model.getCircleMemberSecondString(subType));
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemView viewHolder = null;


        if (convertView == null) {
            viewHolder = new UserItemView(context);
            convertView = viewHolder;
            // Horizontal padding is three times the a_10 dimension on each side, so 10px becomes
            // 30px; vertical padding is zero.
            int padding = (int)(context.getResources().getDimension(R.dimen.a_10));
            viewHolder.setPadding(padding*3, 0, padding*3, 0);
            // Padding and the fixed a_130 height are set only on new rows, and recycled rows keep
            // them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.a_130)));

        } else {
            // The cast expects the list to hand back only views this method built.
            viewHolder = (UserItemView) convertView;
        }


        CircleMemberModel model = list.get(position);
        bindMember(viewHolder, model);

        return convertView;
    }

}
