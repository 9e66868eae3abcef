/*
 * List adapter that shows each CircleCardModel as a UserItemView row, reusing recycled rows and
 * rebinding them on every getView call. Clicking a row opens the member's personal zone. Its role
 * label is styled as an edit button and opens the card detail screen.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModel;
import net.velrevo.yoyoapp.ui.UserItemView;

public class CircleCardAdapter extends BaseListAdapter<CircleCardModel> {
    /**
     * Passed to CircleCardModel.getSecondText to choose the text each row shows as its
     * search-query line.
     */
    private String tag;
    String circleId;// 圈子id

    public CircleCardAdapter(Context context, List<?> list, String circleId, String tag) {
        super(context, (List<CircleCardModel>) list);
        this.circleId = circleId;
        this.tag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemView userItemView;
        if (convertView == null) {
            userItemView = new UserItemView(context);
            // The row height is 13 units and the side padding 3 units of a_10; if a_10 resolves to
            // 20 px, rows are 260 px high with 60 px padding.
            int unit = (int) (context.getResources().getDimension(R.dimen.a_10));
            userItemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    unit * 13));
            userItemView.setPadding(unit * 3, 0, unit * 3, 0);
            convertView = userItemView;
        } else {
            userItemView = (UserItemView) convertView;
        }
        bindItem(userItemView, position);
        return convertView;
    }

    private void bindItem(UserItemView userItemView, final int position) {
        final CircleCardModel model = list.get(position);
        userItemView.loadAvatar(model.portraitUrl);
        userItemView.setName(model.nickname);
        userItemView.setLevelText(model.getAlias());
        userItemView.setSearchQuery(model.getSecondText(tag));
        userItemView.setRoleStyle(2, "修改");
        // Listeners are created on every bind, so a recycled row always acts on its current model
        // and position.
        userItemView.setOnClickListener(new CircleCardPersonalZoneClickListener(this, model));

        userItemView.getRoleText().setOnClickListener(new CircleCardDetailClickListener(this, position, model));
    }
}
