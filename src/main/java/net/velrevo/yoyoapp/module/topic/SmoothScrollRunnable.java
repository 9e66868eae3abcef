/*
 * Scrolls the comment list by the activity's scrollOffset in pixels over 200 ms. The offset is
 * read when the runnable runs, not when it is created.
 */
package net.velrevo.yoyoapp.module.topic;

/**
 * 让列表平滑滚动一段偏移。
 *
 */
class SmoothScrollRunnable implements Runnable {
    final TopicPostCommentActivity activity;

    SmoothScrollRunnable(TopicPostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getListView().smoothScrollBy(this.activity.scrollOffset, 200);
    }
}
