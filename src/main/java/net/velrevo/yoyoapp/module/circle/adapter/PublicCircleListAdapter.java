/*
 * Shows public circles as CircleItemView rows, each with a listener that opens the circle and a
 * listener on the join action. The source type given at construction sets the display mode (7
 * gives 4, any other value gives 1), and bindRankedCircle receives both. Join requests go through
 * CircleActionManager with this adapter's handler. onMemberJoined handles a success message: it
 * marks the circle as a member, refreshes the list and broadcasts the join. selectedPosition holds
 * the row that was last opened.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class PublicCircleListAdapter extends BaseListAdapter<PublicCircleModel> {
    private int circleType = YoYoEnum.CircleType.PRIVATE.value;
    private int sourceType;
    /**
     * Built with this adapter as its owner. CircleItemClickListener passes this handler to
     * CircleActionManager.
     */
    final CircleManageHandler handler = new CircleManageHandler(this);

    private int displayMode = 1;

    /**
     * Package-private so CircleOpenListener can write it. It stays 0 until a row is opened.
     */
    int selectedPosition;

    public PublicCircleListAdapter(Context context, List<PublicCircleModel> list, int sourceType) {
        super(context, list);
        this.context = context;
        this.sourceType = sourceType;
        if (sourceType == 7) {
            displayMode = 4;
        } else {
            displayMode = 1;
        }
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Scans linearly and returns the first row whose id equals the given one, so duplicate ids
     * resolve to the earliest row. A null or empty id returns null without scanning.
     */
    protected PublicCircleModel findCircleById(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0, l = list.size(); i < l; i++) {
                if (list.get(i).id.equals(id)) {
                    return list.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Static, so it can be called with whatever adapter the caller holds. An arg2 of 1 means
     * success, and obj must then be a Bundle carrying key "id". Any other arg2 leaves the list and
     * broadcasts untouched.
     */
    static void onMemberJoined(PublicCircleListAdapter adapter, Message msg) {
        int result = msg.arg2;
        if (result == 1) {
            Bundle bundle = (Bundle) msg.obj;
            String circleId = bundle.getString("id");
            // A circle id missing from the list gives null here, and no row is then marked.
            PublicCircleModel model = adapter.findCircleById(circleId);
            if (model != null) {
                model.memberType = YoYoEnum.CircleMemberType.Member.value;
            }
            // The list is refreshed even when no row matched.
            adapter.notifyDataSetChanged();
            // The join reaches the main screen's circles as a circle page's join does.
            BroadcastUtil.sendBroadcast(adapter.context, CircleConstants.getJoinedCircleAction());
        }
    }

    /**
     * Replaces the mode chosen from sourceType. It applies only to rows bound afterwards.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleItemView viewHolder = null;

        if (convertView == null) {
            viewHolder = new CircleItemView(context);
            convertView = viewHolder;
            // New rows get a fixed a_130 height, horizontal padding of three a_10 dimensions and
            // the app background; recycled rows keep these.
            setItemHeight(convertView, (int) context.getResources().getDimension(R.dimen.a_130));
            int padding = (int)(context.getResources().getDimension(R.dimen.a_10));
            viewHolder.setPadding(padding*3, 0, padding*3, 0);
            viewHolder.setBackgroundResource(R.color.appbg);
        } else {
            viewHolder = (CircleItemView) convertView;
        }

        PublicCircleModel model = list.get(position);
        viewHolder.bindRankedCircle(model, displayMode, sourceType);
        // Both listeners are replaced on every bind, so taps on a recycled row use its current
        // model and position.
        viewHolder.getActionView().setOnClickListener(new CircleItemClickListener(this, model, position));
        convertView.setOnClickListener(new CircleOpenListener(this, position, model));
        return convertView;
    }

    @Override
    public int getCircleType() {
        return circleType;
    }

    @Override
    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }
}
