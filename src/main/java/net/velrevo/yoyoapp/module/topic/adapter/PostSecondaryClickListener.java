/*
 * List item click handler that runs the adapter's onExtraAction for one post fixed at
 * construction, so every row of the list it is attached to acts on that same post.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class PostSecondaryClickListener implements AdapterView.OnItemClickListener
{
	final BaseTopicPostAdapter adapter;
	private final TopicPost post;
	private final int position;

	PostSecondaryClickListener(BaseTopicPostAdapter adapter, TopicPost post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
		// The clicked row index is ignored in favour of the captured position.
		adapter.onExtraAction(post, position);
	}

}
