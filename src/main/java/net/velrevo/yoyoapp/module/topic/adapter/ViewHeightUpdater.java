/*
 * Runnable posted from getView that records a comment row's measured height once. It stores the
 * height on the comment, adds it to the adapter's totalHeight and reports the new total with the
 * position.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicComment;

class ViewHeightUpdater implements Runnable {

    ViewHeightUpdater(TopicCommentAdapter adapter, int position, View view)
    {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run()
    {
        // The bounds check covers comments removed before this ran. A non-zero viewHeight means
        // the comment was already counted, so rebinding the row does not add its height twice.
        if(position < adapter.list.size()) {
           TopicComment comment = adapter.list.get(position);
            if(comment.viewHeight == 0) {
               comment.viewHeight = view.getHeight();
               adapter.totalHeight = adapter.totalHeight + view.getHeight();
                if(adapter.heightListener != null)
                   adapter.heightListener.onHeightChanged(adapter.totalHeight, position);
            }
        }
    }

    final TopicCommentAdapter adapter;
    private final int position;
    private final View view;
}
