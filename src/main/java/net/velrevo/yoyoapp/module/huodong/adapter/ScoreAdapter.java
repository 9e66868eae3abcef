/*
 * Backs a list of score entries, one row per ScoreBean, and recycles rows through a
 * ScoreViewHolder kept as the view tag. getView inflates item_score_yoyo only when no view can be
 * recycled. bindScore then fills the avatar, nickname, star rating, converted content and creation
 * time.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.huodong.bean.ScoreBean;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class ScoreAdapter extends BaseAdapter {
	private Context context;
	private List<ScoreBean> scores;

	public ScoreAdapter(Context context, List<ScoreBean> scores) {
		super();
		this.context = context;
		this.scores = scores;
	}

	/**
	 * Read once when the adapter is created, so a later change to the text-size preference affects
	 * only new adapters.
	 */
	int textSize = AppPrefs.getTextType();

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreViewHolder holder = null;

		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_score_yoyo,
					null);
			holder = new ScoreViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}

		bindScore(holder, position);
		return convertView;
	}
	
	/**
	 * Every field of the holder is set on each bind, so no value from the row's previous entry
	 * remains visible.
	 */
	private void bindScore(ScoreViewHolder viewHolder, int position){
		ScoreBean item = scores.get(position);
		
		String portraitUrl = item.getPortraitUrl();
		// With an empty URL no image is loaded, so the avatar is set to the default image.
		if(!TextUtils.isEmpty(portraitUrl)){
			MultimediaUtil.loadImage(portraitUrl, viewHolder.avatarView, R.drawable.quanziyonghu_xiao);
		} else {
			viewHolder.avatarView.setImageResource(R.drawable.quanziyonghu_xiao);
		}
		
		viewHolder.nameView.setText(item.getNickname());
		viewHolder.ratingBar.setRating(item.getScore());
		// The CharSequence returned by FaceManager, not the raw content string, is what the row
		// shows.
		CharSequence msg = FaceManager.getInstance().convertText(context,
				item.getContent());
		// The preference value is applied as the content text size on each bind.
		viewHolder.contentView.setTextSize(textSize);
		viewHolder.contentView.setText(msg);
		viewHolder.timeView.setText(item.getCreatetime());
		
	}
}
