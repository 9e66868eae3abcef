/*
 * Responds to a tap on a row's manage label. It fills the adapter's shared selectedTypes list with
 * management action codes, then opens the adapter's action popup for that row's comment id, author
 * and nickname.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.util.StringUtils;

class CommentManageClickListener implements View.OnClickListener {

    CommentManageClickListener(TopicCommentAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The same list object is shared with showMenu and showManageMenu, so it is reused and
        // cleared rather than appended to.
        if(adapter.selectedTypes == null) {
            adapter.selectedTypes = new ArrayList<Integer>();
        } else {
            adapter.selectedTypes.clear();
        }
        // Topic type 12 builds the list from the circle type and the comment's member and silenced
        // flags. Every other type offers only action 27, the code dispatchMessage handles as
        // removing the comment.
        if(adapter.topicType == 12) {
            StringUtils.addManageTypes(adapter.selectedTypes, adapter.getCircleType(), ((BaseTopicModel)adapter.list.get(position)).getIsMember(), ((BaseTopicModel)adapter.list.get(position)).getIsSilenced(), 27);
        } else {
            adapter.selectedTypes.add(27);
        }

        adapter.showActionMenu(position, view, adapter.selectedTypes, ((BaseTopicModel)adapter.list.get(position)).getId(), ((BaseTopicModel)adapter.list.get(position)).getUsername(), ((BaseTopicModel)adapter.list.get(position)).getNickname());
    }

    final TopicCommentAdapter adapter;
    private final int position;
}
