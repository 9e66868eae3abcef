/*
 * Handles a long press on a comment row by opening the adapter's comment menu for that row's
 * comment, holder and position. In one member case it consumes the press and shows no menu.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.util.YoYoEnum;

class CommentLongClickListener implements View.OnLongClickListener {
    CommentLongClickListener(TopicCommentAdapter adapter, TopicComment comment, TopicCommentViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // No menu for a non-member's own comment in topic types 22 and 12
        if(XmppUtils.getCurrentUserName().equals(comment.getUsername()) && adapter.memberType <= YoYoEnum.CircleMemberType.NoMember.value && (adapter.topicType == 22 || adapter.topicType == 12))
            return true;
        // The final argument 0 becomes locationY and type2 in the adapter. A position of 0 or more
        // takes the comment branch of buildMenuItems. Returning true consumes the long press.
        adapter.showMenu(view, holder, position, comment, 0);
        return true;
    }

    final TopicCommentAdapter adapter;
    private final TopicComment comment;
    private final TopicCommentViewHolder holder;
    private final int position;
}
