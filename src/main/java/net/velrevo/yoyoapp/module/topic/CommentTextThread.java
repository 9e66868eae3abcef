/*
 * Prepares comment text off the UI thread. Each TopicComment gets its two colors set and its text
 * collected, and the whole list is laid out by EmojiTextLayout at a fixed width. A
 * CommentTextRunnable then carries the original list and data back to the activity on the UI
 * thread. That runnable reaches the activity through this thread's activity field.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.DisplayUtils;

/** Background thread that prepares the comment text layout, then hands the comments back on the UI thread. */
class CommentTextThread extends Thread {
    final TopicPostCommentActivity activity;
    private final List comments;
    private final Object data;

    CommentTextThread(TopicPostCommentActivity activity, List comments, Object data) {
        this.activity = activity;
        this.comments = comments;
        this.data = data;
    }

    @Override
    public void run() {
        List<String> commentTexts = new LinkedList<>();
        // A null or empty list still reaches the layout call, with no texts, and the hand-back is
        // still posted.
        if (comments != null && comments.size() > 0) {
            int size = comments.size();
            for (int i = 0; i < size; i++) {
                TopicComment comment = (TopicComment) comments.get(i);
                comment.setLocationsAndColorInfo2(
                        activity.getHostContext().getResources().getColor(R.color.cl_4a749f),
                        activity.getHostContext().getResources().getColor(R.color.cl_4c));
                commentTexts.add(comment.getComment());
            }
        }
        // The width is the short screen side less 120 dp. For example, a 1080 px short side at 3x
        // density gives 1080 − 360 = 720 px.
        int maxWidth = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(120.0F);
        EmojiTextLayout.layoutList(
                activity.getHostContext(), commentTexts, 15.0F, maxWidth, Integer.MAX_VALUE);
        activity.runOnUiThread(new CommentTextRunnable(this, comments, data));
    }
}
