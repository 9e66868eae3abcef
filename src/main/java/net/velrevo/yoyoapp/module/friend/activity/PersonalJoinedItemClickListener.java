/*
 * Opens the tapped joined item from the personal joined list. When the activity's type is 1 it
 * opens the topic post screen with a topicId extra. Any other type opens the event detail screen
 * for that item's id.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

class PersonalJoinedItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedItemClickListener(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (activity.type == 1) {
            Intent i = new Intent(activity.getContext(), TopicPostActivity.class);
            // Row positions run one ahead of dataList indexes, so position 1 reads dataList index
            // 0.
            i.putExtra("topicId", activity.dataList.get(position - 1).id);
            activity.startActivity(i);
        } else {
            HuodongDetailActivity.launch(activity.getContext(), activity.dataList.get(position - 1).id);
        }
    }
}
