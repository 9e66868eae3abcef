/*
 * Handles loaded notice posts for the contact fragment, adding each non-empty page to postList or
 * showing the empty view.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongNoticePostRespone;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class NoticePostHandler extends ResponeHandler<HuodongNoticePostRespone> {
    NoticePostHandler(HuodongContactFragment fragment){
        this.fragment = fragment;
    }
    final HuodongContactFragment fragment;
    public void handleNoticePostsSuccess(HuodongNoticePostRespone response, Object token) {
        // complete runs before any check, so it also runs for null and empty responses.
        fragment.complete();
        // The empty view appears for a null response, or for an empty page while lastTime is null.
        if (response != null
                && (response.getPostList().size() > 0 || fragment.lastTime != null)) {
            // An empty page while lastTime is already set reaches here and changes nothing, so the
            // posts already shown remain.
            if (response != null && response.getPostList().size() > 0) {
                // The last post's bigint time is kept in lastTime, a field the update receiver
                // also resets.
                fragment.lastTime = ((TopicPost) response.getPostList().get(response.getPostList().size() - 1))
                        .getBigintTime();
                // Page 1 replaces the list; later pages append to it.
                if (fragment.pageIndex == 1) {
                    fragment.postList.clear();
                }
                // Every new post gets floor index 1 before being added.
                for (int i = 0; i < response.getPostList().size(); i++) {
                    ((TopicPost) response.getPostList().get(i)).setFloorindex(1);
                }
                fragment.postList.addAll(response.getPostList());
                fragment.adapter.notifyDataSetChanged();
                fragment.showPostList();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.setFooterDividersEnabled();
        }
    }

    public void handleNoticePostsFailure(HuodongNoticePostRespone response, Object token) {
        fragment.complete();
    }

    @Override
    public void onFailure(HuodongNoticePostRespone response, Object o) {
        handleNoticePostsFailure(response, o);
    }

    @Override
    public void onSuccess(HuodongNoticePostRespone response, Object o) {
        handleNoticePostsSuccess(response, o);
    }
}
