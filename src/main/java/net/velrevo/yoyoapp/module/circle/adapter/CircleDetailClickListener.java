/*
 * Handles a tap on a joined-circle row. A circle with a null or empty id counts as still under
 * review and only shows a toast. A circle with an id records the row position on the adapter and
 * opens the circle detail screen.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.util.ToastUtil;

/**基本信息栏
 */
class CircleDetailClickListener implements View.OnClickListener {

    final JoinedCircleAdapter adapter;

    /**持有数据对象的引用
     */
    private final FriendJoinCircleModel model;

    /**此条目在列表中的位置
     */
    private final int position;

    CircleDetailClickListener(JoinedCircleAdapter adapter, FriendJoinCircleModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(model.id)) {
            ToastUtil.showToast("圈子审核中...");
        } else {
            // lastPosition is the same field that showQuitDialog sets for a pending quit, so
            // whichever of the two writes last wins.
            adapter.lastPosition = position;
            CircleDetailActivity.startCircleDetailWithName(adapter.context, model.id, model.name, 10, false);
        }
    }
}
