/*
 * Keeps the post content view and divider of a zone list row, so PersonalZoneAdapter can skip
 * findViewById on recycled rows.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;

class ViewHolder {

    TopicPostItemView content;
    View divider;

    final PersonalZoneAdapter adapter;

    ViewHolder(PersonalZoneAdapter personalZoneAdapter) {
        this.adapter = personalZoneAdapter;
    }
}
