/*
 * Holds a post tip row's embedded post view next to the base texts. UserTipAdapter sets itself as
 * that view's adapter and fills it in bindPostItem.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;

public class UserTipPostHolder extends UserTipBaseHolder {

    final UserTipAdapter tipAdapter;
    public TopicPostItemView postView;

    public UserTipPostHolder(UserTipAdapter adapter, View view) {
        super(adapter, view);
        this.tipAdapter = adapter;
        this.postView = (TopicPostItemView) view.findViewById(R.id.post_view);
    }
}
