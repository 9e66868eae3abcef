/*
 * Extends the header holder with the post content view of a post row.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostContentView;

public class PostViewHolder extends CollectionViewHolder {
	public TopicPostContentView contentView;
	final CollectionAdapter parentAdapter;

	public PostViewHolder(CollectionAdapter adapter, View view) {
		super(adapter, view);
		parentAdapter = adapter;

		contentView = (TopicPostContentView) view.findViewById(R.id.content_view);
		// Hands over the adapter's listView reference as it stands when the holder is built; later
		// changes to the field don't reach existing holders.
		contentView.setListView(adapter.listView);
	}
}
