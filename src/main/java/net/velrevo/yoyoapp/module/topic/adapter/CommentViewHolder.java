/*
 * Adds the reply text and voice views of a comment row to the shared header holder.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.mytextview.ColorEndSpliteTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class CommentViewHolder extends CollectionViewHolder {
	public ColorEndSpliteTextView replyView;
	public PlayVoiceView2 voiceView;
	final CollectionAdapter parentAdapter;

	public CommentViewHolder(CollectionAdapter adapter, View view) {
		super(adapter, view);
		parentAdapter = adapter;
		replyView = (ColorEndSpliteTextView) view.findViewById(R.id.reply_textview);
		// Screen short side minus 80dp gives the same maximum text width in portrait and
		// landscape.
		replyView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0F));
		voiceView = (PlayVoiceView2) view.findViewById(R.id.activity_view);
	}
}
