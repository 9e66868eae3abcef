/*
 * Lists saved collection items in a ListView with two row layouts, post rows and comment rows,
 * chosen from each model's content type. getView inflates a layout and builds the matching holder
 * only when no recycled view is given. It then fills the shared header through bindHeader and the
 * body through bindPostItem or bindCommentItem. The selectMode set through setSelectMode decides
 * whether each row shows a choose box.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModel;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.TopicContentType;

public class CollectionAdapter extends BaseListAdapter<CollectionModel> {
	protected ListView listView;
	/**
	 * A value of 0 hides the choose box in bindHeader, but getView shows it only for 1. Since
	 * getView runs after bindHeader, its check is the one that stays, so any other value ends
	 * hidden.
	 */
	private int selectMode;

	public CollectionAdapter(Context context, List<CollectionModel> list) {
		super(context, list);
	}

	final void onItemClick(View view, int position) {

	}

	public void setSelectMode(int mode) {
		this.selectMode = mode;
	}

	public void bindCommentItem(int position, CommentViewHolder holder, View view) {
		CollectionModel model = this.list.get(position);
		bindHeader(model, holder, view);
		if ((model.getContent() != null) && (model.getContent().vic != null)) {
			holder.voiceView.setVisibility(View.VISIBLE);
			String len = model.getContent().vic.len;
			// len must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException. The label shows it with a trailing double quote, such as 23".
			setItemWidth(holder.voiceView, Integer.valueOf(len).intValue());
			holder.voiceView.setLabel(len + "\"");
			holder.voiceView.setOnClickListener(new VoicePlayClickListener(this, holder, model));
			// Called in both branches with the same colors, so it always runs before the reply
			// text below is laid out with model.locationColorInfos.
			model.setLocationsAndColorInfo2(context.getResources().getColor(R.color.cl_4a749f), context
					.getResources().getColor(R.color.cl_4c));
		} else {
			holder.voiceView.setVisibility(View.GONE);
			model.setLocationsAndColorInfo2(context.getResources().getColor(R.color.cl_4a749f), context
					.getResources().getColor(R.color.cl_4c));
		}
		if ((model.getContent() != null) && (model.getContent().getTxt() != null)) {
			holder.replyView.setColorSpans(model.locationColorInfos);
			holder.replyView.layoutText(model.comment);

			holder.replyView.setVisibility(View.VISIBLE);
		} else {
			holder.replyView.setVisibility(View.GONE);
		}

	}

	public void bindPostItem(int position, PostViewHolder holder, View view) {
		CollectionModel model = this.list.get(position);

		bindHeader(model, holder, view);

		holder.contentView.setImageStyle(9);
		// An objectType above 6 goes through setContent with the flag on; 6 or below goes through
		// setContentWithSource with an empty source.
		if (model.objectType > 6) {
			holder.contentView.setContent(model.getContent(), position, true);
		} else {
			holder.contentView.setContentWithSource(model.getContent(), "", position);
		}
	}

	/**
	 * A duration of exactly 60 gets the fixed a_440 width. Any other value grows from a_130 by 28
	 * pixels per whole 5 units, so 23 gives a_130 + 4*28 = a_130 + 112. The view's parent must be
	 * a RelativeLayout for the cast to hold.
	 */
	public void setItemWidth(View view, int time) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		int width = time;
		if (width == 60) {
			params.width = (int) context.getResources().getDimension(R.dimen.a_440);
		} else {
			params.width = (int) context.getResources().getDimension(R.dimen.a_130) + (time / 5) * 28;
		}
	}

	public void bindHeader(CollectionModel model, CollectionViewHolder holder, View view) {
		MultimediaUtil.loadBigImage(model.getPortraitUrl(), holder.avatarView, R.drawable.quanziyonghu_xiao);
		holder.nameView.setText(model.getNickname());
		holder.timeView.setText(model.getFriendlyTime());
		if (this.selectMode == 0) {
			holder.selectView.setVisibility(View.GONE);
		} else {
			holder.selectView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * ListView needs this value in the range 0 to getViewTypeCount() - 1, so content types must be
	 * 1 or 2. The value also keeps recycled views within rows of the same layout.
	 */
	@Override
	public int getItemViewType(int position) {
		CollectionModel model = this.list.get(position);
		return model.getContentType() - 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		int contentType = type + 1;
		PostViewHolder postHolder = null;
		CommentViewHolder commentHolder = null;
		if (convertView == null) {
			if (contentType == TopicContentType.Post.getValue()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_collection_post_yoyo,
						null);
				postHolder = new PostViewHolder(this, convertView);
				postHolder.contentView.setAdapter(this);
				convertView.setTag(postHolder);
			} else if (contentType == TopicContentType.Comment.getValue()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_collection_comment_yoyo,
						null);
				commentHolder = new CommentViewHolder(this, convertView);
				convertView.setTag(commentHolder);
			}
		} else if (contentType == TopicContentType.Post.getValue()) {
			postHolder = (PostViewHolder) convertView.getTag();
		} else {
			commentHolder = (CommentViewHolder) convertView.getTag();
		}

		ImageView select = null;
		if (contentType == TopicContentType.Post.getValue()) {
			bindPostItem(position, postHolder, convertView);
			select = postHolder.selectView;
		} else {
			bindCommentItem(position, commentHolder, convertView);
			select = commentHolder.selectView;
		}

		if (selectMode == 1) {
			select.setVisibility(View.VISIBLE);
			select.setOnClickListener(new CategoryClickListener(this, position, 40, select));
			if (list.get(position).getIsChoose() == 0) {
				select.setImageResource(R.drawable.toupiao_duoxuan1);
			} else {
				select.setImageResource(R.drawable.toupiao_duoxuan2);
			}
		} else {
			select.setVisibility(View.GONE);
		}
		// A new listener on each bind ties the click to this row's current position after the view
		// is recycled.
		convertView.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}
}
