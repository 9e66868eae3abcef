/*
 * Plays a comment's voice clip through the row's voice view. It is attached only when the model's
 * content has a vic, and it reads that vic from the model captured at bind time.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.CollectionModel;

class VoicePlayClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	private final CommentViewHolder holder;
	private final CollectionModel collection;

	VoicePlayClickListener(CollectionAdapter collectionAdapter, CommentViewHolder holder,
			CollectionModel collection) {
		this.adapter = collectionAdapter;
		this.holder = holder;
		this.collection = collection;
	}

	@Override
    public void onClick(View view) {
		holder.voiceView.playVoice(collection.getContent().vic);
	}
}
