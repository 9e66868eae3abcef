/*
 * Reacts to broadcast updates for the contact fragment's post list. A refresh action resets paging
 * to page 1, empties the list and lastTime, and reloads posts for the fragment's huodongId. A
 * post-update action copies the comments, scores, counts and support flag from the post carried in
 * the intent onto each listed post with the same id, then redraws the adapter.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class ContactUpdateReceiver extends UpdateReceiver {
    ContactUpdateReceiver(HuodongContactFragment fragment){
        this.fragment = fragment;
    }
    final HuodongContactFragment fragment;

    @Override
    public void onUpdate(Intent intent) {
        String action = intent.getAction();
        if (CircleConstants.getRefreshAction().equals(action)){
            fragment.pageIndex = 1;
            fragment.postList.clear();
            // lastTime is also set from the last loaded post by the notice-post handler, so
            // emptying it here drops the position held from earlier pages.
            fragment.lastTime = "";
            fragment.loadPosts(fragment.huodongId);
        }

        if (CircleConstants.getPostUpdateAction().equals(action)) {
            TopicPost topicPost = (TopicPost) intent.getSerializableExtra("post");
            if (topicPost != null) {

                String id = topicPost.getId();

                // Only the comment, score and support fields are copied, and the rest of the
                // listed post stays as it was; notifyDataSetChanged runs once for each matching
                // post.
                for (int i = 0; i < fragment.postList.size(); i++) {
                    if (fragment.postList.get(i).getId().equals(id)) {
                        fragment.postList.get(i).setCommentList(topicPost.getCommentList());
                        fragment.postList.get(i).setCommentcount(topicPost.getCommentcount());
                        fragment.postList.get(i).setScoreList(topicPost.getScoreList());
                        fragment.postList.get(i).setEvaluatecount(topicPost.getEvaluatecount());
                        fragment.postList.get(i).setIsSupport(topicPost.getIsSupport());
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
