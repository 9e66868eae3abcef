/*
 * One-shot layout listener that records a post view's measured height in BaseTopicPostAdapter. It
 * swaps the post's old height for the new one in the adapter's running total, reports that total,
 * then unregisters itself.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.DebugLog;

class PostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    PostLayoutListener(BaseTopicPostAdapter adapter, TopicPost post, View view)
    {
        this.adapter = adapter;
        this.post = post;
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        if(post.viewHeight != view.getHeight() && view.getHeight() != 0) {
            if(DebugLog.debug)
                DebugLog.logDebug("BaseTopicPostAdapter", (new StringBuilder("onGlobalLayout : ")).append(post.viewHeight).append("   ").append(view.getHeight()).append("  ").append(adapter.totalViewHeight + view.getHeight()).toString());
            // The new height replaces the old one rather than adding to it. For example, a total
            // of 900 with an old height of 100 and a new height of 140 becomes 940.
            adapter.totalViewHeight = adapter.totalViewHeight - post.viewHeight + view.getHeight();
            post.viewHeight = view.getHeight();
            if(adapter.heightListener != null)
                adapter.heightListener.onIndexSelected(adapter.totalViewHeight);
        }
        // The listener unregisters after its first call whether or not the height changed.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final BaseTopicPostAdapter adapter;
    private final TopicPost post;
    private final View view;
}
