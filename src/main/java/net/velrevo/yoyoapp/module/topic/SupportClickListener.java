/*
 * Handles the like button on the comment screen. The input panel is always hidden first. A
 * non-member is asked through confirm dialog 12 to join the circle, with wording chosen by whether
 * the post is already liked. Members update the like icon and go on to handleSupportClick.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 点赞按钮点击处理。
 *
 */
class SupportClickListener implements View.OnClickListener {
    final TopicPostCommentActivity activity;

    SupportClickListener(TopicPostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideInputPanel();
        // Any memberType at or below NoMember counts as not joined.
        if (this.activity.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
            // With no post loaded, a non-member gets no dialog.
            if (this.activity.post == null) {
                return;
            }
            if (this.activity.post.getIsSupport() == 1) {
                this.activity.showConfirmDialog(12, "加入圈子才能取消赞，加入本圈？");
            } else {
                this.activity.showConfirmDialog(12, "加入圈子才能赞，加入本圈？");
            }
        } else {
            // The change flag is set before the click is processed. The icon is drawn from the
            // post's current isSupport, so a null post skips the icon, but handleSupportClick
            // still runs.
            this.activity.scoreChanged = true;
            if (this.activity.post != null) {
                this.activity.bottomView.setLikeIcon(this.activity.bottomView.getLikeView(), this.activity.post.getIsSupport());
            }
            this.activity.handleSupportClick();
        }
    }
}
